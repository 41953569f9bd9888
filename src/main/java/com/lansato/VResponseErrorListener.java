package com.lansato;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error listener that hands the failure and its VResponse callback to Network.handleError.
 */
final class VResponseErrorListener implements Response.ErrorListener {
    private final Object callback;

    private void forwardError(VolleyError volleyError) {
        // The stored callback must be a VResponse, or this cast throws when an error arrives.
        Network.handleError((VResponse) this.callback, volleyError);
    }

    public VResponseErrorListener(Object callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        forwardError(volleyError);
    }
}
