/*
 * Checks the search paths: the main screen's search box either opens a sura whose name matches or
 * hands the query to SearchableActivity. SearchableActivity must show a result header with a count
 * in the query's script, mark the matched word with a ForegroundColorSpan, and keep its results
 * and place across a return from settings. The search helper runs a query from a fresh main screen
 * and waits until the loader is gone before returning the results screen. The last test calls
 * FontUtils and QuranRepository.searchSuras directly for the script, digit and sura-name rules the
 * screens build on.
 */
package com.daltemex.daltemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.daltemex.daltemex.adapter.AyatAdapter;
import com.daltemex.daltemex.database.FontUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SearchTest extends AppCase {

    /**
     * The search box is the action view of the toolbar's search item, which exists only after the
     * menu is filled in, hence the poll.
     */
    private static SearchView searchBox(Activity activity) {
        Toolbar toolbar = view(activity, R.id.toolbar);
        waitFor(() -> toolbar.getMenu().findItem(R.id.action_search) != null);
        return (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
    }

    /** Searches from the main screen's box and returns the search screen with its results. */
    private SearchableActivity search(String query) {
        MainActivity main = main();
        searchBox(main).setQuery(query, true);
        SearchableActivity results = follow(main);
        // Results load behind a loader view; the loader turning GONE marks the end of the search.
        waitFor(() -> view(results, R.id.loader).getVisibility() == View.GONE);
        return results;
    }

    private static String header(SearchableActivity results) {
        return ((TextView) view(results, R.id.single_info_top_textView)).getText().toString();
    }

    /**
     * Returns the text under the first ForegroundColorSpan. Indexing [0] throws when nothing is
     * highlighted, which fails the test.
     */
    private static String highlighted(TextView textView) {
        Spanned text = (Spanned) textView.getText();
        ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
    }

    @Test
    public void mainSearchBoxOpensTheSuraANameMatchesOrElseTheSearchScreen() {
        MainActivity main = main();
        // names and suras are parallel arrays: a Bengali name with and without its prefix, an
        // English fragment, and An-Nas each open the sura at the same index.
        String[] names = {"ফাতিহা", "আল-ফাতিহা", "Fatiha", "An-Nas"};
        int[] suras = {1, 1, 1, 114};
        for (int i = 0; i < names.length; i++) {
            searchBox(main).setQuery(names[i], true);
            Intent intent = next(main);
            assertEquals(SingleSuraActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(suras[i], intent.getIntExtra("ID", 0));
        }
        // No name matches this query, so it goes to the search screen with the query in
        // SEARCH_QUERY.
        searchBox(main).setQuery("mercy", true);
        Intent intent = next(main);
        assertEquals(SearchableActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("mercy", intent.getStringExtra("SEARCH_QUERY"));
    }

    @Test
    public void bengaliQueryCountsInBengaliAndHighlightsTheWordHoldingIt() {
        SearchableActivity results = search("দয়ালু");
        // For a Bengali query, the header label and the count are both in Bengali.
        assertEquals("ফলাফলঃ দয়ালু(" + FontUtils.toBengaliDigits(2) + ")", header(results));
        RecyclerView list = rows(results, R.id.searchResultRecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("দয়ালু", highlighted(rowText(list, 0, R.id.ayatBn)));
        // The highlight covers the whole word holding the query, so in the second row it also
        // takes in the sentence mark after it.
        assertEquals("দয়ালু।", highlighted(rowText(list, 1, R.id.ayatBn)));
        assertTrue(rowText(list, 0, R.id.ayatNo).getText().toString().contains("আল-ফাতিহা"));
    }

    @Test
    public void englishQueryIgnoresCaseAndHighlightsTheMatch() {
        SearchableActivity results = search("lord");
        assertEquals("Results: lord(3)", header(results));
        RecyclerView list = rows(results, R.id.searchResultRecyclerView);
        // The query is lowercase but the match is found and highlighted in its capitalised form.
        assertEquals("Lord", highlighted(rowText(list, 0, R.id.ayatEn)));
    }

    @Test
    public void arabicQueryMatchesWithoutMarksAndHighlightsTheLooseMatch() {
        SearchableActivity results = search("الرحمن");
        // For an Arabic query, the header label and the count are in Arabic, with Arabic-Indic
        // digits.
        assertEquals("نَتِيْجَةٌ: الرحمن(" + FontUtils.toArabicDigits(2) + ")", header(results));
        RecyclerView list = rows(results, R.id.searchResultRecyclerView);
        // The unmarked query matches the marked word, and the highlight spans the marked form as
        // it appears in the row.
        assertEquals("الرَّحْمَٰنِ", highlighted(rowText(list, 1, R.id.ayatAr)));
    }

    @Test
    public void arabicQueryWithoutHamzaHighlightsEveryRowAndIsSavedAsTyped() {
        SearchableActivity results = search("اعوذ");
        RecyclerView list = rows(results, R.id.searchResultRecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // The query has no hamza, yet both rows highlight the hamza form.
        assertEquals("أَعُوذُ", highlighted(rowText(list, 0, R.id.ayatAr)));
        assertEquals("أَعُوذُ", highlighted(rowText(list, 1, R.id.ayatAr)));

        // A long press on a result opens a dialog; saving from it stores the query exactly as
        // typed, not the matched form.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save_as_last_read).performClick();
        assertEquals("اعوذ", new QuranRepository(context).getLastRead().getSearchQuery());
    }

    @Test
    public void noMatchShowsTheEmptyViewAndAQuoteIsSearchedAsText() {
        // The apostrophe is searched as plain text. With no match, the count is 0, the empty view
        // shows and the list is hidden.
        SearchableActivity results = search("Lord's mercy");
        assertEquals("Results: Lord's mercy(0)", header(results));
        assertEquals(View.VISIBLE, view(results, R.id.empty_view).getVisibility());
        assertEquals(View.GONE, view(results, R.id.searchResultRecyclerView).getVisibility());
    }

    @Test
    public void ownBoxSearchesOnSubmitButNotOnEmptyTextOrWhileTyping() {
        SearchableActivity results = search("lord");
        SearchView box = searchBox(results);
        // With AutoSearch off, neither typing without submit nor submitting empty text runs a
        // search, so the header stays at lord(3).
        box.setQuery("Allah", false);
        assertEquals("Results: lord(3)", header(results));
        box.setQuery("", true);
        assertEquals("Results: lord(3)", header(results));

        box.setQuery("Allah", true);
        // A real submit runs a new search, so the test waits on the loader again before reading
        // the header.
        waitFor(() -> view(results, R.id.loader).getVisibility() == View.GONE);
        assertEquals("Results: Allah(4)", header(results));
        assertEquals(View.VISIBLE, view(results, R.id.searchResultRecyclerView).getVisibility());
    }

    @Test
    public void autoSearchSearchesOnEachChangeOfTheTextAndSettingsReturnKeepsIt() {
        // AutoSearch is stored before the screens start so the results screen reads it when built.
        prefs().edit().putBoolean("AutoSearch", true).apply();
        MainActivity main = main();
        searchBox(main).setQuery("lord", true);
        ActivityController<SearchableActivity> controller = Robolectric.buildActivity(SearchableActivity.class, next(main)).setup();
        SearchableActivity results = controller.get();
        waitFor(() -> view(results, R.id.loader).getVisibility() == View.GONE);
        // With AutoSearch on, changing the text without submitting is enough to search.
        searchBox(results).setQuery("refuge", false);
        assertEquals("Results: refuge(2)", header(results));
        RecyclerView list = view(results, R.id.searchResultRecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());

        tapFab(results, R.id.goToSettingsFabContainer);
        // After the settings round trip, the list must still hold the two refuge results, not the
        // lord results named in the starting intent.
        controller.pause().stop().restart().resume();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void fabMenuKeepsFullScreenAndSettingsAndSettingsReturnKeepsThePlace() {
        MainActivity main = main();
        searchBox(main).setQuery("the", true);
        // SCROLL_POSITION 12 asks the results screen to open at row 12.
        Intent intent = next(main).putExtra("SCROLL_POSITION", 12);
        ActivityController<SearchableActivity> controller = Robolectric.buildActivity(SearchableActivity.class, intent).setup();
        SearchableActivity results = controller.get();
        RecyclerView list = rows(results, R.id.searchResultRecyclerView);
        // Row 12 gets a view holder only when it is laid out, which shows the list opened at the
        // requested place.
        waitFor(() -> list.findViewHolderForAdapterPosition(12) != null);

        view(results, R.id.singleMainFab).performClick();
        // On the search screen both fast navigate and global search are GONE, leaving full screen
        // and settings.
        assertEquals(View.GONE, view(results, R.id.fastNavigateFabContainer).getVisibility());
        assertEquals(View.GONE, view(results, R.id.globalSearchFabContainer).getVisibility());
        view(results, R.id.fullScreenFab).performClick();
        assertFalse(results.getSupportActionBar().isShowing());
        results.onBackPressed();
        assertTrue(results.getSupportActionBar().isShowing());

        view(results, R.id.singleMainFab).performClick();
        AyatAdapter before = (AyatAdapter) list.getAdapter();
        // The adapter's last position is read before going to settings; after the round trip, the
        // new adapter must lay out that same row.
        int place = before.getLastPosition();
        tapFab(results, R.id.goToSettingsFabContainer);
        assertEquals(SettingsActivity.class.getName(), next(results).getComponent().getClassName());
        controller.pause().stop().restart().resume();
        assertNotSame(before, list.getAdapter());
        waitFor(() -> list.findViewHolderForAdapterPosition(place) != null);
    }

    @Test
    public void scriptDetectionDigitsAndSuraNameRules() {
        assertTrue(FontUtils.containsArabic("sura الله"));
        assertTrue(FontUtils.containsBengali("sura আল্লাহ"));
        // isEnglishText accepts letters with apostrophes, commas, parentheses and punctuation, but
        // any digit, as in sura 2, makes it false.
        assertTrue(FontUtils.isEnglishText("Lord's mercy, (all) praise!"));
        assertFalse(FontUtils.isEnglishText("sura 2"));
        // The minus sign is kept and only the digits are changed to Bengali ones.
        assertEquals("-১২০", FontUtils.toBengaliDigits(-120));
        assertEquals("٢٠٢٤", FontUtils.toArabicDigits(2024));
        // normalizeArabic strips the vowel marks, so the marked form equals the plain query used
        // above.
        assertEquals("الرحمن", FontUtils.normalizeArabic("الرَّحْمَٰنِ"));

        QuranRepository repository = new QuranRepository(context);
        assertEquals(112, repository.searchSuras("ইখলাস").get(0).getId());
        assertEquals(1, repository.searchSuras("Al-Fatih").get(0).getId());
        // A two-letter fragment and a name with a trailing apostrophe both find no sura, while Nas
        // and Al-Fatih match.
        assertTrue(repository.searchSuras("Na").isEmpty());
        assertTrue(repository.searchSuras("Nas'").isEmpty());
    }
}
