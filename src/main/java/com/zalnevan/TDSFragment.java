/*
 * Shows entries read through Executer under the "__ink_series" key as a single-column list of
 * TDSModal items. onCreateView clears list and hands Executer an empty first callback, parseCursor
 * (which maps each cursor row to a TDSModal) and bindRecyclerView (which wraps list in a
 * TDSAdapter and attaches it).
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

import com.adapters.TDSAdapter;
import com.lansato.SQL;
import com.lansato.SpacesItemDecoration;
import com.valvolin.R;
import com.dalbevex.Executer;
import com.cyravan.TDSModal;

import java.util.ArrayList;
import java.util.List;

public class TDSFragment extends Fragment {

    private List<TDSModal> list = new ArrayList<>();
    private TDSAdapter adapter;

    @BindView(R.id.recyclerViewItem)
    RecyclerView recyclerView;

    public static TDSFragment newInstance() {
        return new TDSFragment();
    }

    /**
     * The cursor must already sit on its first row, because the row is read before moveToNext is
     * called. onCreateView empties list first, so a rebuilt view does not repeat entries.
     */
    void parseCursor(Cursor cursor) throws Exception {

        // A null cursor leaves list empty, so bindRecyclerView then shows an empty list.
        if( cursor != null ) {
            do {
                // Reads __name, __sm_logo and __tds; the logo column here is __sm_logo, not the
                // __logo used for social media rows.
                TDSModal m = new TDSModal(SQL.getStrings(cursor, "__name"), SQL.getStrings(cursor,"__sm_logo"), SQL.getStrings(cursor, "__tds"));
                list.add(m);
            }while (cursor.moveToNext());
        }
    }


    void bindRecyclerView() throws Exception {

        adapter = new TDSAdapter(getActivity(),list);

        // Adds spacing of 10 to the freshly inflated RecyclerView; decorations accumulate, so this
        // must not run twice on the same view.
        recyclerView.addItemDecoration(new SpacesItemDecoration(10));
        // Span count 1 makes a single column.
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

        View v = inflater.inflate(R.layout.fragment_tds, container, false);
        ButterKnife.bind(this, v);

        list.clear();
        // The second lambda fills list and the third builds the adapter from it, so the adapter
        // shows whatever parseCursor has added when bindRecyclerView runs.
        new Executer(getActivity(),"__ink_series",()->{
        },cursor -> {
            parseCursor(cursor);
        },() -> bindRecyclerView());

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
