/*
 * Sends every call as a form POST to one endpoint through a Volley queue that each Network
 * instance creates for itself. The request returns the caller's params and headers maps unchanged.
 * VResponse callbacks run in a fixed order: before when the request is queued, then after on a
 * reply or an error, then output only if a JSON object could be read.
 */
package com.lansato;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

import java.util.Map;

/**
 * Posts an action with its form fields and headers to the server and hands the JSON reply to a
 * VResponse. Requests are tagged with this object, so cancel() drops only its own pending ones.
 */
public class Network {
    public static final String M_SYNC = "sync";
    public static final String M_LOGIN = "login";
    public static final String M_REGISTER = "register";
    public static final String M_FORGOT_PASSWORD = "forgot_password";
    public static final String M_CHANGE_PASSWORD = "change_password";
    public static final String M_GET_PROFILE = "get_profile";
    public static final String M_UPDATE_PROFILE = "update_profile";
    public static final String M_GET_PROFILE_IMAGE = "get_profile_image";
    public static final String M_VIDEOS = "videos";
    public static final String M_VIDEOS_SEARCH = "videos_search";

    /**
     * All M_ actions share this single URL; requests differ only by the params and headers the
     * caller passes.
     */
    private static final String URL = "http://inkcatalog.example/admin/api/";

    private final RequestQueue queue;

    public Network(Context context) {
        // Using the application context keeps the queue from holding on to an Activity; each
        // instance starts its own queue.
        this.queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public void execute(final Map<String, String> params, VResponse response, final Map<String, String> headers) {
        // Runs synchronously before the request is queued, so before always precedes after for the
        // same request.
        response.before();
        StringRequest request = new StringRequest(Request.Method.POST, URL,
                new VResponseSuccessListener(response), new VResponseErrorListener(response)) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        };
        // Tagging by this instance is what lets cancel find the pending requests.
        request.setTag(this);
        queue.add(request);
    }

    public void cancel() {
        queue.cancelAll(this);
    }

    static void handleResponse(VResponse response, String reply) {
        // after runs before parsing, so it fires even when the reply is not a JSON object; in that
        // case output is skipped and only the stack trace is printed.
        response.after();
        try {
            response.output(new JSONObject(reply));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void handleError(VResponse response, VolleyError error) {
        response.after();
        // An error with no response body, such as a timeout or no connection, gets only after and
        // never output.
        if (error.networkResponse != null && error.networkResponse.data != null) {
            try {
                // The error body is decoded with the platform default charset and passed to output
                // the same way as a successful reply.
                response.output(new JSONObject(new String(error.networkResponse.data)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static void handleAltResponse(VResponse response, String reply) {
        // Delegates unchanged, so this path behaves exactly like handleResponse.
        handleResponse(response, reply);
    }

    static void handleAltError(VResponse response, VolleyError error) {
        // Delegates unchanged, so this path behaves exactly like handleError.
        handleError(response, error);
    }
}
