/*
 * Adds to BaseActivity a toolbar whose navigation icon runs the same back handling as the back
 * key, including the optional slide transition, and a lazily built map from view id to the view
 * found for it.
 */
package com.daltemex.daltemex;

import android.view.View;

import com.daltemex.daltemex.database.FontUtils;

import java.util.HashMap;

public abstract class ToolbarActivity extends BaseActivity {

    private boolean databaseEnabled;

    private HashMap<Integer, View> viewCache;

    @Override
    protected boolean isDatabaseEnabled() {
        // databaseEnabled is private and is not assigned anywhere in this class, so this returns
        // false.
        return databaseEnabled;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // override transition when back key pressed
        if (getPrefs().getBoolean("AnimationSupport", true)) {
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Routing the click through onBackPressed also applies the AnimationSupport transition.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        FontUtils.applyMarqueeTitleStyle(getToolbar().getChildAt(0), getBnFont(), isFixBangla());
    }

    @Override
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(i);
        // A null result is stored too, but get then returns null again, so an id with no view is
        // searched on every call; found views stay cached for this instance's life.
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }
}
