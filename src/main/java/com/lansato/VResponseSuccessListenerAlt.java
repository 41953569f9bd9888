package com.lansato;

import com.android.volley.Response;

/**
 * Same as VResponseSuccessListener but forwards to Network.handleAltResponse.
 */
final class VResponseSuccessListenerAlt implements Response.Listener {
    private final Object callback;

    private void forwardResponse(Object object) {
        Network.handleAltResponse((VResponse) this.callback, (String) object);
    }

    public VResponseSuccessListenerAlt(Object callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object object) {
        forwardResponse(object);
    }
}
