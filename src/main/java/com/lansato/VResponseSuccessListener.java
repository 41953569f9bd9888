/*
 * Adapts a VResponse to Volley's string listener: each raw reply string is passed with the stored
 * callback to Network.handleResponse.
 */
package com.lansato;

import com.android.volley.Response;

final class VResponseSuccessListener implements Response.Listener<String> {
    private final VResponse callback;

    private void forwardResponse(String reply) {
        Network.handleResponse(callback, reply);
    }

    public VResponseSuccessListener(VResponse callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(String reply) {
        forwardResponse(reply);
    }
}
