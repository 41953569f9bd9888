package com.lansato;

import com.android.volley.Response;

/**
 * Volley success listener that passes the raw reply to Network.handleResponse along with its
 * VResponse callback.
 */
final class VResponseSuccessListener implements Response.Listener {
    private final Object callback;

    private void forwardResponse(Object object) {
        // Expects a String reply from the request; any other reply type throws ClassCastException
        // here.
        Network.handleResponse((VResponse) this.callback, (String) object);
    }

    public VResponseSuccessListener(Object callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object object) {
        forwardResponse(object);
    }
}
