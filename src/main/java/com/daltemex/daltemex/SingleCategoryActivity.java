package com.daltemex.daltemex;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;

public final class SingleCategoryActivity extends AyahViewActivity {
    private HashMap viewCache6;

    /**
     * Caches findViewById results by id. A null result is looked up again on the next call.
     */
    @Override
    public View findCachedView(int id) {
        if (viewCache6 == null) {
            viewCache6 = new HashMap();
        }

        View v  = (View) viewCache6.get(id);
        if (v == null) {
            v = findViewById(id);
            viewCache6.put(id, v);
        }
        return v;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.loadPreferences();
        this.setupToolbar();
        // This screen hides the fast-navigate FAB item.
        LinearLayout layout = (LinearLayout) this.findCachedView(ResourceIds.Ids.fastNavigateFabContainer);
        layout.setVisibility(View.GONE);
    }

    @Override
    public String getScreenType() {
        return "CATEGORY";
    }

}
