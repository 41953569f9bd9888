/*
 * Loads the about-us table through an Executer and shows its logo and description. The row
 * callback copies the columns into the logo and description fields. The after-action then sets the
 * text and has Picasso load the logo, so these fields carry the data from one callback to the
 * other.
 */
package com.zalnevan;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.SQL;
import com.squareup.picasso.Picasso;
import com.valvolin.R;
import com.dalbevex.Executer;

/**
 * Shows the logo and text of the synced about-us row.
 */
public class AboutFragment extends Fragment {

    private ImageView iv_logo;
    private TextView tv_description;
    /**
     * Starting as empty strings keeps showAbout from setting null text when no row was read.
     */
    private String logo = "";
    private String description = "";

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    /**
     * Runs on the background thread; with several rows the last one wins.
     */
    void parseCursor(Cursor cursor) throws Exception {
        // The do-while reads the current row before moving, so the cursor must already sit on a
        // row.
        do {
            logo = SQL.getStrings(cursor, SQL.A_LOGO);
            description = SQL.getStrings(cursor, SQL.A_DESCRIPTION);
        } while (cursor.moveToNext());
    }

    void showAbout() throws Exception {
        tv_description.setText(description);
        // Placeholder and error use the same drawable, so a failed load leaves the placeholder
        // showing.
        Picasso.with(getActivity()).load("http://inkcatalog.example/admin//app-resources/" + "about-us/" + logo)
                .placeholder(R.drawable.placeholder_big)
                .error(R.drawable.placeholder_big)
                .into(iv_logo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_about, container, false);
        iv_logo = v.findViewById(R.id.iv_logo);
        tv_description = v.findViewById(R.id.tv_description);

        // The before-action is empty. The views are looked up first because showAbout writes into
        // them.
        new Executer(getActivity(), SQL.TBL_ABOUT, () -> {
        }, cursor -> parseCursor(cursor), () -> showAbout());

        return v;
    }
}
