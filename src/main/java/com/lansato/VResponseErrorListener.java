/*
 * Adapts a VResponse to Volley's error listener interface: each VolleyError Volley reports is
 * passed, together with the callback stored at construction, to Network.handleError.
 */
package com.lansato;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class VResponseErrorListener implements Response.ErrorListener {
    private final VResponse callback;

    private void forwardError(VolleyError volleyError) {
        Network.handleError(callback, volleyError);
    }

    public VResponseErrorListener(VResponse callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        forwardError(volleyError);
    }
}
