package com.valvolin;

import com.dalbevex.AfterAction;

/**
 * Builds ColorsActivity's grid once the query has finished, on the UI thread.
 */
public class ColorsLoadedCallback implements AfterAction {

    private ColorsActivity activity;

    public ColorsLoadedCallback(ColorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() throws Exception {
        activity.setUpRecycler();
    }
}
