/*
 * Builds the bookmark list screen from the "settings" preferences. It applies the saved theme,
 * toolbar font and keep-screen-on choice, then loads bookmarks from a QuranRepository. It passes
 * both the list and the repository to a BookmarkAdapter on a vertical RecyclerView. An empty
 * result is replaced by one placeholder entry, so the adapter always gets at least one row.
 */
package com.daltemex.daltemex;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import com.daltemex.daltemex.adapter.BookmarkAdapter;
import com.daltemex.daltemex.database.FontUtils;
import com.daltemex.daltemex.model.Bookmark;

import java.util.ArrayList;
import java.util.Collections;

public class BookmarksActivity extends AppCompatActivity {

    private QuranRepository bookmarkManager;
    private ArrayList<Bookmark> bookmarks;
    private RecyclerView recyclerView;
    private SharedPreferences preferences;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide-back transition runs only when "AnimationSupport" is true, which is also its
        // default when the key was never saved; it follows super.onBackPressed so it replaces the
        // finishing activity's exit animation.
        if (preferences.getBoolean("AnimationSupport", true)) {
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // setTheme has to run before setContentView, otherwise the inflated views keep the default
        // theme.
        if (preferences.getBoolean("night_mode", false)) {
            setTheme(R.style.AppTheme_Dark);
        } else {
            setTheme(R.style.AppTheme_Light);
        }

        setContentView(R.layout.activity_bookmarks);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        boolean fixBangla = preferences.getBoolean("FixBangla", false);
        Typeface typeface = FontUtils.getSolaimanLipiTypeface(this);

        // getChildAt(0) assumes the toolbar's first child is its title view.
        FontUtils.applyMarqueeTitleStyle(toolbar.getChildAt(0), typeface, fixBangla);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The up arrow reuses onBackPressed, so it gets the same optional transition as the back
        // key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The flag is set or cleared on every creation, so the window follows the current
        // "AlwaysLightOn" value rather than a leftover one.
        if (preferences.getBoolean("AlwaysLightOn", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        bookmarkManager = new QuranRepository(getApplicationContext());
        bookmarks = bookmarkManager.getBookmarks();

        // Show a placeholder entry when there are no bookmarks
        if (bookmarks.isEmpty()) {
            // The placeholder has -1 in every numeric field, type "empty" and a null last
            // argument, values that set it apart from a stored bookmark.
            bookmarks.add(new Bookmark(-1,
                    "\u0995\u09cb\u09a8\u09cb \u09ac\u09c1\u0995\u09ae\u09be\u09b0\u09cd\u0995 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf\u0964",
                    "empty", -1, -1, -1, -1, null));
        }

        // Reversal flips the order returned by getBookmarks; with only the placeholder it changes
        // nothing.
        Collections.reverse(bookmarks);

        recyclerView = (RecyclerView) findViewById(R.id.bookmarksRecyclerView);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The same repository instance goes to the adapter, so the activity and the adapter share
        // one database accessor.
        BookmarkAdapter recyclerViewAdapter = new BookmarkAdapter(this, bookmarks, bookmarkManager);
        recyclerView.setAdapter(recyclerViewAdapter);
    }
}
