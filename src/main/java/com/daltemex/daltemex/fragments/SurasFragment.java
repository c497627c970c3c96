/*
 * Shows the list of suras. On each view creation it reads the suras from a new QuranRepository and
 * binds them to the list view through a SuraAdapter. This all runs on the thread that builds the
 * view.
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
import com.daltemex.daltemex.adapter.SuraAdapter;
import com.daltemex.daltemex.model.Sura;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class SurasFragment extends Fragment {

    private ListViewCompat listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_suras, container, false);


        listView = (ListViewCompat) view.findViewById(R.id.surasListView);

        // A fresh repository is built every time the view is created, using the Activity as its
        // Context.
        QuranRepository repository = new QuranRepository(this.getActivity());
        ArrayList<Sura> suras;
        suras = repository.getSuras();

        // This row layout is also used by the category list.
        SuraAdapter suraAdapter =
                new SuraAdapter(getActivity(),
                R.layout.row_suras_single, suras);

        listView.setAdapter(suraAdapter);

        return view;

    }
}
