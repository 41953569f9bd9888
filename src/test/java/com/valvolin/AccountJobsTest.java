/*
 * Robolectric tests that start the app through Start.launch and follow, then drive screens by
 * typing into fields and clicking views. They check field errors, toasts, started activities, the
 * login stored by Auth and the rows of the local SQL tables. api posts straight to the stub server
 * to set up or read back server state. click and drawer idle the main looper so that posted work
 * runs before the asserts. toast and idleUntil poll for results that arrive later. newUser makes a
 * fresh account, so tests that change a profile or password leave the demo login as it is.
 */
package com.valvolin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.Auth;
import com.lansato.SQL;
import com.valvolin.stub.StubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

import static com.valvolin.stub.Start.follow;
import static com.valvolin.stub.Start.idleUntil;
import static com.valvolin.stub.Start.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, each from the app's start: Splash, sign in/up, forgot password, drawer, videos, settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Shared by the Auth, SQL and connectivity lookups in every test.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void splashSkipsSyncOfflineElseFillsTablesAndRoutesByLogin() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after the offline launch.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes NetworkUtil report offline, so Splash skips the sync.
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no stored login the offline launch lands on Login.
        assertTrue(follow(launch()) instanceof Login);
        // No sync ran, so the colours table is still empty.
        assertEquals(0, rows(SQL.TBL_COLORS));

        shadowOf(cm).setActiveNetworkInfo(online);
        // Storing a login makes the next launch route to MainActivity instead of Login.
        new Auth(app).setAuth("demo", "demo@example.com", "demo123");
        assertTrue(follow(launch()) instanceof MainActivity);
        // Each synced table must hold as many rows as the matching array in the catalogue file.
        JSONObject catalogue = new JSONObject(new String(Files.readAllBytes(new File("stubs/server/catalogue.json").toPath())));
        assertEquals(catalogue.getJSONArray("color_list").length(), rows(SQL.TBL_COLORS));
        assertEquals(catalogue.getJSONArray("ink_series_list").length(), rows(SQL.TBL_INK_SERIES));
        assertEquals(catalogue.getJSONArray("gallary_list").length(), rows(SQL.TBL_GALLARY));
        assertEquals(catalogue.getJSONArray("social_media_list").length(), rows(SQL.TBL_SOCIAL_MEDIA));
        assertEquals(catalogue.getJSONArray("about_us_list").length(), rows(SQL.TBL_ABOUT));
    }

    @Test
    public void signInChecksFieldsAndPasswordThenOpensMain() throws Exception {
        Activity login = follow(launch());
        // With both fields empty, both errors are set by one click, so validation does not stop at
        // the first empty field.
        click(login, R.id.btn_login);
        assertEquals("Please Enter Username", error(login, R.id.til_username));
        assertEquals("Please Enter Password", error(login, R.id.til_password));

        // A wrong password shows a toast, starts no activity and stores no login.
        signIn(login, "demo", "wrong");
        toast("Invalid username or password.");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(new Auth(app).isLoggedIn());

        // The right password opens main and stores the account's name and mail.
        assertTrue(follow(signIn(login, "demo", "demo123")) instanceof MainActivity);
        assertEquals("demo", new Auth(app).getUsername());
        assertEquals("demo@example.com", new Auth(app).getMail());
    }

    @Test
    public void signUpChecksFieldsSendsPictureAndTheNewUserSignsIn() throws Exception {
        // The sign-up link on Login opens the register screen.
        Activity register = follow(click(follow(launch()), R.id.tv_signup));
        click(register, R.id.btn_register);
        assertEquals("Please Enter First Name", error(register, R.id.til_fname));

        // nanoTime gives a username unique to this run.
        String user = "new" + System.nanoTime();
        // fields and ids run in parallel: fields[i] is typed into ids[i]. The second address line
        // stays empty.
        String[] fields = {"Ann", "Lee", user, user + "@example.com", "pw1", "555", "Ohio", "Dayton", "45402", "2 Elm St", ""};
        int[] ids = {R.id.et_fname, R.id.et_lname, R.id.et_uname, R.id.et_email, R.id.et_password, R.id.et_phone,
                R.id.et_state, R.id.et_city, R.id.et_zip, R.id.et_address, R.id.et_address_2};
        for (int i = 0; i < ids.length; i++) {
            type(register, ids[i], fields[i]);
        }
        // A confirm password that differs from pw1 must be refused with the field error.
        type(register, R.id.et_cpass, "pw2");
        click(register, R.id.btn_register); // refused: a sign-up sent here would take the name without the picture
        assertEquals("Password & Confirm Password not match.", error(register, R.id.til_cpass));
        type(register, R.id.et_cpass, "pw1");
        // The error clears on typing the matching password, without another click.
        assertNull(error(register, R.id.til_cpass));

        // Tapping the picture opens a chooser.
        click(register, R.id.profile_image);
        Intent chooser = shadowOf(register).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picture = Uri.parse("content://media/picked/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The content resolver serves an 8x8 PNG for the picked URI, so the screen can read a real
        // image.
        shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        // Delivers the pick as though the user chose the picture in the chooser.
        shadowOf(register).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));

        // A complete form registers and returns to Login, where the new user can sign in.
        Activity login = follow(click(register, R.id.btn_register));
        assertTrue(login instanceof Login);
        assertTrue(follow(signIn(login, user, "pw1")) instanceof MainActivity);
        // The profile name the server stores must start with upload-, which shows the picture was
        // sent with the sign-up.
        String profile = api(user, "pw1", "action", "get_profile_image").getJSONArray("data").getJSONObject(0).getString("profile");
        assertTrue(profile, profile.startsWith("upload-"));
    }

    @Test
    public void forgotPasswordChecksMailWithServerThenBackToLogin() throws Exception {
        // The forgot-password link on Login opens this screen.
        Activity forgot = follow(click(follow(launch()), R.id.tv_forgot_password));
        click(forgot, R.id.btn_login);
        assertEquals("Please enter email address.", error(forgot, R.id.til_email));

        // An unknown mail shows a toast and leaves the screen open.
        type(forgot, R.id.et_email, "nobody@example.com");
        click(forgot, R.id.btn_login);
        toast("Email not found.");
        assertNull(shadowOf(forgot).getNextStartedActivity());

        type(forgot, R.id.et_email, "demo@example.com");
        // A known mail goes back to Login.
        assertTrue(follow(click(forgot, R.id.btn_login)) instanceof Login);
    }

    @Test
    public void mainHeaderShowsStoredUserAndLoadsProfileImage() throws Exception {
        // CatalogueJobsTest.main signs in as demo and opens MainActivity.
        Activity main = CatalogueJobsTest.main();
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("demo", text(header, R.id.head_username));
        assertEquals("demo@example.com", text(header, R.id.head_email));
        ImageView image = header.findViewById(R.id.head_profile_image);
        // Passes once Picasso has put its own drawable into the header image.
        assertTrue(idleUntil(() -> image.getDrawable().getClass().getSimpleName().equals("PicassoDrawable")));
    }

    @Test
    public void videosListSearchRefusesBlankKeywordAndClears() throws Exception {
        Activity main = drawer(CatalogueJobsTest.main(), R.id.nav_videos);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The unfiltered list holds four videos once loaded.
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4));

        // A keyword of only spaces is refused like an empty one.
        type(main, R.id.et_search, "  ");
        click(main, R.id.btn_search);
        toast("Please enter keyword");

        // Searching nylon leaves one video and shows the clear link.
        type(main, R.id.et_search, "nylon");
        click(main, R.id.btn_search);
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("Printing on Nylon", text(list.getChildAt(0), R.id.tv_title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_clear).getVisibility());

        // Clear brings back all four videos and hides the link again.
        click(main, R.id.tv_clear);
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 4));
        assertEquals(View.GONE, main.findViewById(R.id.tv_clear).getVisibility());
    }

    @Test
    public void settingsLoadsChecksAndStoresProfile() throws Exception {
        // A fresh user keeps the city change away from the demo account.
        String user = newUser();
        Activity main = drawer(follow(launch()), R.id.nav_settings);
        // The form fills later from the server, so the test waits for the username to appear.
        assertTrue(idleUntil(() -> user.equals(text(content(main), R.id.et_uname))));
        assertEquals("Dayton", text(content(main), R.id.et_city));

        // An empty city must be refused with the field error.
        type(main, R.id.et_city, "");
        click(main, R.id.btn_register);
        assertEquals("Please Enter City", error(main, R.id.til_city));

        type(main, R.id.et_city, "Columbus");
        click(main, R.id.btn_register);
        toast("Profile updated.");
        // Reopening settings makes a new fragment. Waiting for a view other than before keeps the
        // test from reading the old form.
        View before = content(main);
        drawer(main, R.id.nav_settings);
        assertTrue(idleUntil(() -> content(main) != before && user.equals(text(content(main), R.id.et_uname))));
        // Columbus in the fresh form shows the server stored the change.
        assertEquals("Columbus", text(content(main), R.id.et_city));
    }

    @Test
    public void changePasswordChecksOldOneThenStoresNew() throws Exception {
        String user = newUser();
        // The change-password screen is reached from the settings button.
        Activity change = follow(click(drawer(follow(launch()), R.id.nav_settings), R.id.btn_change_password));
        click(change, R.id.btn_login);
        assertEquals("Please enter old password.", error(change, R.id.til_old));

        // A wrong old password shows a toast and the screen stays open.
        type(change, R.id.et_old, "wrong");
        type(change, R.id.et_new, "pw9");
        type(change, R.id.et_conf, "pw9");
        click(change, R.id.btn_login);
        toast("Old password is incorrect.");
        assertFalse(change.isFinishing());

        // With the right old password the screen closes and Auth holds the new password.
        type(change, R.id.et_old, "pw1");
        click(change, R.id.btn_login);
        assertTrue(idleUntil(change::isFinishing));
        assertEquals("pw9", new Auth(app).getPassword());
        // On the server the old password no longer logs in and the new one does, with the same
        // status a successful registration returns.
        assertEquals("RC101", api(user, "pw1", "action", "login").getString("status"));
        assertEquals("RC100", api(user, "pw9", "action", "login").getString("status"));
    }

    @Test
    public void logOutClearsLoginAndClosesMain() throws Exception {
        // Logging out drops the stored login and finishes main.
        Activity main = drawer(CatalogueJobsTest.main(), R.id.nav_logout);
        assertFalse(new Auth(app).isLoggedIn());
        assertTrue(main.isFinishing());
    }

    /** Registers a user on the server stand-in (city Dayton, password pw1) and stores it as signed in. */
    private String newUser() throws Exception {
        String user = "own" + System.nanoTime();
        // Registers without credential headers and with an empty image; RC100 is the status
        // expected on success.
        assertEquals("RC100", api("", "", "action", "register", "first_name", "Ann", "last_name", "Lee",
                "username", user, "email", user + "@example.com", "password", "pw1", "phone", "555", "state", "Ohio",
                "city", "Dayton", "zip", "45402", "street", "2 Elm St", "street_2", "", "image", "").getString("status"));
        // Storing the login makes the next launch open main as this user.
        new Auth(app).setAuth(user, user + "@example.com", "pw1");
        return user;
    }

    /** Posts straight to the server stand-in, to set up or read back server state. */
    private static JSONObject api(String user, String password, String... form) throws Exception {
        // The stub server must be running before the connection is opened.
        StubServer.start();
        HttpURLConnection c = (HttpURLConnection) new URL("http://inkcatalog.example/admin/api/").openConnection();
        c.setDoOutput(true);
        // Credentials travel as request headers, not in the form body.
        c.setRequestProperty("username", user);
        c.setRequestProperty("password", password);
        StringBuilder body = new StringBuilder();
        // form holds name/value pairs; only values are URL-encoded. For example ("action",
        // "login") becomes "&action=login". An odd-length form throws on form[i + 1].
        for (int i = 0; i < form.length; i += 2) {
            body.append('&').append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        // substring(1) drops the leading '&'. An empty form would throw here.
        c.getOutputStream().write(body.substring(1).getBytes("UTF-8"));
        return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
    }

    private static Activity signIn(Activity login, String user, String password) {
        type(login, R.id.et_username, user);
        type(login, R.id.et_password, password);
        // Returns the login screen, so the caller's follow moves to whatever the click started.
        return click(login, R.id.btn_login);
    }

    private static Activity drawer(Activity main, int item) {
        ((MainActivity) main).onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(item));
        // Idling lets the fragment transaction the handler posted commit before the test reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The view of the fragment the drawer put into the main screen. */
    private static View content(Activity main) {
        // The fragment in content_frame; this fails with a null pointer if none is attached.
        return ((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
    }

    private static Activity click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles the main looper so work the click posted has run before the method returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Sets the text without idling; any effect is checked after a later click.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Object root, int id) {
        // Accepts an activity or a view as root, so fragment views and list rows work too.
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        // Null when the layout shows no error, which lets tests assert an error was cleared.
        return error == null ? null : error.toString();
    }

    private static void toast(String text) throws Exception {
        // The expected text doubles as the failure message; the wait ends when the latest toast
        // matches.
        assertTrue(text, idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    private int rows(String table) {
        // try-with-resources closes the cursor; a new SQL helper is opened for each count.
        try (Cursor c = new SQL(app).open().getTable(table)) {
            return c.getCount();
        }
    }
}
