/*
 * Runs the app from its launcher intent under Robolectric and checks both start-up paths. On a
 * first launch, the launcher screen hands over to InitializeApp, which reports percent progress
 * and then returns to the sura list. On a later launch, the main screen stays open. A separate
 * test calls every QuranRepository read and then scans the close-guard errors Robolectric
 * collected, so a cursor left open by any of those reads fails the test.
 */
package com.daltemex.daltemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.ArrayList;
import java.util.List;

public class LaunchTest extends AppCase {

    @Test
    public void firstLaunchBuildsTheDatabaseWithProgressThenOpensTheSuraList() {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity first = start(launcher);
        assertTrue(first instanceof MainActivity);
        // On a first launch the launcher screen finishes at once, and follow then gives the
        // InitializeApp screen it started.
        assertTrue(first.isFinishing());

        InitializeApp init = follow(first);
        List<String> progress = new ArrayList<>();
        // The watcher records every text the progress view receives, in order, so the first and
        // last entries and the order between them can be checked.
        init.progressTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                progress.add(s.toString());
            }
        });
        // Progress only stops once the builder screen finishes, so the test polls for that before
        // reading the recorded list.
        waitFor(init::isFinishing);
        assertEquals("3%", progress.get(0));
        assertEquals("100%", progress.get(progress.size() - 1));
        int last = 0;
        // Percentages may repeat but never drop. For example, 3%, 40%, 40%, 100% passes, while 3%,
        // 50%, 20% fails at 20, and the full list is shown as the message.
        for (String step : progress) {
            int percent = Integer.parseInt(step.replace("%", ""));
            assertTrue(progress.toString(), percent >= last);
            last = percent;
        }

        MainActivity main = follow(init);
        assertFalse(main.isFinishing());
        ListView suras = view(main, R.id.surasListView);
        // Rows are added only after the adapter fills and lays out, so the child count is polled
        // before the first and fourth rows are read.
        waitFor(() -> suras.getChildCount() == 4);
        assertEquals("আল-ফাতিহা", ((TextView) suras.getChildAt(0).findViewById(R.id.sura_name)).getText().toString());
        assertEquals("আন-নাস", ((TextView) suras.getChildAt(3).findViewById(R.id.sura_name)).getText().toString());
    }

    @Test
    public void everyReadClosesItsCursors() {
        main();
        QuranRepository repository = new QuranRepository(context);
        repository.getAyatsBySura(1);
        repository.getAyatsByCategory(1);
        repository.getCategory(1);
        repository.getSuraName(1);
        repository.countSuraAyats(1);
        repository.searchAyats("lord");
        repository.searchSuras("Nas");
        // saveLastRead runs before getLastRead, so the read has a stored row to return.
        repository.saveLastRead("sura", 0, 1, -1, null);
        repository.getLastRead();
        repository.getBookmarks();
        repository.getRandomAyat();
        // ShadowCloseGuard keeps a Throwable for each resource that was never closed. The test
        // fails only when the message names a Cursor and a frame of that stack lies in
        // QuranRepository, so leaks from other classes are ignored.
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            for (StackTraceElement frame : open.getStackTrace()) {
                assertFalse(frame.toString(), open.getMessage().contains("Cursor") && frame.getClassName().equals(QuranRepository.class.getName()));
            }
        }
    }

    @Test
    public void aLaterStartGoesStraightToTheMainScreen() {
        main();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Because main() already built the database, this launch keeps MainActivity open and
        // starts nothing, so next returns null.
        MainActivity again = start(launcher);
        assertFalse(again.isFinishing());
        assertNull(next(again));
    }
}
