/*
 * Lists videos fetched over the network and lets the user search them or return to the full list.
 * getData and search each build a request map (an action, plus a query for search) and send it
 * through a new Network object. Their VResponse callbacks show progress on the host MainActivity
 * around the request, then rebuild list, the adapter and the layout manager from the JSON "data"
 * array. Both paths share list, adapter and the network field, so each request replaces the
 * previous one in network. The host activity must be a MainActivity, because the callbacks and
 * onDetach cast getActivity to it.
 */
package com.zalnevan;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.adapters.VideosAdapter;
import com.lansato.Network;
import com.lansato.SpacesItemDecoration;
import com.lansato.VResponse;
import com.valvolin.MainActivity;
import com.valvolin.R;
import com.cyravan.VideosModal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideosFragment extends Fragment {

    /**
     * Shared by the full list and the search results; each successful response clears it before
     * refilling.
     */
    private List<VideosModal> list = new ArrayList<>();
    private VideosAdapter adapter;

    @BindView(R.id.tv_not_found)
    TextView tv_not_found;

    @BindView(R.id.layout)
    LinearLayout layout;

    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.tv_clear)
    TextView tv_clear;

    /**
     * Holds only the most recent request, which is the only one onDetach cancels; it is first set
     * when onCreateView calls getData.
     */
    Network network;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public static VideosFragment newInstance() {
        return new VideosFragment();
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

        View v = inflater.inflate(R.layout.fragment_videos, container, false);
        ButterKnife.bind(this, v);

        // Added once per inflated view, since responses replace only the adapter and layout
        // manager, not decorations.
        recyclerView.addItemDecoration(new SpacesItemDecoration(0,10));

        // Loads the full, unfiltered list each time the view is created.
        getData();

        return v;
    }

    /**
     * Hiding tv_clear and emptying the field before reloading returns the screen to the unfiltered
     * list.
     */
    @OnClick(R.id.tv_clear)
    void clearSearch() {
        tv_clear.setVisibility(View.GONE);
        et_search.setText("");
        getData();
    }

    @OnClick(R.id.btn_search)
    void search() {
        // Trimming makes input of only spaces count as empty, so it sends no request and shows the
        // toast instead.
        String keyword = et_search.getText().toString().trim();
        if( keyword.isEmpty() ) {
            Toast.makeText(getActivity().getApplicationContext(),"Please enter keyword",Toast.LENGTH_LONG).show();
        } else {
            Map<String, String> data = new HashMap<>();
            data.put("action", Network.M_VIDEOS_SEARCH);
            data.put("query",keyword);
            // No extra headers are sent, but an empty map is still passed.
            Map<String, String> headers = new HashMap<>();
            network = new Network(getActivity());
            network.execute(data, new VResponse() {
                @Override
                public void before() {
                    ((MainActivity) getActivity()).showProgress();
                    layout.setVisibility(View.GONE);
                }
                @Override
                public void after() {
                    ((MainActivity) getActivity()).hideProgress();
                    layout.setVisibility(View.VISIBLE);
                }
                @Override
                public void output(JSONObject object) throws Exception {

                    // Only status RC100 is handled; any other status leaves list, the adapter and
                    // tv_not_found as they were.
                    if( object.getString("status").equals("RC100") ) {

                        JSONArray jsonArray = object.getJSONArray("data");
                        // tv_clear appears only after a successful search, giving the user a way
                        // back to the full list.
                        tv_clear.setVisibility(View.VISIBLE);
                        list.clear();
                        for( int i = 0; i < jsonArray.length(); i++ ) {

                            JSONObject jo = jsonArray.getJSONObject(i);

                            // Each item must carry title, description, date, image and url;
                            // getString throws JSONException if any is missing, which ends the
                            // loop with list only partly filled.
                            VideosModal modal = new VideosModal(jo.getString("title"),jo.getString("description"),jo.getString("date"), jo.getString("image"), jo.getString("url"));
                            list.add(modal);
                        }

                        // An empty data array, as from a search with no matches, leaves list empty
                        // and shows tv_not_found.
                        if( list.isEmpty() ) {
                            tv_not_found.setVisibility(View.VISIBLE);
                        } else {
                            tv_not_found.setVisibility(View.GONE);
                        }

                        // A new adapter and layout manager are built for every response rather
                        // than refreshing the old adapter.
                        adapter = new VideosAdapter(getActivity(),list);

                        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(),1);
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setAdapter(adapter);
                    }
                }
            },headers);
        }
    }

    /**
     * Same flow as search, but with action M_VIDEOS, no query and no change to tv_clear, so it
     * loads the unfiltered list.
     */
    private void getData() {
        Map<String, String> data = new HashMap<>();
        data.put("action", Network.M_VIDEOS);
        Map<String, String> headers = new HashMap<>();
        network = new Network(getActivity());
        network.execute(data, new VResponse() {
            @Override
            public void before() {
                ((MainActivity) getActivity()).showProgress();
                layout.setVisibility(View.GONE);
            }
            @Override
            public void after() {
                ((MainActivity) getActivity()).hideProgress();
                layout.setVisibility(View.VISIBLE);
            }
            @Override
            public void output(JSONObject object) throws Exception {

                if( object.getString("status").equals("RC100") ) {

                    JSONArray jsonArray = object.getJSONArray("data");
                    list.clear();
                    for( int i = 0; i < jsonArray.length(); i++ ) {

                        JSONObject jo = jsonArray.getJSONObject(i);

                        VideosModal modal = new VideosModal(jo.getString("title"),jo.getString("description"),jo.getString("date"), jo.getString("image"), jo.getString("url"));
                        list.add(modal);
                    }

                    if( list.isEmpty() ) {
                        tv_not_found.setVisibility(View.VISIBLE);
                    } else {
                        tv_not_found.setVisibility(View.GONE);
                    }

                    adapter = new VideosAdapter(getActivity(),list);

                    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(),1);
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setAdapter(adapter);
                }
            }
        },headers);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels the request held in network, then hides the host's progress indicator in case
        // that request was still showing it.
        network.cancel();
        ((MainActivity)getActivity()).hideProgress();
    }

}
