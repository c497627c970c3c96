/*
 * Shows the ayat that match a search query. The first query comes from the SEARCH_QUERY intent
 * extra and runs on SearchTask; later queries come from the toolbar SearchView, on submit or, with
 * AutoSearch on, on every change. Each search replaces the results list, hands it to the
 * AyatAdapter, writes a summary line through showResultInfo and switches between list and empty
 * view through updateEmptyState. A floating button menu toggles fullscreen or opens settings, and
 * back closes fullscreen, then the menu, before leaving. Opening settings nulls the adapter so
 * that onResume rebuilds it at the recorded scroll position.
 */
package com.daltemex.daltemex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltemex.daltemex.adapter.AyatAdapter;
import com.daltemex.daltemex.database.CustomTypefaceSpan;
import com.daltemex.daltemex.database.FontUtils;
import com.daltemex.daltemex.model.Ayat;

import java.util.ArrayList;

public class SearchableActivity extends android.support.v7.app.AppCompatActivity implements SearchView.OnQueryTextListener {

    // Untuk Passing ke AsyncTask
    private String query;

    private TextView infoTextView, emptyView;
    private View langCheckboxes;

    private RecyclerView recyclerView;
    /**
     * Each search assigns a new list rather than filling this one, so every search must pass the
     * new list to the adapter through setAyats.
     */
    private ArrayList<Ayat> results;
    /**
     * Set to null by onGoToSettingsPressed so that onResume knows to rebuild it;
     * onSaveInstanceState checks for that null.
     */
    private AyatAdapter adapter;

    private View loader;
    private QuranRepository searcher;

    private FloatingActionButton mainFab, fullscreenFab;
    private LinearLayout fullscreenFabContainer, goToSettingsFabContainer;
    /**
     * Both flags are toggled only by onFullScreenPressed and onMainFabPressed, and onBackPressed
     * reads them to decide what back closes first.
     */
    private boolean fullscreen=false, fabMenuOpen = false;

    private SearchView searchView;
    private String initialQuery;
    /**
     * scrollPosition is the list position to restore after the next finished search or adapter
     * rebuild; onPostExecute resets it to 0 once used, so later searches start at the top.
     */
    private boolean autoSearch=false, fixBangla; private int scrollPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retriving Must Settings from Shared Preference.
        preferences = getSharedPreferences("settings", MODE_PRIVATE);
        // The theme is set before setContentView so that the inflated views take the dark or light
        // style.
        setTheme(preferences.getBoolean("night_mode", false) ? R.style.AppTheme_Dark : R.style.AppTheme_Light);
        setContentView(R.layout.activity_searchable);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Read only at creation, so a change made in settings applies the next time this activity
        // is created.
        autoSearch = preferences.getBoolean("AutoSearch", false);

        //Keep Screen On From Setting
        if(preferences.getBoolean("AlwaysLightOn", false))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        typeface = FontUtils.getSolaimanLipiTypeface(this);
        fixBangla = preferences.getBoolean("FixBangla", false);

        // Always display Home Button.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        infoTextView = (TextView) findViewById(R.id.single_info_top_textView);
        langCheckboxes = findViewById(R.id.langCheckboxes);
        emptyView = (TextView) findViewById(R.id.empty_view);

        searcher = new QuranRepository(this);

        Intent i = getIntent();
        initialQuery = i.getStringExtra("SEARCH_QUERY");
        scrollPosition = i.getIntExtra("SCROLL_POSITION",0);
        // A saved state wins over the intent extra, so after recreation the list returns to where
        // the user was rather than to the launch position.
        if(null!=savedInstanceState){
            scrollPosition = savedInstanceState.getInt("SCROLL_POSITION",0);
        }
        query = initialQuery;

        results = new ArrayList<Ayat>();

        loader = findViewById(R.id.loader);

        // The adapter shares the list object that results holds until the first search replaces
        // it. The task starts before recyclerView is assigned, which works because onPostExecute
        // runs on the main thread only after onCreate returns.
        adapter = new AyatAdapter(this, searcher, results);
        adapter.setSearchQuery(query);
        new SearchTask().execute(new String[0]);

        recyclerView = (RecyclerView) findViewById(R.id.searchResultRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // FabMenu Stuffs
        mainFab = (FloatingActionButton) findViewById(R.id.singleMainFab);
        fullscreenText = (TextView) findViewById(R.id.fullScreenFabText);
        fullscreenFab = (FloatingActionButton) findViewById(R.id.fullScreenFab);
        fullscreenFabContainer = (LinearLayout) findViewById(R.id.fullScreenFabContainer);
        goToSettingsFabContainer = (LinearLayout) findViewById(R.id.goToSettingsFabContainer);

        // The shared FAB menu layout also holds fast navigate and global search entries, which
        // this screen hides.
        findViewById(R.id.fastNavigateFabContainer).setVisibility(View.GONE);
        findViewById(R.id.globalSearchFabContainer).setVisibility(View.GONE);

        // FAB Entrance Animation
        Animation a = new TranslateAnimation(0f,0f,100f,0f);
        a.setDuration(1000);
        mainFab.startAnimation(a);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only finger drags move the button; flings and scrollToPosition calls leave it as
                // it is. A negative dy means scrolling toward the top of the list.
                if(recyclerView.getScrollState() == recyclerView.SCROLL_STATE_DRAGGING){
                    if(dy < 0){
                        // Scrolling Up
                        mainFab.show();
                        mainFab.setClickable(true);
                    } else {
                        // Scrolling Down
                        mainFab.hide();
                        mainFab.setClickable(false);
                        // The menu is closed along with the hidden button, so its sub buttons are
                        // not left showing on their own.
                        if(fabMenuOpen) onMainFabPressed(mainFab);
                    }
                }
            }
        });

        // Silently Keep TypefaceSpan
        typefaceSpan = new CustomTypefaceSpan("SolaimanLipi", typeface);
        // 1.10 draws the text 10% larger and 0.9 draws it 10% smaller.
        largeSizeSpan = new RelativeSizeSpan(1.10f);
        smallSizeSpan = new RelativeSizeSpan(0.9f);

    }

    @Override

    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // searchView is assigned only here, so onQueryTextSubmit depends on the options menu
        // having been created.
        searchView = (SearchView)searchItem.getActionView();
        // This activity's onQueryTextSubmit and onQueryTextChange take the query text events.
        searchView.setSubmitButtonEnabled(true);         searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(final String query) {
        // An empty submit returns false and starts no search. Otherwise the adapter gets the new
        // query before the task runs, and clearFocus closes the soft keyboard.
        if(query.length() >= 1) {
            this.query = query;
            adapter.setSearchQuery(this.query);
            new SearchTask().execute(new String[0]);
            searchView.clearFocus();
            return true;
        } return false;
    }

    @Override
    public boolean onQueryTextChange(String typedSoFar) {
        // This search runs on the main thread with no loader. With auto search off, or with empty
        // text, it returns false and the results on screen stay.
        if(autoSearch && typedSoFar.length() >= 1) {
            // Kept in the results field, which onResume binds again after settings.
            results = searcher.searchAyats(typedSoFar);
            adapter.setAyats(results);
            showResultInfo(typedSoFar, results.size());
            updateEmptyState(results);
            this.query = typedSoFar;
            adapter.setSearchQuery(this.query);
            return true;
        } return false;
    }

    @Override
    public void onBackPressed() {
        // Back unwinds one layer per press: fullscreen first, then the open menu, then the
        // activity, with the slide transition only when AnimationSupport is on (default true).
        if(fullscreen)
            onFullScreenPressed(fullscreenFab);
        else if (fabMenuOpen)
            onMainFabPressed(mainFab);
        else {
            super.onBackPressed();
            if(preferences.getBoolean("AnimationSupport",true))
                overridePendingTransition( R.anim.left_to_right, R.anim.right_to_left);
        }
    }

    public void onFastNavigatePressed(View v){}

    /**
     * Exiting fullscreen clears the keep-screen-on flag only if AlwaysLightOn is off, so the
     * setting applied in onCreate survives; entering always sets it. Hiding the parent of
     * infoTextView removes the whole info bar. In both directions an open menu is closed at the
     * end.
     */
    public void onFullScreenPressed(View v){
        if(fullscreen){
            // Exit Fullscreen Mode
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if(!preferences.getBoolean("AlwaysLightOn", false))
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getSupportActionBar().show();
            ((View)infoTextView.getParent()).setVisibility(View.VISIBLE);
            langCheckboxes.setVisibility(View.VISIBLE);
            fullscreenFab.setImageResource(R.drawable.ic_action_fullscreen);
            fullscreenText.setText("Go to FullScreen");
            fullscreen=false;
        }
        else {
            // Go Fullscreen
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getSupportActionBar().hide();
            ((View)infoTextView.getParent()).setVisibility(View.GONE);
            langCheckboxes.setVisibility(View.GONE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            fullscreenFab.setImageResource(R.drawable.ic_action_fullscreen_exit);
            fullscreenText.setText("Exit FullScreen");
            fullscreen=true;
        }
        if(fabMenuOpen) onMainFabPressed(mainFab);
    }

    public void onGoToSettingsPressed(View v){
        Intent i = new Intent(this, SettingsActivity.class);
        startActivity(i);
        // The position is read before the adapter is dropped. While the adapter is null,
        // onSaveInstanceState stores no position.
        scrollPosition=adapter.getLastPosition();
        adapter=null;   // For onResume
    }

    /**
     * One Animation instance runs on both sub-button containers. INVISIBLE keeps their layout
     * space, unlike GONE.
     */
    public void onMainFabPressed(View v){
        if(fabMenuOpen){
            // Close the Menu
            v.startAnimation( AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise_close));
            Animation a = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.sub_fab_close);
            fullscreenFabContainer.startAnimation(a);
            goToSettingsFabContainer.startAnimation(a);
            fullscreenFabContainer.setVisibility(View.INVISIBLE);
            goToSettingsFabContainer.setVisibility(View.INVISIBLE);
            fabMenuOpen =false;
        } else {
            // Open the Menu
            v.startAnimation( AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise_open));
            Animation a = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.sub_fab_open);
            fullscreenFabContainer.startAnimation(a);
            goToSettingsFabContainer.startAnimation(a);
            fullscreenFabContainer.setVisibility(View.VISIBLE);
            goToSettingsFabContainer.setVisibility(View.VISIBLE);
            fabMenuOpen =true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only onGoToSettingsPressed leaves adapter null, so this branch is skipped on the first
        // resume. The rebuilt adapter takes the current results and query, and the list jumps to
        // the position recorded before settings opened.
        if(null==adapter){
            adapter = new AyatAdapter(this, searcher, results);
            adapter.setSearchQuery(query);
            recyclerView.setAdapter(adapter);
            recyclerView.scrollToPosition(scrollPosition);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this key back, falling back to 0 when it is absent.
        if(null!=adapter)
        outState.putInt("SCROLL_POSITION",adapter.getLastPosition());
    }

    private RelativeSizeSpan largeSizeSpan, smallSizeSpan;
    private CustomTypefaceSpan typefaceSpan;
    private Typeface typeface;
    private SharedPreferences preferences;
    private TextView fullscreenText;
    /**
     * Reads the query field when doInBackground runs, not when it is started. results is written
     * on the worker thread and read in onPostExecute on the main thread.
     */
    class SearchTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            results = searcher.searchAyats(query);
            // Always returns null, so onPostExecute gets a null result.
            return null; }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The order is: show results, write the summary, toggle the empty view, hide the
            // loader, then apply the pending scroll position once.
            adapter.setAyats(results);
            showResultInfo(query, results.size());
            updateEmptyState(results);
            loader.setVisibility(View.GONE);
            recyclerView.scrollToPosition(scrollPosition);
            scrollPosition=0;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            infoTextView.setText("...");
            loader.setVisibility(View.VISIBLE);
            // The list is blanked with an empty list while the search runs.
            adapter.setAyats(new ArrayList<Ayat>());
        }
    }
    /**
     * Picks the label by the script of the query, tested in order Arabic, Bengali, English and
     * then the fallback, and writes the count in matching digits. For example, "mercy" with 3
     * results gives "Results: mercy(3)" at 0.9 size. Bengali text gets the SolaimanLipi font and
     * the 1.10 size only while FixBangla is off.
     */
    private void showResultInfo(String typedSearchText, int numberOfResults){
        SpannableString finalString;
        if (FontUtils.containsArabic(typedSearchText)){
            finalString = new SpannableString("نَتِيْجَةٌ: " + typedSearchText + "(" + FontUtils.toArabicDigits(numberOfResults) + ")");
        } else if (FontUtils.containsBengali(typedSearchText)){
            if (null==typefaceSpan){
                typefaceSpan = new CustomTypefaceSpan("SolaimanLipi",typeface);
                largeSizeSpan = new RelativeSizeSpan(1.10f);
            }
            finalString = new SpannableString("ফলাফলঃ " + typedSearchText + "("+FontUtils.toBengaliDigits(numberOfResults)+")");
            if(!fixBangla) {
                finalString.setSpan(typefaceSpan, 0, finalString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                finalString.setSpan(largeSizeSpan, 0, finalString.length(), 0);
            }
        } else if (FontUtils.isEnglishText(typedSearchText)){
            if (null==smallSizeSpan){
                smallSizeSpan = new RelativeSizeSpan(0.9f);
            }
            finalString = new SpannableString("Results: " + typedSearchText + "("+numberOfResults+")");
            finalString.setSpan(smallSizeSpan, 0, finalString.length(), 0);
        } else {
            if (null==smallSizeSpan){
                smallSizeSpan = new RelativeSizeSpan(0.9f);
            }
            finalString = new SpannableString("Search for: " + typedSearchText + "("+numberOfResults+")");
            finalString.setSpan(smallSizeSpan, 0, finalString.length(), 0);
        }
        infoTextView.setText(finalString);
    }

    /**
     * With zero results, emptyView takes the list's place; otherwise the list shows. Only
     * recyclerView is checked for null.
     */
    private void updateEmptyState(ArrayList<Ayat> results) {
        if (results.isEmpty()) {
            if(null != recyclerView)
                recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            if(null != recyclerView)
                recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }
}
