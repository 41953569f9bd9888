/*
 * Reads three integer color channels from the launching Intent and turns them into decimal
 * strings. A background task passes them to the SQL helper's findRelatedRGB query, and the
 * resulting cursor rows are shown as a one-column list. The SQL helper is opened in onCreate and
 * closed at the end of onPostExecute, so its connection lasts only for this one query rather than
 * for the activity. If the cursor is null or has no rows, a "No Colors Found" toast is shown and
 * the activity finishes.
 */
package com.valvolin;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adapters.ResultColorsAdapter;
import com.lansato.SQL;
import com.lansato.SpacesItemDecoration;
import com.cyravan.ColorsModal;

import java.util.ArrayList;
import java.util.List;

public class ColorsActivityScanner extends AppCompatActivity {

    /// Passed Arguments....
    public static final String ARG_COLOR_RED    = "__color_red"   ;
    /**
     * These keys and ARG_COLOR_RED are the Intent extras read with getIntExtra in onCreate; any
     * missing extra defaults to 0.
     */
    public static final String ARG_COLOR_GREEN  = "__color_green" ;
    public static final String ARG_COLOR_BLUE   = "__color_blue"  ;

    private Toolbar toolbar;
    /**
     * Filled row by row in onPostExecute and never cleared; the task is started once per onCreate,
     * so each result is added only once.
     */
    private List<ColorsModal>list               =  new ArrayList<>();

    /**
     * Must be open while doInBackground runs; it is closed after onPostExecute has read the
     * cursor, on both the found and not-found branches.
     */
    SQL sql;
    private ResultColorsAdapter adapter;

    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_colors);
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        sql =  new SQL(ColorsActivityScanner.this);
        // Opened before the task is started, because the task's background query uses this
        // connection.
        sql.open();

        setSupportActionBar(toolbar);
        // These calls must follow setSupportActionBar so that they configure the toolbar installed
        // as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Scan Results");

        // Concatenating with an empty string gives the decimal text, e.g. a red extra of 255
        // becomes "255" and a missing extra becomes "0", because the task takes String parameters.
        String red   = ""+getIntent().getIntExtra(ARG_COLOR_RED,0);
        String green = ""+getIntent().getIntExtra(ARG_COLOR_GREEN,0);
        String blue  = ""+getIntent().getIntExtra(ARG_COLOR_BLUE,0);

        // The argument order red, green, blue matches params[0], params[1], params[2] in
        // doInBackground.
        new FindColorsTask().execute(red,green,blue);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen; super is still called and its result returned for every
        // item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    class FindColorsTask extends AsyncTask<String, Void, Cursor> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Cursor doInBackground(String... params) {
            // Runs off the UI thread; the cursor it returns may be null, and onPostExecute handles
            // that case.
            return sql.findRelatedRGB(params[0], params[1], params[2]);
        }
        @Override
        protected void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);

            // Runs on the UI thread, so the adapter and RecyclerView can be set up here.
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            // Each iteration reads the current row by column name into a new
                            // ColorsModal, in the constructor's order: id, ink series, image,
                            // name, pms, color.
                            list.add(new ColorsModal(SQL.getInts(cursor, "__id"), SQL.getInts(cursor, "__ink_series"), SQL.getStrings(cursor, "__sm_img"), SQL.getStrings(cursor, "__name"), SQL.getStrings(cursor, "__pms"), SQL.getStrings(cursor, "__color")));
                        } while (cursor.moveToNext());
                    }
                }
                // The adapter is created and attached even when nothing matched; the empty check
                // comes after this.
                adapter = new ResultColorsAdapter(ColorsActivityScanner.this, list , -100);
                recyclerView.addItemDecoration(new SpacesItemDecoration(20));
                recyclerView.setLayoutManager(new GridLayoutManager(ColorsActivityScanner.this, 1));
                recyclerView.setAdapter(adapter);
                // An empty list means the cursor was non-null but produced no rows; the user sees
                // the same toast as in the null case.
                if(list.isEmpty()){
                    Toast.makeText(getApplicationContext(),"No Colors Found",Toast.LENGTH_LONG).show();
                    finish();
                }
                // Safe to close here because every value has already been read into list.
                cursor.close();
            } else {
                Toast.makeText(getApplicationContext(),"No Colors Found",Toast.LENGTH_LONG).show();
                finish();
            }
            // Reached on both branches, so the connection opened in onCreate is always released
            // once the result arrives.
            sql.close();
        }
    }

}
