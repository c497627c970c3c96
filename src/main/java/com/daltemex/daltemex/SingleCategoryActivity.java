/*
 * A category screen that reuses AyahViewActivity. It loads preferences and the toolbar through the
 * base class, hides the fast navigate button and reports "CATEGORY" as its screen type.
 * findCachedView caches findViewById results per id.
 */
package com.daltemex.daltemex;

import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

public final class SingleCategoryActivity extends AyahViewActivity {
    private HashMap<Integer, View> viewCache;

    @Override
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }

        View v = viewCache.get(id);
        // A null stored for a missing id reads back as null, so that id is looked up again on each
        // call.
        if (v == null) {
            v = findViewById(id);
            viewCache.put(id, v);
        }
        return v;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.loadPreferences();
        this.setupToolbar();
        this.findCachedView(ResourceIds.Ids.fastNavigateFabContainer).setVisibility(View.GONE);
    }

    @Override
    public String getScreenType() {
        return "CATEGORY";
    }

}
