/*
 * Adapts a VResponse to Volley's string listener: each raw reply string is passed with the stored
 * callback to Network.handleAltResponse.
 */
package com.lansato;

import com.android.volley.Response;

final class VResponseSuccessListenerAlt implements Response.Listener<String> {
    private final VResponse callback;

    private void forwardResponse(String reply) {
        Network.handleAltResponse(callback, reply);
    }

    public VResponseSuccessListenerAlt(VResponse callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(String reply) {
        forwardResponse(reply);
    }
}
