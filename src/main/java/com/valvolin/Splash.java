/*
 * Serves as the launch screen. It first makes sure camera and storage permissions are granted.
 * Then, depending on the connectivity status, it either moves on at once or fetches a sync reply
 * and rewrites the local catalog tables from it before moving on. onCreate and
 * onRequestPermissionsResult each end in the same choice between moveToNext and loadData, and
 * loadData passes a successful reply to SyncTask, whose onPostExecute calls moveToNext. The SQL
 * handle opened in onCreate is shared by all of these and is closed only in moveToNext, which also
 * finishes the activity, so moveToNext must come after the sync has ended.
 */
package com.valvolin;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.lansato.Auth;
import com.lansato.MarshMallowPermission;
import com.lansato.Network;
import com.lansato.NetworkUtil;
import com.lansato.SQL;
import com.lansato.VResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Splash extends AppCompatActivity {

    /**
     * Opened once in onCreate and shared with the background sync task; moveToNext closes it.
     */
    private SQL sql;
    /**
     * Read only in moveToNext, to choose between the main screen and the login screen.
     */
    private Auth auth;
    /**
     * Kept as a field because onRequestPermissionsResult asks again through the same helper after
     * a refusal.
     */
    private MarshMallowPermission permission;

    /**
     * Asks the server for a full sync. Only a reply whose status is "RC100" is applied; any other
     * status shows the server's message as a toast and never calls moveToNext, so the splash stays
     * on screen.
     */
    private void loadData() {
        // The request carries only the sync action; the reply is handled in the callback, not
        // returned from this method.
        Map<String, String> p = new HashMap<String, String>();
        p.put("action", Network.M_SYNC);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("username", "");
        headers.put("password", "");
        new Network(Splash.this).execute(p, new VResponse() {
            @Override
            public void output(JSONObject resp) throws Exception {
                // A reply without "status" or "data" makes getString or getJSONObject throw
                // JSONException, which leaves output through its throws clause.
                if (resp.getString("status").equals("RC100")) {
                    JSONObject reply = resp.getJSONObject("data");
                    // The sync rewrites several tables, so it runs on AsyncTask's background
                    // thread; only the reply's "data" object is passed on.
                    new SyncTask().execute(reply);
                }else{
                    Toast.makeText(getApplication(), resp.getString("message"), Toast.LENGTH_LONG).show();
                }
            }
        }, headers);
    }


    /**
     * Routes by login state and then finishes the splash, so back from the next screen leaves the
     * app instead of returning here. Any sync has ended by then, so the database is closed.
     */
    private void moveToNext(){
        // Once this closes sql, nothing else in the activity may use it. SyncTask reaches here
        // only from onPostExecute, after its transaction has ended.
        sql.close();
        if (auth.isLoggedIn()) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        } else {
            startActivity(new Intent(getApplicationContext(), Login.class));
        }
        // finish comes after startActivity, so the splash is removed only once the next screen has
        // been launched.
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Opened before the permission checks because whichever path runs later, sync or
        // moveToNext, expects the database to be open.
        sql = new SQL(this);
        sql.open();
        auth = new Auth(getApplicationContext());
        permission = new MarshMallowPermission(this);

        // From Android M on, the camera and then the storage permission are checked before any
        // network work; the result then arrives in onRequestPermissionsResult. Older versions grant
        // them at install and go straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!permission.checkPermissionForCamera()) {
                permission.requestPermissionForCamera();
            } else if (!permission.checkPermissionForExternalStorage()) {
                permission.requestPermissionForExternalStorage();
            } else {
                // A connectivity status of 0 skips the sync and moves on with the tables as they
                // are; any other status syncs first.
                if(NetworkUtil.getConnectivityStatus(this)==0){
                    moveToNext();
                }else{
                    loadData();
                }
            }
        }else{
            if(NetworkUtil.getConnectivityStatus(this)==0){
                moveToNext();
            }else{
                loadData();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Storage: once it is granted the flow goes on; if it is refused, storage is requested
            // again.
            case MarshMallowPermission.EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE:
                // The length check keeps an empty result array from being indexed, and an empty
                // array is treated like a refusal.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    if(NetworkUtil.getConnectivityStatus(this)==0){
                        moveToNext();
                    }else{
                        loadData();
                    }
                }else{
                    Toast.makeText(getApplicationContext(), "External storage permission requires.", Toast.LENGTH_LONG).show();
                    // Asking again at once means the flow can continue only after a grant arrives.
                    permission.requestPermissionForExternalStorage();
                }
                break;
            // Camera: once it is granted, storage is checked next, so both grants are needed before
            // the sync or the next screen.
            case MarshMallowPermission.CAMERA_PERMISSION_REQUEST_CODE:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    if (!permission.checkPermissionForExternalStorage()) {
                        permission.requestPermissionForExternalStorage();
                    } else {
                        if(NetworkUtil.getConnectivityStatus(this)==0){
                            moveToNext();
                        }else{
                            loadData();
                        }
                    }
                }else{
                    Toast.makeText(getApplicationContext(), "Camera permission requires.", Toast.LENGTH_LONG).show();
                    // A refused camera request asks for the camera again and never reaches the
                    // storage request.
                    permission.requestPermissionForCamera();
                }
                break;
        }
    }

    /**
     * An inner class, so it writes through the activity's shared sql handle and finishes by
     * calling the activity's moveToNext.
     */
    public class SyncTask extends AsyncTask<JSONObject, Void, Void>{
        @Override
        protected Void doInBackground(JSONObject... jsonObjects) {
            // Any exception stops the sync where it is and is only logged. The sync runs as one
            // transaction, so the tables then keep what they held before, and onPostExecute still
            // moves on.
            sql.db.beginTransaction();
            try {
                // These four tables are emptied and refilled from "insert", so the "update" lists
                // below can only change rows that were just inserted. __about_us is emptied here
                // and again just before its refill.
                sql.delete("__colors");
                sql.delete("__gallary");
                sql.delete("__ink_series");
                sql.delete("__smedia");
                sql.delete("__about_us");

                // Both "insert" and "update" must be present with every listed array; a missing
                // key throws JSONException and rolls back the whole sync.
                JSONObject insert = jsonObjects[0].getJSONObject("insert");

                JSONArray colors = insert.getJSONArray("color_list");
                for (int i = 0; i < colors.length(); i++) {
                    JSONObject color_list = colors.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    // Ids arrive as strings and are parsed, so a non-numeric id throws
                    // NumberFormatException, which also aborts the sync.
                    values.put("__id", Integer.parseInt(color_list.getString("id")));
                    values.put("__name", color_list.getString("name"));
                    values.put("__pms", color_list.getString("pms"));
                    values.put("__sm_img", color_list.getString("small_image"));
                    values.put("__lg_img", color_list.getString("large_image"));
                    // Stored as the raw string; ViewColorDetails reads it back from __ink_series
                    // to decide whether to show a footer image.
                    values.put("__ink_series", color_list.getString("ink_series"));

                    values.put("__color", color_list.getString("color"));
                    values.put("__red", color_list.getString("red"));
                    values.put("__green", color_list.getString("green"));
                    values.put("__blue", color_list.getString("blue"));
                    values.put("__sort_order", color_list.getString("sort_order"));

                    sql.insert("__colors", values);
                }

                JSONArray ink_series = insert.getJSONArray("ink_series_list");
                for (int i = 0; i < ink_series.length(); i++) {
                    JSONObject series = ink_series.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    values.put("__id", Integer.parseInt(series.getString("id")));
                    values.put("__name", series.getString("name"));
                    values.put("__sm_logo", series.getString("small_logo"));
                    values.put("__footer_img", series.getString("footer_image"));
                    values.put("__tds", series.getString("tds"));
                    values.put("__small_desc", series.getString("small_desc"));
                    values.put("__url", series.getString("url"));
                    sql.insert("__ink_series", values);
                }

                JSONArray gallary_list = insert.getJSONArray("gallary_list");
                for (int i = 0; i < gallary_list.length(); i++) {
                    JSONObject gallary = gallary_list.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    values.put("__id", Integer.parseInt(gallary.getString("id")));
                    values.put("__link", gallary.getString("image"));
                    sql.insert("__gallary", values);
                }

                JSONArray social_media_list = insert.getJSONArray("social_media_list");
                for (int i = 0; i < social_media_list.length(); i++) {
                    JSONObject sm = social_media_list.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    values.put("__id", Integer.parseInt(sm.getString("id")));
                    values.put("__name", sm.getString("name"));
                    values.put("__logo", sm.getString("logo"));
                    values.put("__link", sm.getString("url"));
                    sql.insert("__smedia", values);
                }


                //update data in local db
                JSONObject update = jsonObjects[0].getJSONObject("update");

                // Each update matches its row by a where clause built from the parsed id, for
                // example id "12" gives "__id=12"; parsing first means only an integer reaches the
                // clause.
                JSONArray series_update = update.getJSONArray("ink_series_list");
                for (int i = 0; i < series_update.length(); i++) {
                    JSONObject series = series_update.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    values.put("__name", series.getString("name"));
                    values.put("__sm_logo", series.getString("small_logo"));
                    values.put("__footer_img", series.getString("footer_image"));
                    values.put("__tds", series.getString("tds"));
                    values.put("__small_desc", series.getString("small_desc"));
                    values.put("__url", series.getString("url"));
                    sql.update("__ink_series", values, "__id=" + Integer.parseInt(series.getString("id")));
                }

                JSONArray gallary_list_update = update.getJSONArray("gallary_list");
                for (int i = 0; i < gallary_list_update.length(); i++) {
                    JSONObject gallary = gallary_list_update.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    values.put("__id", gallary.getString("id"));
                    values.put("__link", gallary.getString("image"));
                    sql.update("__gallary", values, "__id=" + Integer.parseInt(gallary.getString("id")));
                }

                JSONArray social_media_list_update = update.getJSONArray("social_media_list");
                for (int i = 0; i < social_media_list_update.length(); i++) {
                    JSONObject sm = social_media_list_update.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    values.put("__name", sm.getString("name"));
                    values.put("__logo", sm.getString("logo"));
                    values.put("__link", sm.getString("url"));
                    sql.update("__smedia", values, "__id=" + Integer.parseInt(sm.getString("id")));
                }

                JSONArray colors_update = update.getJSONArray("color_list");
                for (int i = 0; i < colors_update.length(); i++) {
                    JSONObject color_list = colors_update.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    values.put("__name", color_list.getString("name"));
                    values.put("__ink_series", color_list.getString("ink_series"));
                    values.put("__sm_img", color_list.getString("small_image"));

                    values.put("__pms", color_list.getString("pms"));
                    values.put("__lg_img", color_list.getString("large_image"));
                    values.put("__color", color_list.getString("color"));
                    values.put("__red", color_list.getString("red"));
                    values.put("__green", color_list.getString("green"));
                    values.put("__blue", color_list.getString("blue"));
                    values.put("__sort_order", color_list.getString("sort_order"));
                    sql.update("__colors", values, "__id=" + Integer.parseInt(color_list.getString("id")));
                }


                // The list is read before the table is cleared, so a missing list throws before
                // the delete runs.
                JSONArray about_us = update.getJSONArray("about_us_list");
                //delete data before inserting new
                sql.delete("__about_us");
                for (int i = 0; i < about_us.length(); i++) {
                    JSONObject about_us_object = about_us.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    values.put("__logo", about_us_object.getString("logo"));
                    values.put("__description", about_us_object.getString("description"));
                    // These rows get no __id from the reply; each sync replaces the whole set.
                    sql.insert("__about_us", values);
                }
                // Reached only when every step above succeeded; without this mark, endTransaction
                // rolls back.
                sql.db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Ending the transaction in finally commits or rolls back on every path, so the
                // database is never still inside a transaction when moveToNext closes it.
                sql.db.endTransaction();
            }
            // The result is unused; onPostExecute moves on whether the sync succeeded or failed.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after doInBackground returns, so closing sql here cannot
            // overlap the transaction.
            moveToNext();
        }
    }


}
