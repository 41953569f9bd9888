/*
 * Shows the ink series as a one-column list, each with a count of its colors. onCreateView binds
 * the views, empties the shared list and starts an Executer with a query. The Runner fills the
 * list from the cursor on a background thread. The AfterAction then builds the adapter from that
 * list on the UI thread. The adapter only sees a complete list, because Executer runs the
 * AfterAction after the Runner.
 */
package com.zalnevan;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adapters.InkColorsAdapter;
import com.lansato.SQL;
import com.lansato.SpacesItemDecoration;
import com.valvolin.R;
import com.dalbevex.AfterAction;
import com.dalbevex.BeforeAction;
import com.dalbevex.Executer;
import com.dalbevex.Runner;
import com.cyravan.InkColorsModal;

import java.util.ArrayList;
import java.util.List;

public class InkColorsFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Written on Executer's background thread by loadInkColors, then passed to the adapter on the
     * UI thread.
     */
    private List<InkColorsModal> list = new ArrayList<>();
    private InkColorsAdapter adapter;

    public InkColorsFragment() {
        // Required empty public constructor
    }

    public static InkColorsFragment newInstance() {
        InkColorsFragment fragment = new InkColorsFragment();
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_social_media, container, false);
        ButterKnife.bind(this, view);
        // Drops rows from an earlier view, so recreating the view does not append duplicates.
        list.clear();
        // Counts the colors whose comma-separated __ink_series text holds this series id as a
        // whole item, so id 1 does not count a color of "11,12".
        new Executer(getActivity(), "SELECT *," + "(SELECT count(*) FROM __colors WHERE " +
                "',' || __ink_series || ',' LIKE '%,' || __ink_series.__id || ',%') as  colors_count FROM __ink_series", new BeforeAction() {
            @Override
            public void onBefore() {
            }
        }, new Runner() {
            @Override
            public void run(Cursor cursor) throws Exception {
                // Runs on the background thread with the cursor already positioned on its first
                // row.
                loadInkColors(cursor);
            }
        }, new AfterAction() {
            @Override
            public void onAction() throws Exception {
                // Runs on the UI thread after loading, so touching the RecyclerView is allowed
                // here.
                setUpAdapter();
            }
        }, true);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The do-while reads the current row before advancing, which relies on Executer having moved
     * to the first row. For example, three series rows produce three InkColorsModal entries, each
     * carrying the colors_count from the subquery. A null cursor adds nothing.
     */
    void loadInkColors(Cursor cursor) throws Exception {
        if (cursor != null) {
            do {
                list.add(new InkColorsModal(SQL.getInts(cursor, "__id"), SQL.getStrings(cursor, "__name"), SQL.getStrings(cursor, "__small_desc"), SQL.getStrings(cursor, "__sm_logo"),
                        SQL.getStrings(cursor, "__url"), SQL.getInts(cursor, "colors_count")));
            } while (cursor.moveToNext());
        }
    }

    void setUpAdapter() throws Exception {
        adapter = new InkColorsAdapter(getActivity(), list);
        recyclerView.addItemDecoration(new SpacesItemDecoration(10));
        // A span count of 1 makes the grid a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.setAdapter(adapter);
    }
}
