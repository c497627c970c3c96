package com.daltemex.daltemex.adapter;

import android.content.Context;
import android.support.v4.a.h;
import android.support.v4.a.m;
import android.support.v4.a.q;

import com.daltemex.daltemex.R;
import com.daltemex.daltemex.fragments.AboutFragment;
import com.daltemex.daltemex.fragments.SubjectBasedAyahFragment;
import com.daltemex.daltemex.fragments.SurasFragment;

/**
 * Three fixed pages. Index order must match between a() and c(): 0 suras, 1 subject-based ayahs, 2
 * about.
 */
public class TabPagerAdapter extends q {

    private Context context;

    public TabPagerAdapter(m fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public h a(int index) {
        // Each call builds a new fragment, and an index outside 0–2 returns null.
        h fragment = null;
        if (index == 0) {
            fragment = new SurasFragment();
        }
        if (index == 1) {
            fragment = new SubjectBasedAyahFragment();
        }
        if (index == 2) {
            fragment = new AboutFragment();
        }
        return fragment;
    }

    @Override
    public int b() {
        // This count must equal the number of indices handled in a() and c().
        return 3;
    }

    @Override
    public CharSequence c(int position) {
        if (position == 0) {
            return context.getString(R.string.sura_somuh);
        }
        if (position == 1) {
            return context.getString(R.string.bisoy_vittik);
        }
        if (position == 2) {
            return context.getString(R.string.app_somporke);
        }
        // An index outside 0–2 has no title.
        return null;
    }

}
