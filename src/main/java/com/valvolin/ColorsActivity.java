/*
 * Shows, in a three-column grid, the colors of one ink series whose id and name come from the
 * intent. onCreate sets the action bar title and subtitle and passes a query for that series,
 * ordered by sort order, to Executer with three callbacks. addColors turns a cursor into
 * ColorsModal items in list, and setUpRecycler hands list and the series id to a ColorsAdapter on
 * the bound RecyclerView.
 */
package com.valvolin;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adapters.ColorsAdapter;
import com.lansato.SQL;
import com.lansato.SpacesItemDecoration;
import com.dalbevex.Executer;
import com.cyravan.ColorsModal;

import java.util.ArrayList;
import java.util.List;

public class ColorsActivity extends AppCompatActivity {
    public static final String ARG_CID = "__cid";
    public static final String ARG_NAME = "__name";
    private ColorsAdapter adapter;
    private List<ColorsModal> list = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    static void emptyCallback() {
    }

    /**
     * Uses do-while, so the cursor must already be on its first row; a null cursor adds nothing.
     */
    void addColors(Cursor c) throws Exception {
        if (c != null) {
            do {
                list.add(new ColorsModal(SQL.getInts(c, SQL.CLR_ID), SQL.getStrings(c, SQL.CLR_SMALL_IMAGE)));
            } while (c.moveToNext());
        }
    }

    void setUpRecycler() throws Exception {
        // The series id defaults to 0 when the intent carries none.
        adapter = new ColorsAdapter(this, list, getIntent().getIntExtra(ARG_CID, 0));
        recyclerView.addItemDecoration(new SpacesItemDecoration(20));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_social_media);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("View Colors");
        getSupportActionBar().setSubtitle(getIntent().getStringExtra(ARG_NAME));
        // Matches the whole series id as one item of the comma list of __ink_series, so id 1 does
        // not match 12 or 21. The id is an int from the intent, so only digits reach the query.
        new Executer(this, "SELECT * FROM __colors WHERE ',' || __ink_series || ',' LIKE '%,' || " + getIntent().getIntExtra(ARG_CID, 0) + " || ',%' ORDER BY __sort_order ASC", new ColorsEmptyCallback(), new ColorsCursorCallback(this), new ColorsLoadedCallback(this), true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home arrow closes the screen like the back key.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
