/*
 * Shows the list of categories. On each view creation it reads the categories from a new
 * QuranRepository and binds them to the list view through a CategoryAdapter. This all runs on the
 * thread that builds the view.
 */
package com.daltemex.daltemex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.ListViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltemex.daltemex.QuranRepository;
import com.daltemex.daltemex.R;
import com.daltemex.daltemex.adapter.CategoryAdapter;
import com.daltemex.daltemex.model.Category;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class SubjectBasedAyahFragment extends Fragment {

    private ListViewCompat listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subject_based_ayah, container, false);


        listView = (ListViewCompat) view.findViewById(R.id.categoriesListView);

        // A fresh repository is built every time the view is created, using the Activity as its
        // Context.
        QuranRepository repository = new QuranRepository(this.getActivity());

        ArrayList<Category> categories = repository.getCategories();

        // Reuses the row layout of the sura list, so both lists share one row look.
        CategoryAdapter categoryAdapter =
                new CategoryAdapter(getActivity(),
                R.layout.row_suras_single, categories);

        listView.setAdapter(categoryAdapter);

        return view;

    }
}
