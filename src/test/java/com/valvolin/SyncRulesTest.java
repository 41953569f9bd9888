/*
 * Robolectric tests of Splash's SyncTask, which applies a server reply's insert lists and then its
 * update lists to the local tables, and of Network's private handleError, which routes Volley
 * errors to a VResponse. The sync tests use a Splash held at the camera permission step, so the
 * only SyncTask that writes the tables is the one the test runs. They wait until Splash starts its
 * next activity and then read tables through rows(). color() and series() build the JSON entries
 * used in the reply lists.
 */
package com.valvolin;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.lansato.Network;
import com.lansato.SQL;
import com.lansato.VResponse;
import com.valvolin.stub.Start;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the account jobs rest on: Splash's sync of the tables, and Network's error path. */
@RunWith(RobolectricTestRunner.class)
public class SyncRulesTest {
    /**
     * Application context shared by the SQL instances each test opens.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void syncReplacesTablesThenAppliesUpdateLists() throws Exception {
        Splash splash = waitingSplash();
        SQL sql = new SQL(app).open();
        // A colour and an about row absent from the reply; both must be gone afterwards, so the
        // sync replaces these tables rather than merging into them.
        ContentValues stale = new ContentValues();
        stale.put(SQL.CLR_ID, 9);
        stale.put(SQL.CLR_NAME, "Stale");
        sql.insert(SQL.TBL_COLORS, stale);
        stale = new ContentValues();
        stale.put(SQL.A_DESCRIPTION, "Old about");
        sql.insert(SQL.TBL_ABOUT, stale);

        // org.json reads this leniently: unquoted keys and single-quoted strings are accepted.
        JSONObject reply = new JSONObject("{insert: {"
                + "color_list: [" + color(1, "Red") + "," + color(2, "Blue") + "],"
                + "ink_series_list: [" + series("Classic") + "],"
                + "gallary_list: [{id: '1', image: 'a.png'}],"
                + "social_media_list: [{id: '1', name: 'Feed', logo: 'f.png', url: 'http://feed'}]},"
                + "update: {color_list: [" + color(2, "Navy") + "],"
                + "ink_series_list: [" + series("Classic Plus") + "],"
                + "gallary_list: [{id: '1', image: 'b.png'}],"
                + "social_media_list: [{id: '1', name: 'Feed 2', logo: 'f.png', url: 'http://feed2'}],"
                + "about_us_list: [{logo: 'l.png', description: 'New about'}]}}");
        // SyncTask is an inner class, so it is created through the splash instance.
        splash.new SyncTask().execute(reply);
        // Splash moving on marks the end of the sync.
        assertTrue(Start.idleUntil(() -> shadowOf(splash).getNextStartedActivity() != null));

        // Insert brought Red and Blue; the update list then renamed colour 2 to Navy and left
        // colour 1 as it was.
        assertEquals("1 Red,2 Navy", rows(sql, "SELECT __id || ' ' || __name FROM __colors ORDER BY __id"));
        assertEquals("Classic Plus", rows(sql, "SELECT __name FROM __ink_series"));
        assertEquals("b.png", rows(sql, "SELECT __link FROM __gallary"));
        assertEquals("Feed 2 http://feed2", rows(sql, "SELECT __name || ' ' || __link FROM __smedia"));
        // The about table appears only in the update list, yet its old row is replaced.
        assertEquals("New about", rows(sql, "SELECT __description FROM __about_us"));
    }

    @Test
    public void badSyncReplyLeavesTheCatalogueAsItWas() throws Exception {
        Splash splash = waitingSplash();
        SQL sql = new SQL(app).open();
        sql.db.execSQL("INSERT INTO __colors (__id, __name) VALUES (?, ?)", new Object[]{9, "Kept"});

        // The only colour entry has the id 'x' and no other fields; the table must keep its row
        // and Splash must still move on.
        splash.new SyncTask().execute(new JSONObject("{insert: {color_list: [{id: 'x'}]}}"));
        assertTrue(Start.idleUntil(() -> shadowOf(splash).getNextStartedActivity() != null));
        assertEquals("9 Kept", rows(sql, "SELECT __id || ' ' || __name FROM __colors"));
    }

    /** A Splash still waiting for the camera grant, so the sync a test runs on it is its only one. */
    private Splash waitingSplash() {
        // The camera refusal leaves Splash at its permission request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(splash).getNextStartedActivity(); // the permission dialog
        return splash;
    }

    @Test
    public void errorReplyReachesAfterAndItsBodyTheOutput() throws Exception {
        StringBuilder calls = new StringBuilder();
        VResponse response = new VResponse() {
            @Override
            public void output(JSONObject json) throws Exception {
                calls.append("output:").append(json.getString("message")).append(' ');
            }

            @Override
            public void after() {
                calls.append("after ");
            }
        };
        // handleError is private and static, so it is found by reflection and invoked with a null
        // receiver.
        Method handleError = Network.class.getDeclaredMethod("handleError", VResponse.class, VolleyError.class);
        handleError.setAccessible(true);
        // The first error carries a response body, so after runs and then output receives the
        // body's parsed message.
        handleError.invoke(null, response, new VolleyError(new NetworkResponse("{status: 'RC500', message: 'Server down'}".getBytes())));
        // NoConnectionError has no body, so only after runs.
        handleError.invoke(null, response, new NoConnectionError());
        assertEquals("after output:Server down after ", calls.toString());
    }

    private static String color(int id, String name) {
        // All colour channels are zero, and sort_order equals the id.
        return "{id: '" + id + "', name: '" + name + "', pms: 'P', small_image: 's.png', large_image: 'l.png',"
                + " ink_series: '1', color: '#000000', red: '0', green: '0', blue: '0', sort_order: '" + id + "'}";
    }

    private static String series(String name) {
        return "{id: '1', name: '" + name + "', small_logo: 's.png', footer_image: 'f.png', tds: 't.pdf',"
                + " small_desc: 'd', url: 'http://series'}";
    }

    /** The query's first column, rows joined with commas. */
    private static String rows(SQL sql, String query) {
        StringBuilder out = new StringBuilder();
        // try-with-resources closes the cursor even when a read fails.
        try (Cursor c = sql.getRecords(query)) {
            while (c.moveToNext()) {
                // Commas go only between rows, such as "1 Red,2 Navy"; no rows give "".
                out.append(out.length() == 0 ? "" : ",").append(c.getString(0));
            }
        }
        return out.toString();
    }
}
