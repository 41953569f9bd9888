/*
 * Shows social media entries, read through Executer under the "__smedia" key, as a single-column
 * RecyclerView. onCreateView empties list, then gives Executer an empty first callback,
 * parseCursor (which turns each cursor row into a SocialMedia) and bindRecyclerView (which wraps
 * list in a SocialMediaAdapter). list outlives each view, so it is cleared before every load.
 */
package com.zalnevan;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adapters.SocialMediaAdapter;
import com.lansato.SQL;
import com.lansato.SpacesItemDecoration;
import com.valvolin.R;
import com.dalbevex.Executer;
import com.cyravan.SocialMedia;

import java.util.ArrayList;
import java.util.List;

public class SocialMediaFragment extends Fragment {

    private List<SocialMedia> list = new ArrayList<>();
    private SocialMediaAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public static SocialMediaFragment newInstance() {
        return new SocialMediaFragment();
    }

    /**
     * Reads from the cursor's current row forward with do/while, so the cursor must already be
     * positioned on its first row; a non-null cursor with no rows is not checked here. A null
     * cursor adds nothing. Rows are appended; onCreateView empties list before each read.
     */
    void parseCursor(Cursor cursor) throws Exception {
        Log.d("__DATA__","PRE");
        if( cursor != null ) {
            do {
                Log.d("__DATA__","EXE");

                // Each row needs the __name, __logo and __link columns, read through
                // SQL.getStrings in the order the SocialMedia constructor takes them.
                SocialMedia m = new SocialMedia(SQL.getStrings(cursor,"__name"),SQL.getStrings(cursor, "__logo"),SQL.getStrings(cursor,"__link"));
                list.add(m);
            }while (cursor.moveToNext());
        }
    }

    void bindRecyclerView() throws Exception {

        Log.d("__DATA__","POST : "+list.size());

        adapter = new SocialMediaAdapter(getActivity(),list);

        // addItemDecoration adds rather than replaces, so two calls on one RecyclerView would
        // stack two spacings; each onCreateView inflates a new view, so this runs once per view.
        recyclerView.addItemDecoration(new SpacesItemDecoration(10));
        // A span count of 1 gives one column, laid out as a vertical list.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(),1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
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

        View v = inflater.inflate(R.layout.fragment_social_media, container, false);
        ButterKnife.bind(this, v);

        // Without this, recreating the view would append the same rows again after those from the
        // last load.
        list.clear();
        // bindRecyclerView reads list, so it shows only the rows parseCursor has already added by
        // the time it runs.
        new Executer(getActivity(),"__smedia",()->{
        },cursor -> parseCursor(cursor),() -> {
            bindRecyclerView();
        });

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
