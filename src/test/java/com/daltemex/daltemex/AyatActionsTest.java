/*
 * Drives the ayat long-press menu and the bookmark screens through the UI, then checks the results
 * through the clipboard, started intents, toasts and a fresh QuranRepository over the same
 * database. Every test reaches main() first, directly or through a helper, so the database exists
 * before the repository is used. Where several intents are started, the tests rely on next()
 * returning the newest first.
 */
package com.daltemex.daltemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.daltemex.daltemex.database.DatabaseHelper;
import com.daltemex.daltemex.model.Bookmark;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AyatActionsTest extends AppCase {

    /** Long-presses the ayat row at this position and returns its menu. */
    private static Dialog longPress(Activity screen, int listId, int position) {
        // rowText is called only for its wait, so the holder at this position exists before it is
        // long-pressed.
        RecyclerView list = rows(screen, listId);
        rowText(list, position, R.id.ayatNo);
        list.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        // The menu is taken as the latest dialog, so it must be the one this long press opened.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Opens the bookmarks screen through the navigation drawer's menu item, as a tap on that item
     * does.
     */
    private BookmarksActivity bookmarks() {
        MainActivity main = main();
        ((NavigationView) view(main, R.id.nav_view)).getMenu().performIdentifierAction(R.id.bookmarks, 0);
        return follow(main);
    }

    @Test
    public void copyAndShareTakeTheCheckedLanguagesWithTheSuraAndAyah() {
        SingleSuraActivity sura = openRow(R.id.surasListView, 0);
        Dialog menu = longPress(sura, R.id.ayatsRecyclerView, 1);
        // The read-in-sura entry is hidden on a sura screen, while the subject screen's menu uses
        // it.
        assertEquals(View.GONE, menu.findViewById(R.id.read_in_sura).getVisibility());

        menu.findViewById(R.id.copy).performClick();
        String copied = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text starts with the Arabic line and contains the Bangla line, but no
        // English, with the settings as this test leaves them.
        assertTrue(copied.startsWith("الْحَمْدُ لِلَّهِ رَبِّ الْعَالَمِينَ\n"));
        assertTrue(copied.contains("সকল প্রশংসা আল্লাহর, যিনি সমস্ত জগতের প্রতিপালক।\n"));
        assertFalse(copied.contains("Lord"));
        // The sura name and the ayah number in Bangla digits also appear in the text.
        assertTrue(copied.contains("আল-ফাতিহা") && copied.contains("২)"));
        assertNotNull(ShadowToast.getLatestToast());

        menu.findViewById(R.id.share).performClick();
        // Share starts a chooser whose wrapped EXTRA_INTENT carries exactly the clipboard text.
        Intent send = next(sura).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(copied, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void readInSuraOpensTheSuraAtThatAyahFromASubject() {
        SingleCategoryActivity subject = openRow(R.id.categoriesListView, 0);
        Dialog menu = longPress(subject, R.id.ayatsRecyclerView, 1);
        menu.findViewById(R.id.read_in_sura).performClick();
        // The second row of the first subject belongs to sura 112, so the intent names that sura,
        // its 4 ayats and position 0.
        assertOpens(next(subject), SingleSuraActivity.class, 112, "আল-ইখলাস", 4, 0);
    }

    @Test
    public void bookmarkRefusesAnEmptyLabelAndStoresTheScreensPlace() {
        SingleCategoryActivity subject = openRow(R.id.categoriesListView, 1);
        longPress(subject, R.id.ayatsRecyclerView, 2).findViewById(R.id.save_to_bookmarks).performClick();
        Dialog labelDialog = ShadowDialog.getLatestDialog();
        QuranRepository repository = new QuranRepository(context);

        // Saving with an empty label keeps the dialog open and writes nothing; the refusal's toast
        // text is kept to tell it apart from the success toast.
        labelDialog.findViewById(R.id.bookmark_save).performClick();
        assertTrue(labelDialog.isShowing());
        assertTrue(repository.getBookmarks().isEmpty());
        String refused = ShadowToast.getTextOfLatestToast();

        ((EditText) labelDialog.findViewById(R.id.bookmark_label)).setText("guidance");
        labelDialog.findViewById(R.id.bookmark_save).performClick();
        assertFalse(labelDialog.isShowing());
        assertFalse(refused.equals(ShadowToast.getTextOfLatestToast()));
        Bookmark saved = repository.getBookmarks().get(0);
        assertEquals("guidance", saved.getLabel());
        assertEquals("category", saved.getType());
        // Position 2 is the long-pressed row; the ayah, sura and subject ids come from that row of
        // the second subject, whose id is 2.
        assertEquals(2, saved.getScrollPosition());
        assertEquals(7, saved.getAyahNumber());
        assertEquals(1, saved.getSuraId());
        assertEquals(2, saved.getCategoryId());
    }

    @Test
    public void lastReadKeepsOneRowHoweverOftenItIsSaved() {
        // Row 2 of the sura list is sura 113, as the saved row confirms.
        SingleSuraActivity sura = openRow(R.id.surasListView, 2);
        longPress(sura, R.id.ayatsRecyclerView, 1).findViewById(R.id.save_as_last_read).performClick();
        longPress(sura, R.id.ayatsRecyclerView, 0).findViewById(R.id.save_as_last_read).performClick();

        Bookmark lastRead = new QuranRepository(context).getLastRead();
        assertEquals("lastRead-sura", lastRead.getType());
        assertEquals(0, lastRead.getScrollPosition());
        assertEquals(113, lastRead.getSuraId());
        // Two saves leave one row in R_Bookmarks, holding the later save's position 0.
        assertEquals(1, DatabaseUtils.queryNumEntries(new DatabaseHelper(context).getReadableDatabase(), "R_Bookmarks"));
    }

    @Test
    public void bookmarksListNewestFirstNumberedAndReopenEachType() {
        main();
        QuranRepository repository = new QuranRepository(context);
        // The arguments follow the Bookmark order: label, type, scroll position, ayah, sura,
        // subject and query.
        repository.addBookmark("first", "sura", 3, 4, 1, 1, null);
        repository.addBookmark("second", "category", 1, 2, 1, 1, null);
        repository.addBookmark("third", "search", 2, 5, 112, -1, "Allah");
        BookmarksActivity screen = bookmarks();
        RecyclerView list = rows(screen, R.id.bookmarksRecyclerView);

        // Rows are newest first, so "third" comes first, and they are numbered in Bangla digits
        // from the count down to one.
        assertEquals("third", rowText(list, 0, R.id.bookmark_label).getText().toString());
        assertEquals("৩", rowText(list, 0, R.id.bookmark_no).getText().toString());
        assertEquals("১", rowText(list, 2, R.id.bookmark_no).getText().toString());
        assertTrue(rowText(list, 0, R.id.bookmark_des).getText().toString().startsWith("সূরাঃ আল-ইখলাস, আয়াতঃ ৫"));

        // Rows 0 to 2 are clicked in turn, and next() returns the last started intent first, so
        // the sura bookmark's intent comes out first and the search one last.
        for (int i = 0; i < 3; i++) list.findViewHolderForAdapterPosition(i).itemView.performClick();
        assertOpens(next(screen), SingleSuraActivity.class, 1, "আল-ফাতিহা", 7, 3);
        assertOpens(next(screen), SingleCategoryActivity.class, 1, "আল্লাহর একত্ব", 5, 1);
        Intent search = next(screen);
        assertEquals(SearchableActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("Allah", search.getStringExtra("SEARCH_QUERY"));
        // A search bookmark reopens the search screen with its query and position rather than with
        // a sura or subject id.
        assertEquals(2, search.getIntExtra("SCROLL_POSITION", -1));
    }

    @Test
    public void longPressAsksThenDeletesTheBookmark() {
        main();
        new QuranRepository(context).addBookmark("only", "sura", 0, 1, 1, 1, null);
        BookmarksActivity screen = bookmarks();
        RecyclerView list = rows(screen, R.id.bookmarksRecyclerView);
        list.getChildAt(0).performLongClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The list is polled until it is empty, and only then is the database checked through a
        // new repository.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(new QuranRepository(context).getBookmarks().isEmpty());
    }

    @Test
    public void withNoBookmarksOnePlaceholderRowShowsAndCannotBeDeleted() {
        RecyclerView list = rows(bookmarks(), R.id.bookmarksRecyclerView);
        // With no bookmarks the adapter still reports one row. Its number is invisible, and the
        // long press is not handled, so nothing can be deleted.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, rowText(list, 0, R.id.bookmark_no).getVisibility());
        assertFalse(list.getChildAt(0).performLongClick());
    }

    @Test
    public void lastReadButtonOpensTheSavedPlaceOrElseSuraOne() {
        MainActivity main = main();
        View button = view(main, R.id.floating_last_read_btn);
        button.performClick();
        // With no saved place, the button opens sura 1 at position 0.
        assertOpens(next(main), SingleSuraActivity.class, 1, "আল-ফাতিহা", 7, 0);

        QuranRepository repository = new QuranRepository(context);
        // Each save replaces the last-read place, so every click opens the place saved most
        // recently.
        repository.saveLastRead("category", 3, 112, 1, null);
        button.performClick();
        assertOpens(next(main), SingleCategoryActivity.class, 1, "আল্লাহর একত্ব", 5, 3);

        repository.saveLastRead("search", 4, 1, -1, "lord");
        button.performClick();
        Intent search = next(main);
        assertEquals(SearchableActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("lord", search.getStringExtra("SEARCH_QUERY"));
        assertEquals(4, search.getIntExtra("SCROLL_POSITION", -1));
    }
}
