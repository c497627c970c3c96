/*
 * Checks the main screen's sura and subject lists, navigation drawer and toolbar menu, and the
 * screens each one opens. Small helpers read the link targets out of a TextView's spans and fire
 * drawer or toolbar items by id, as a tap would. Each test starts from main(), acts on a view, and
 * then inspects the intent the screen started through next, or the screen reached through follow.
 * AppRate's static singleton is cleared before the rating test builds its screen, so state does
 * not carry over from an earlier app instance.
 */
package com.daltemex.daltemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.widget.TextView;

import org.junit.Test;

import java.lang.reflect.Field;

import hotchemi.android.rate.AppRate;

public class MainScreenTest extends AppCase {

    /**
     * Returns the URLs of every URLSpan in span order, or an empty array when the text has no
     * links. The cast requires the view's text to be Spanned.
     */
    private static String[] links(Activity activity, int textViewId) {
        CharSequence text = ((TextView) view(activity, textViewId)).getText();
        URLSpan[] spans = ((Spanned) text).getSpans(0, text.length(), URLSpan.class);
        String[] urls = new String[spans.length];
        for (int i = 0; i < spans.length; i++) urls[i] = spans[i].getURL();
        return urls;
    }

    private static void pickInDrawer(MainActivity main, int itemId) {
        NavigationView nav = view(main, R.id.nav_view);
        // performIdentifierAction runs the item's action directly, so the drawer never has to be
        // opened.
        nav.getMenu().performIdentifierAction(itemId, 0);
    }

    private static void pickInMenu(MainActivity main, int itemId) {
        Toolbar toolbar = view(main, R.id.toolbar);
        // The toolbar menu is filled in after the activity starts, so the item is polled for
        // first; firing it earlier would find no item.
        waitFor(() -> toolbar.getMenu().findItem(itemId) != null);
        toolbar.getMenu().performIdentifierAction(itemId, 0);
    }

    @Test
    public void suraRowShowsItsCountsAndATapOpensThatSura() {
        MainActivity main = main();
        // Row 1 is tapped to open a sura, while row 0's description is read to check the count
        // text.
        tapRow(main, R.id.surasListView, 1);
        TextView des = ((android.widget.ListView) view(main, R.id.surasListView)).getChildAt(0).findViewById(R.id.sura_des);
        assertEquals("আয়াত ৭ টি, পারা ১", des.getText().toString());

        assertOpens(next(main), SingleSuraActivity.class, 112, "আল-ইখলাস", 4, -1);
    }

    @Test
    public void subjectRowShowsItsCountAndATapOpensThatSubject() {
        MainActivity main = main();
        ((ViewPager) view(main, R.id.pager)).setCurrentItem(1);
        tapRow(main, R.id.categoriesListView, 1);
        TextView des = ((android.widget.ListView) view(main, R.id.categoriesListView)).getChildAt(0).findViewById(R.id.sura_des);
        assertEquals("মোট আয়াত ৫ টি", des.getText().toString());

        Intent intent = next(main);
        assertOpens(intent, SingleCategoryActivity.class, 2, "দোয়া", 3, -1);
        // Tapping row 1 gives CAT_POSITION 2, one more than the row index.
        assertEquals(2, intent.getIntExtra("CAT_POSITION", 0));
    }

    @Test
    public void drawerSwitchesPagesOpensScreensAndBackClosesItFirst() {
        MainActivity main = main();
        DrawerLayout drawer = view(main, R.id.drawer_layout);
        ViewPager pager = view(main, R.id.pager);

        // About switches the pager to page 2 instead of starting a screen, so its link views are
        // checked in place.
        pickInDrawer(main, R.id.about_app);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(links(main, R.id.aboutAppTextView)[0].startsWith("https://"));
        assertEquals("https://facebook.com/jamil.dev", links(main, R.id.appDeveloperTextView)[1]);
        pickInDrawer(main, R.id.subject_based_ayah);
        assertEquals(1, pager.getCurrentItem());

        // items and screens are parallel arrays: the i-th drawer item must start the i-th activity
        // class, checked through the component of the next intent.
        int[] items = {R.id.bookmarks, R.id.our_projects, R.id.contact, R.id.help_us};
        Class<?>[] screens = {BookmarksActivity.class, OurProjectsActivity.class, ContactActivity.class, SupportUsActivity.class};
        for (int i = 0; i < items.length; i++) {
            pickInDrawer(main, items[i]);
            assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
        }

        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back has to go to the drawer, not the activity.
        main.onBackPressed();
        // The drawer slides shut as frames are drawn; computeScroll stands for each drawn frame.
        waitFor(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
        // The drawer consumed back, so the screen is still running.
        assertFalse(main.isFinishing());
    }

    @Test
    public void contactAndSupportScreensShowTheirLinks() {
        MainActivity main = main();
        pickInDrawer(main, R.id.contact);
        // Each drawer item is followed into its own screen so its link spans can be read there.
        // The contact text must hold four links, the second a mailto link.
        Activity contact = follow(main);
        assertEquals("mailto:admin.user@mail.example", links(contact, R.id.contactInfo)[1]);
        assertEquals(4, links(contact, R.id.contactInfo).length);

        pickInDrawer(main, R.id.help_us);
        Activity support = follow(main);
        String[] phones = links(support, R.id.donationInfo);
        assertEquals(2, phones.length);
        // The support text holds exactly two links, both tel links.
        assertEquals("tel:+8801555000111", phones[0]);

        pickInDrawer(main, R.id.our_projects);
        Activity projects = follow(main);
        assertTrue(((TextView) view(projects, R.id.bangla1)).getText().length() > 0);
    }

    @Test
    public void nightModeRelaunchesInTheDarkThemeAndIsRemembered() {
        MainActivity main = main();
        // Toggling night mode stores the flag and finishes this screen, so follow gives the
        // recreated MainActivity.
        pickInMenu(main, R.id.action_night_mode);
        assertTrue(prefs().getBoolean("night_mode", false));
        assertTrue(main.isFinishing());

        MainActivity dark = follow(main);
        TypedValue primary = new TypedValue();
        // colorPrimary is resolved through the new screen's theme, so the check sees the theme
        // actually applied, not just the stored flag.
        dark.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(0xFF263238, primary.data);
        Toolbar toolbar = view(dark, R.id.toolbar);
        waitFor(() -> toolbar.getMenu().findItem(R.id.action_night_mode) != null);
        // The recreated screen shows the night-mode item as checked, read back from the stored
        // flag.
        assertTrue(toolbar.getMenu().findItem(R.id.action_night_mode).isChecked());
    }

    @Test
    public void shareAndRateOpenTheirIntentsAndTheRatingPromptIsMonitored() throws Exception {
        // AppRate keeps the first context it is given in a static field; a new app needs a new one.
        Field singleton = AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        MainActivity main = main();
        // A launch count of 1 shows the rating monitor ran exactly once for this MainActivity.
        assertEquals(1, context.getSharedPreferences("android_rate_pref_file", 0).getInt("android_rate_launch_times", 0));

        pickInMenu(main, R.id.action_share);
        Intent chooser = next(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share goes through a chooser, so the real ACTION_SEND intent is carried inside
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://quranapp.example/AndroidApp", send.getStringExtra(Intent.EXTRA_TEXT));

        pickInMenu(main, R.id.action_rate);
        Intent rate = next(main);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate starts an ACTION_VIEW intent on the store's web details page.
        assertTrue(rate.getDataString().startsWith("https://play.google.com/store/apps/details"));

        pickInMenu(main, R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), next(main).getComponent().getClassName());
    }
}
