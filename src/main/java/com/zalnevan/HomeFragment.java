/*
 * Reads the gallery table through an Executer and shows each row as a page of a banner ViewPager.
 * The row callback turns every row into a Banner in the banners list. The after-action builds the
 * adapter from that list, so it must run after the rows are read.
 */
package com.zalnevan;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansato.SQL;
import com.valvolin.R;
import com.dalbevex.Executer;

import java.util.ArrayList;
import java.util.List;

import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.views.BannerAdapter;

/**
 * Shows the synced gallery rows as banner pages, or the empty view when there are none.
 */
public class HomeFragment extends Fragment {

    /**
     * Belongs to the fragment instance rather than its view, so it outlives a recreated view.
     */
    private List<Banner> banners = new ArrayList<>();
    private ViewPager viewPager;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * The cursor already sits on its first row; each row's bare file name becomes a full URL.
     */
    void parseCursor(Cursor cursor) throws Exception {
        do {
            banners.add(new Banner("http://inkcatalog.example/admin//app-resources/" + "gallery/" + SQL.getStrings(cursor, SQL.G_LINK)));
        } while (cursor.moveToNext());
    }

    void bindPager() throws Exception {
        BannerAdapter adapter = new BannerAdapter(getChildFragmentManager(), false, banners);
        // With no gallery rows the adapter shows the empty layout instead of pages.
        if (banners.isEmpty()) {
            adapter.setEmptyView(R.layout.layout_empty);
        }
        viewPager.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_home, container, false);
        viewPager = v.findViewById(R.id.view_pager);

        // Emptied before each query; without this a recreated view would add every banner a second
        // time.
        banners.clear();
        // Nothing runs before the query. parseCursor fills banners and bindPager then hands them
        // to the pager.
        new Executer(getActivity(), SQL.TBL_GALLARY, () -> {
        }, cursor -> parseCursor(cursor), () -> bindPager());

        return v;
    }
}
