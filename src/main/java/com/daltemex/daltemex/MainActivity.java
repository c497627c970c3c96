/*
 * Runs the main screen, with a three-tab ViewPager, a navigation drawer, a search box, a floating
 * last-read button and an options menu. It relies on helpers inherited from BaseActivity such as
 * getPrefs, getDb, toolbar, fontSpan, isFixBangla and isAnimationSupported. onCreate first checks
 * the first-launch flag and stored version code; when either requires it, it records the new
 * state, locks orientation and hands off to InitializeApp, which comes back here once the database
 * is built. Otherwise it sets up the toolbar, schedules the one-shot ayat alarm, then the pager,
 * last-read button and drawer. Searches, drawer clicks and menu items either switch tabs or start
 * other activities, mostly followed by the optional transition animation.
 */
package com.daltemex.daltemex;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SearchView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.daltemex.daltemex.Services.NotificationReceiver;
import com.daltemex.daltemex.adapter.TabPagerAdapter;
import com.daltemex.daltemex.model.Bookmark;
import com.daltemex.daltemex.model.Category;
import com.daltemex.daltemex.model.Sura;

import hotchemi.android.rate.AppRate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, SearchView.OnQueryTextListener {

    /**
     * Stays null until setupViewPager runs; onNavigationItemSelected depends on it, so drawer
     * clicks need onCreate to have taken its normal path.
     */
    ViewPager viewPager = null;

    /**
     * One span instance is shared by all drawer and tab titles; 1.3 scales text to 130% of its
     * size.
     */
    RelativeSizeSpan largeSpan = new RelativeSizeSpan(1.3f);
    TabLayout tabLayout;
    SearchView searchView;

    private void setupNavigationDrawer() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Font and size spans are applied only when FixBangla is off; with it on, titles keep
        // their plain text.
        if (!isFixBangla()) {
            Menu menu = navigationView.getMenu();

            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);

                SpannableString s = new SpannableString(item.getTitle());

                if (item.getTitle().equals("App সম্পর্কে")) {
                    s.setSpan(fontSpan, 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    s.setSpan(largeSpan, 0, s.length(), 0);
                    // The first three characters, the Latin "App", are nested under the 1.3 span,
                    // so they end at about 1.04 times normal size (1.3 × 0.8); the 0..3 range
                    // relies on that prefix.
                    s.setSpan(new RelativeSizeSpan(0.8f), 0, 3, 0);
                } else {
                    s.setSpan(fontSpan, 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    s.setSpan(largeSpan, 0, s.length(), 0);
                }

                item.setTitle(s);

                // Submenu titles get the font and 1.3 scale but not the "App" prefix case.
                SubMenu subMenu = item.getSubMenu();
                if (subMenu != null) {
                    for (int j = 0; j < subMenu.size(); j++) {
                        MenuItem subItem = subMenu.getItem(j);

                        SpannableString sSub = new SpannableString(subItem.getTitle());

                        sSub.setSpan(fontSpan, 0, sSub.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        sSub.setSpan(largeSpan, 0, sSub.length(), 0);

                        subItem.setTitle(sSub);
                    }
                }
            }
        }
    }

    private void setupLastReadButton() {
        // Slides the button up from 100 px below its place over one second each time the screen is
        // set up.
        Animation animation = new TranslateAnimation(0, 0, 100, 0);
        animation.setDuration(1000);
        FloatingActionButton actionButton = (FloatingActionButton) findViewById(R.id.floating_last_read_btn);
        actionButton.startAnimation(animation);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bookmark type picks the target screen; a type matching none of the three
                // strings starts nothing, though the transition call below still runs.
                Bookmark bookmark = getDb().getLastRead();

                Intent intent;
                if (bookmark.getType().equals("lastRead-sura")) {
                    intent = new Intent(MainActivity.this, SingleSuraActivity.class);
                    intent.putExtra("ID", bookmark.getSuraId());
                    intent.putExtra("NAME", getDb().getSuraName(bookmark.getSuraId()));
                    // The ayat count is read from the database at click time, not from the
                    // bookmark.
                    intent.putExtra("TOTAL_AYAH", getDb().countSuraAyats(bookmark.getSuraId()));
                    intent.putExtra("SCROLL_POSITION", bookmark.getScrollPosition());
                    startActivity(intent);
                } else if (bookmark.getType().equals("lastRead-category")) {
                    Category category = getDb().getCategory(bookmark.getCategoryId());
                    intent = new Intent(MainActivity.this, SingleCategoryActivity.class);
                    intent.putExtra("ID", bookmark.getCategoryId());
                    intent.putExtra("NAME", category.getName());
                    intent.putExtra("TOTAL_AYAH", category.getCount());
                    intent.putExtra("SCROLL_POSITION", bookmark.getScrollPosition());
                    startActivity(intent);
                } else if (bookmark.getType().equals("lastRead-search")) {
                    intent = new Intent(MainActivity.this, SearchableActivity.class);
                    intent.putExtra("SEARCH_QUERY", bookmark.getSearchQuery());
                    intent.putExtra("SCROLL_POSITION", bookmark.getScrollPosition());
                    startActivity(intent);
                }

                if (isAnimationSupported()) {
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            }
        });
    }

    private void setupViewPager() {
        FragmentManager fm = getSupportFragmentManager();

        viewPager = (ViewPager) findViewById(R.id.pager);

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(fm, getApplicationContext());

        viewPager.setAdapter(pagerAdapter);

        tabLayout = (TabLayout) findViewById(R.id.tab);
        tabLayout.setupWithViewPager(viewPager);
        if (!isFixBangla()) {
            List<TabLayout.Tab> list = new ArrayList<>(3);
            // Requires the adapter to supply at least three pages, since getTabAt returns null
            // past the last tab.
            list.add(tabLayout.getTabAt(0));
            list.add(tabLayout.getTabAt(1));
            list.add(tabLayout.getTabAt(2));
            for (int i = 0; i < list.size(); i++) {
                TabLayout.Tab tab = list.get(i);
                SpannableString s = new SpannableString(tab.getText());
                // Same "App" prefix sizing as the drawer titles.
                if (tab.getText().equals("App সম্পর্কে")) {
                    s.setSpan(fontSpan, 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    s.setSpan(largeSpan, 0, s.length(), 0);
                    s.setSpan(new RelativeSizeSpan(0.8f), 0, 3, 0);
                } else {
                    s.setSpan(fontSpan, 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    s.setSpan(largeSpan, 0, s.length(), 0);
                }
                tab.setText(s);
            }
        }
    }

    private void scheduleAyatNotification() {
        // Runs once: "AyatNotificationAlarmSets" stays true after the first alarm, so later
        // launches skip this block; the daily notification setting defaults to on.
        if (!getPrefs().getBoolean("AyatNotificationAlarmSets", false) && getPrefs().getBoolean("DailyAyatNotification", true)) {

            Calendar cal = Calendar.getInstance();
            int notificationHour = getPrefs().getInt("AyatNotificationTimeHour", 14);

            // At the stored hour or later the alarm moves to the next day. A day past the month
            // end rolls over because Calendar is lenient by default, e.g. 31 January plus one
            // becomes 1 February.
            if (cal.get(Calendar.HOUR_OF_DAY) > notificationHour || cal.get(Calendar.HOUR_OF_DAY) == notificationHour) {
                cal.set(Calendar.DAY_OF_MONTH, (cal.get(Calendar.DAY_OF_MONTH) + 1));
            }

            // Default time is 14:00. Launched at 15:30 with hour 14, the alarm is for 14:00 the
            // next day; launched at 09:00, it is for 14:00 today, with minutes from
            // "AyatNotificationTimeMinute".
            cal.set(Calendar.HOUR_OF_DAY, notificationHour);
            cal.set(Calendar.MINUTE, getPrefs().getInt("AyatNotificationTimeMinute", 0));

            Intent intent = new Intent(this, NotificationReceiver.class);

            // Request code 0 with no flags; the broadcast goes to NotificationReceiver when the
            // alarm fires.
            PendingIntent pending = PendingIntent.getBroadcast(this, 0, intent, 0);

            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP wakes the device at the wall-clock time; set registers a single alarm,
            // not a repeating one.
            alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pending);

            getPrefs().edit().putBoolean("AyatNotificationAlarmSets", true).apply();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.sura_list) {
            // Indices 0 to 2 must match the page order of TabPagerAdapter.
            viewPager.setCurrentItem(0);
        } else if (id == R.id.subject_based_ayah) {
            viewPager.setCurrentItem(1);
        } else if (id == R.id.about_app) {
            viewPager.setCurrentItem(2);
        } else if (id == R.id.bookmarks) {
            startActivity(new Intent(this, BookmarksActivity.class));
            if (isAnimationSupported()) {
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        } else if (id == R.id.our_projects) {
            startActivity(new Intent(this, OurProjectsActivity.class));
            if (isAnimationSupported()) {
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        } else if (id == R.id.contact) {
            startActivity(new Intent(this, ContactActivity.class));
            if (isAnimationSupported()) {
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        } else if (id == R.id.help_us) {
            startActivity(new Intent(this, SupportUsActivity.class));
            if (isAnimationSupported()) {
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer closes after every selection, tab switches included; returning true marks the
        // item as handled.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    // Opens the first matching sura, otherwise the search results for the query
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Only the first matching sura is opened; further matches are ignored.
        ArrayList<Sura> searchedSuras = getDb().searchSuras(query);

        Intent intent;
        if (!searchedSuras.isEmpty()) {
            intent = new Intent(MainActivity.this, SingleSuraActivity.class);
            intent.putExtra("ID", searchedSuras.get(0).getId());
            intent.putExtra("NAME", searchedSuras.get(0).getName());
            intent.putExtra("TOTAL_AYAH", searchedSuras.get(0).getTotalAyah());
            startActivity(intent);
        } else {
            intent = new Intent(MainActivity.this, SearchableActivity.class);
            intent.putExtra("SEARCH_QUERY", query);
            startActivity(intent);
        }

        if (isAnimationSupported()) {
            MainActivity.this.overridePendingTransition(R.anim.enter, R.anim.exit);
        }

        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves typing to SearchView's default handling; nothing is filtered
        // live.
        return false;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and leaves the activity only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // On first launch or after an update the database is built first
        if (getPrefs().getBoolean("firstTimeLaunch", true) || getPrefs().getInt("appVersionCode", 0) < 24000) {
            // The values are written before redirecting, so when InitializeApp later starts
            // MainActivity this check is false and the normal setup runs.
            getPrefs().edit().putBoolean("firstTimeLaunch", false).putInt("appVersionCode", 24000).apply();

            // Lock the screen orientation
            int screenOrientation = getResources().getConfiguration().orientation;
            // The current orientation is locked and passed on, so InitializeApp opens in the same
            // one.
            setRequestedOrientation(screenOrientation == Configuration.ORIENTATION_LANDSCAPE ?
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            Intent intent = new Intent(this, InitializeApp.class);
            intent.putExtra("ORIENTATION", screenOrientation);
            startActivity(intent);

            // finish and return skip all setup below; this instance is never shown.
            finish();
            return;
        }

        setCustomFont(true);

        loadPreferences();
        setupToolbar();

        scheduleAyatNotification();

        setupViewPager();
        setupLastReadButton();
        setupNavigationDrawer();

        // The rating prompt is considered only from seven days after install; monitor records this
        // launch and the next call shows the dialog when its conditions are met.
        AppRate.with(this)
                .setInstallDays(7)
                .monitor();
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();

        searchView.setSubmitButtonEnabled(true);
        // With this activity as listener, a submitted query reaches onQueryTextSubmit.
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getResources().getString(R.string.search));

        // setTooltipText exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            searchView.setTooltipText(getResources().getString(R.string.search));
        }

        // The night-mode checkbox is synced to the stored preference each time the menu is built.
        menu.findItem(R.id.action_night_mode).setChecked(getPrefs().getBoolean("night_mode", false));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        Intent intent;
        if (id == R.id.action_settings) {
            intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.action_night_mode) {
            item.setChecked(!item.isChecked());
            // The flipped state is saved under "night_mode", the same key BookmarksActivity reads
            // to choose its theme.
            getPrefs().edit().putBoolean("night_mode", item.isChecked()).apply();

            if (item.isChecked()) {
                setTheme(R.style.AppTheme_Dark);
            } else {
                setTheme(R.style.AppTheme_Light);
            }

            // The theme change takes effect by recreating the screen: this instance finishes and a
            // new MainActivity starts with CLEAR_TOP and NEW_TASK.
            finish();
            intent = new Intent(MainActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        } else if (id == R.id.action_share) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://quranapp.example/AndroidApp");
            sendIntent.setType("text/plain");
            // The system chooser lets the user pick which app receives the plain-text message.
            Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
            startActivity(shareIntent);
        } else if (id == R.id.action_rate) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID"));
            startActivity(intent);
        }

        // Share and rate carry on to this superclass call, whose result is returned.
        return super.onOptionsItemSelected(item);
    }
}
