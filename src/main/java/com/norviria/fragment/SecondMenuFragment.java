/*
 * Shows a list menu with an OK button. onCreateView attaches the adapter and item-click listener
 * from the constructor to the ListView and routes OK clicks through OkClickListener2 to the
 * OkCallback. setAdapter swaps the list contents later.
 */
package com.norviria.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.norviria.ui.R;

public class SecondMenuFragment extends Fragment {
    private Adapter adapter;
    private Button okButton;
    private Button extraButton;
    private ListView listView;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Package-private so OkClickListener2 can call onOk through it.
     */
    OkCallback callback;

    /**
     * Leaves adapter, listener and callback null; the OK button then has no callback to call.
     */
    public SecondMenuFragment(){
        super();
    }

    public SecondMenuFragment(Adapter adapter,AdapterView.OnItemClickListener itemClickListener,OkCallback callback)
    {
        this.itemClickListener=itemClickListener;
        this.adapter=adapter;
        this.callback=callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.menusecondlist,null);
        listView= (ListView) view.findViewById(R.id.lv_menus);
        // The adapter must also be a ListAdapter, or this cast throws.
        listView.setAdapter((ListAdapter) adapter);
        listView.setOnItemClickListener(itemClickListener);
        okButton= (Button) view.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new OkClickListener2(this));
        return view;
    }

    /**
     * listView is set only in onCreateView, so this must not be called before then. The adapter
     * must also be a BaseAdapter for the refresh cast.
     */
    public void setAdapter(Adapter adapter){
        this.adapter=adapter;
        listView.setAdapter((ListAdapter) this.adapter);
        ((BaseAdapter)this.adapter).notifyDataSetChanged();
    }

    /**
     * Implemented by the menu's owner to react to the OK button.
     */
    public interface OkCallback{
        public void onOk();
    }
}
