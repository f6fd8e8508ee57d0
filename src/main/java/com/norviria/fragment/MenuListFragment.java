/*
 * Hosts a ListView whose adapter and item click listener come from outside, either through the
 * two-argument constructor before the view exists or later through setAdapter.
 */
package com.norviria.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.norviria.ui.R;

public class MenuListFragment extends Fragment{
    private ListView listView;
    private Adapter adapter;
    private ListView.OnItemClickListener itemClickListener;

    /**
     * With this constructor the adapter and the listener stay null until something sets them.
     */
    public MenuListFragment(){}

    public MenuListFragment(Adapter adapter, ListView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        this.adapter = adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menufirstlist,null);
        listView = (ListView)view.findViewById(R.id.lv_menus);
        // The adapter must also be a ListAdapter, or this cast throws ClassCastException.
        listView.setAdapter((ListAdapter) adapter);
        listView.setOnItemClickListener(itemClickListener);
        return view;
    }

    /**
     * Only usable after onCreateView, because listView is null before that. The adapter must be
     * both a ListAdapter and a BaseAdapter, since it is cast to each.
     */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        listView.setAdapter((ListAdapter) adapter);
        ((BaseAdapter)this.adapter).notifyDataSetChanged();
    }
}
