/*
 * Gives a fragment pager three fixed tabs. getItem creates a new fragment for index 0, 1 or 2, and
 * getPageTitle reads each tab title from string resources.
 */
package com.daltemex.daltemex.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.daltemex.daltemex.R;
import com.daltemex.daltemex.fragments.AboutFragment;
import com.daltemex.daltemex.fragments.SubjectBasedAyahFragment;
import com.daltemex.daltemex.fragments.SurasFragment;

/**
 * Three fixed pages. Index order must match between getItem() and getPageTitle(): 0 suras, 1 subject-based ayahs, 2
 * about.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Used only to look up tab title strings.
     */
    private Context context;

    public TabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int index) {
        // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
        // index, not on every page switch. Indexes outside 0–2 return null.
        Fragment fragment = null;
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
    public int getCount() {
        // This count must equal the number of indices handled in getItem() and getPageTitle().
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles must stay in the same index order as the fragments in getItem.
        if (position == 0) {
            return context.getString(R.string.sura_somuh);
        }
        if (position == 1) {
            return context.getString(R.string.bisoy_vittik);
        }
        if (position == 2) {
            return context.getString(R.string.app_somporke);
        }
        // Positions outside 0–2 have no title.
        return null;
    }

}
