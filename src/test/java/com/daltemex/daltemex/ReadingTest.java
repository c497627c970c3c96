/*
 * Checks the screens that show ayats: a sura, a subject and their floating button menu. Tests open
 * a row from the main lists through openRow, read the RecyclerView rows with rows and rowText, and
 * steer the fast-navigate and global-search dialogs that the floating menu opens. Stored
 * preferences such as font size, FixArabic and the language checkboxes are written before a screen
 * opens, or checked after a click. Where a return from settings is simulated, the activity is
 * built through an ActivityController so its lifecycle can be driven step by step.
 */
package com.daltemex.daltemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.daltemex.daltemex.database.FontUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ReadingTest extends AppCase {

    /**
     * Opens the floating menu, picks global search and submits the query. The search dialog reuses
     * the same EditText and button ids as the fast-navigate dialog.
     */
    private static void globalSearch(AyahViewActivity screen, String query) {
        view(screen, R.id.singleMainFab).performClick();
        tapFab(screen, R.id.globalSearchFabContainer);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.suraNoEditText)).setText(query);
        dialog.findViewById(R.id.navigateBtn).performClick();
    }

    /**
     * The last visible position is only valid after a pending layout has run, so the helper waits
     * until none is requested.
     */
    private static int lastShown(RecyclerView list) {
        waitFor(() -> !list.isLayoutRequested());
        return ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition();
    }

    @Test
    public void suraScreenShowsItsTitleAndAyatsAtTheStoredFontSize() {
        // The size is stored before the screen opens so the rows pick it up when bound. It is in
        // sp: 30 becomes 30 times scaledDensity pixels, for example 60 at a density of 2.
        prefs().edit().putInt("ArabicFontSize", 30).apply();
        SingleSuraActivity sura = openRow(R.id.surasListView, 1);
        assertEquals("১১২. আল-ইখলাস (৪)", sura.getSupportActionBar().getTitle().toString());

        RecyclerView list = rows(sura, R.id.ayatsRecyclerView);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("১", rowText(list, 0, R.id.ayatNo).getText().toString());
        // Without FixArabic, the Arabic line carries an end marker and the ayat number after the
        // text; the next test shows FixArabic leaves only the verse.
        assertEquals("قُلْ هُوَ اللَّهُ أَحَدٌ ۝١", rowText(list, 0, R.id.ayatAr).getText().toString());
        assertEquals("বলুন, তিনি আল্লাহ, এক।", rowText(list, 0, R.id.ayatBn).getText().toString());
        // English is hidden unless its checkbox is on.
        assertEquals(View.GONE, rowText(list, 0, R.id.ayatEn).getVisibility());
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(30 * density, rowText(list, 0, R.id.ayatAr).getTextSize(), 0.01);
    }

    @Test
    public void fixArabicShowsThePlainArabicText() {
        prefs().edit().putBoolean("FixArabic", true).apply();
        RecyclerView list = rows(openRow(R.id.surasListView, 1), R.id.ayatsRecyclerView);
        assertEquals("قُلْ هُوَ اللَّهُ أَحَدٌ", rowText(list, 0, R.id.ayatAr).getText().toString());
    }

    @Test
    public void languageCheckBoxesChooseWhatRowsShowAndOneAlwaysStaysOn() {
        SingleSuraActivity sura = openRow(R.id.surasListView, 0);
        RecyclerView list = rows(sura, R.id.ayatsRecyclerView);
        CheckBox arabic = view(sura, R.id.arabic);
        CheckBox bangla = view(sura, R.id.bangla);
        CheckBox english = view(sura, R.id.english);

        // English is turned on before Arabic is turned off, so at least one language is always
        // shown, here Bangla and English.
        english.performClick();
        arabic.performClick();
        waitFor(() -> rowText(list, 0, R.id.ayatAr).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, rowText(list, 0, R.id.ayatEn).getVisibility());
        // Each checkbox stores its own preference key, read here with defaults opposite to the
        // expected values so a missing key fails.
        assertFalse(prefs().getBoolean("arabic_checked", true));
        assertTrue(prefs().getBoolean("english_checked", false));

        // Turning Bangla and then English off would leave no language, so the screen turns Arabic
        // back on by itself; the test polls for that before checking the rows.
        bangla.performClick();
        english.performClick();
        waitFor(arabic::isChecked);
        waitFor(() -> rowText(list, 0, R.id.ayatAr).getVisibility() == View.VISIBLE);
        assertFalse(bangla.isChecked() || english.isChecked());
    }

    @Test
    public void fastNavigateRefusesEmptyAndTooLargeNumbersAndScrollsToAGoodOne() {
        SingleSuraActivity sura = openRow(R.id.surasListView, 0);
        RecyclerView list = rows(sura, R.id.ayatsRecyclerView);
        view(sura, R.id.singleMainFab).performClick();
        tapFab(sura, R.id.fastNavigateFabContainer);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // While the dialog is up, the fast-navigate button is hidden as INVISIBLE, keeping its
        // space in the layout.
        assertEquals(View.INVISIBLE, view(sura, R.id.fastNavigateFabContainer).getVisibility());
        EditText number = dialog.findViewById(R.id.suraNoEditText);

        // Empty input shows a toast and keeps the dialog open. Its text is kept so it can be told
        // apart from the range message below.
        dialog.findViewById(R.id.navigateBtn).performClick();
        String emptyToast = ShadowToast.getTextOfLatestToast();
        assertTrue(dialog.isShowing());

        // The first sura has seven ayats, so 8 is out of range: the dialog closes, and the toast
        // names the limit 7 in Bengali digits.
        number.setText("8");
        dialog.findViewById(R.id.navigateBtn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(FontUtils.toBengaliDigits(7)));
        assertFalse(ShadowToast.getTextOfLatestToast().equals(emptyToast));

        int toasts = ShadowToast.shownToastCount();
        view(sura, R.id.singleMainFab).performClick();
        tapFab(sura, R.id.fastNavigateFabContainer);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.suraNoEditText)).setText("99999999999");
        dialog.findViewById(R.id.navigateBtn).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(FontUtils.toBengaliDigits(7)));

        view(sura, R.id.singleMainFab).performClick();
        tapFab(sura, R.id.fastNavigateFabContainer);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.suraNoEditText)).setText("7");
        dialog.findViewById(R.id.navigateBtn).performClick();
        // Going to ayat 7 scrolls so that position 6, the zero-based seventh row, is the last one
        // shown.
        assertEquals(6, lastShown(list));
    }

    @Test
    public void subjectScreenListsItsAyatsAndHidesFastNavigateThroughThePinnedId() {
        // The hide check below depends on ResourceIds.Ids.fastNavigateFabContainer equalling the
        // generated id, so that is asserted first.
        assertEquals(ResourceIds.Ids.fastNavigateFabContainer, R.id.fastNavigateFabContainer);
        SingleCategoryActivity subject = openRow(R.id.categoriesListView, 0);
        assertEquals("১. আল্লাহর একত্ব (৫)", subject.getSupportActionBar().getTitle().toString());
        RecyclerView list = rows(subject, R.id.ayatsRecyclerView);
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(rowText(list, 0, R.id.ayatNo).getText().toString().contains("আল-ফাতিহা"));

        // onMainFabPressed is called directly. On a subject screen fast navigate stays GONE while
        // global search is shown.
        subject.onMainFabPressed(view(subject, R.id.singleMainFab));
        assertEquals(View.GONE, view(subject, R.id.fastNavigateFabContainer).getVisibility());
        assertEquals(View.VISIBLE, view(subject, R.id.globalSearchFabContainer).getVisibility());
    }

    @Test
    public void backLeavesFullScreenThenClosesTheMenuThenTheScreen() {
        SingleSuraActivity sura = openRow(R.id.surasListView, 0);
        view(sura, R.id.singleMainFab).performClick();
        // Full screen hides the action bar and the language checkboxes, and sets the full-screen
        // button container to INVISIBLE.
        view(sura, R.id.fullScreenFab).performClick();
        assertFalse(sura.getSupportActionBar().isShowing());
        assertEquals(View.GONE, view(sura, R.id.langCheckboxes).getVisibility());
        assertEquals(View.INVISIBLE, view(sura, R.id.fullScreenFabContainer).getVisibility());

        // Back steps out in layers: first full screen, then the open floating menu, and only on
        // the third press the activity itself.
        sura.onBackPressed();
        assertTrue(sura.getSupportActionBar().isShowing());
        assertEquals(View.VISIBLE, view(sura, R.id.langCheckboxes).getVisibility());

        view(sura, R.id.singleMainFab).performClick();
        sura.onBackPressed();
        assertEquals(View.INVISIBLE, view(sura, R.id.goToSettingsFabContainer).getVisibility());
        assertFalse(sura.isFinishing());
        sura.onBackPressed();
        assertTrue(sura.isFinishing());
    }

    @Test
    public void globalSearchOpensTheSuraANameMatchesOrTheSearchScreen() {
        SingleSuraActivity sura = openRow(R.id.surasListView, 0);
        // A query matching a sura name opens that sura by ID; one that matches no name opens
        // SearchableActivity with the query in SEARCH_QUERY.
        globalSearch(sura, "Nas");
        Intent byName = next(sura);
        assertEquals(SingleSuraActivity.class.getName(), byName.getComponent().getClassName());
        assertEquals(114, byName.getIntExtra("ID", 0));
        globalSearch(sura, "mercy");
        Intent byText = next(sura);
        assertEquals(SearchableActivity.class.getName(), byText.getComponent().getClassName());
        assertEquals("mercy", byText.getStringExtra("SEARCH_QUERY"));
    }

    @Test
    public void comingBackFromSettingsRebuildsTheListAtTheSamePlace() {
        MainActivity main = main();
        tapRow(main, R.id.surasListView, 0);
        // SCROLL_POSITION 6 is added to the tapped row's intent so the sura opens with row 6 as
        // the last one visible.
        Intent intent = next(main).putExtra("SCROLL_POSITION", 6);
        ActivityController<SingleSuraActivity> controller = Robolectric.buildActivity(SingleSuraActivity.class, intent).setup();
        SingleSuraActivity sura = controller.get();
        RecyclerView list = rows(sura, R.id.ayatsRecyclerView);
        assertEquals(6, lastShown(list));

        RecyclerView.Adapter before = list.getAdapter();
        tapFab(sura, R.id.goToSettingsFabContainer);
        assertEquals(SettingsActivity.class.getName(), next(sura).getComponent().getClassName());
        // Pause, stop, restart and resume stand for coming back from settings. The list must get a
        // new adapter yet still show row 6 last.
        controller.pause().stop().restart().resume();
        assertNotSame(before, list.getAdapter());
        assertEquals(6, lastShown(list));
    }
}
