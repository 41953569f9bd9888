/*
 * Adapts a VResponse to Volley's error listener interface: each VolleyError Volley reports is
 * passed, together with the callback stored at construction, to Network.handleAltError instead.
 */
package com.lansato;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class VResponseErrorListenerAlt implements Response.ErrorListener {
    private final VResponse callback;

    private void forwardError(VolleyError volleyError) {
        Network.handleAltError(callback, volleyError);
    }

    public VResponseErrorListenerAlt(VResponse callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        forwardError(volleyError);
    }
}
