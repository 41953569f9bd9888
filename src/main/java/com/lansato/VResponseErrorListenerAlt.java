package com.lansato;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Same as VResponseErrorListener but sends the failure to Network.handleAltError instead of
 * handleError.
 */
final class VResponseErrorListenerAlt implements Response.ErrorListener {
    private final Object callback;

    private void forwardError(VolleyError volleyError) {
        Network.handleAltError((VResponse) this.callback, volleyError);
    }

    public VResponseErrorListenerAlt(Object callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        forwardError(volleyError);
    }
}
