/*
 * Hosts the app's navigation drawer and swaps the fragment shown in content_frame. onCreate binds
 * the views, fills the drawer header from Auth, fetches the profile picture and shows the home
 * fragment. Drawer selections map a menu id to a fragment and title, and changeFragment sets the
 * title at once and posts the replacement to the Handler. The scanner needs camera and external
 * storage grants, so onRequestPermissionsResult carries that flow on and opens the scanner once
 * both are granted. Activity and permission results go to the current fragment only when it is a
 * SettingsFragment.
 */
package com.valvolin;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lansato.Auth;
import com.lansato.MarshMallowPermission;
import com.lansato.Network;
import com.lansato.VResponse;
import com.zalnevan.AboutFragment;
import com.zalnevan.HomeFragment;
import com.zalnevan.InkColorsFragment;
import com.zalnevan.ScannerFragmentNew;
import com.zalnevan.SettingsFragment;
import com.zalnevan.SocialMediaFragment;
import com.zalnevan.TDSFragment;
import com.zalnevan.VideosFragment;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own drawer listener; onCreate registers it after the first fragment is
 * queued.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.avi_progress)
    AVLoadingIndicatorView avi_progress;
    @BindView(R.id.content_frame)
    FrameLayout content_frame;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Not bound by ButterKnife because it sits in the drawer header; onCreate looks it up there
     * before getImage uses it as the Picasso target.
     */
    private CircleImageView profile_image;
    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Created in onCreate on the UI thread, so posted fragment changes run on the main looper;
     * changeFragment must not be called before it exists.
     */
    private Handler mHandler;
    /**
     * Wraps the camera and external storage permission checks and requests used by the scanner
     * entry and the permission results.
     */
    MarshMallowPermission permission;

    /**
     * getImage
     * <p>
     * TO get profile image
     * make network connection and get the profile from server
     */
    private void getImage() {
        // The action value tells the server which operation to run; the credentials travel
        // separately in the login map.
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", Network.M_GET_PROFILE_IMAGE);

        // Username and password come from Auth, so this request assumes a user is already stored
        // there.
        Auth auth = new Auth(getApplicationContext());
        Map<String, String> login = new HashMap<String, String>();
        login.put("username", auth.getUsername());
        login.put("password", auth.getPassword());
        new Network(this).
                execute(params,
                        new VResponse() {
                            @Override
                            public void output(JSONObject jsonObject) throws Exception {
                                // Only status RC100 is treated as success; any other status shows
                                // the server's message instead.
                                String code = jsonObject.getString("status");
                                if (code.equals("RC100")) {

                                    JSONArray data = jsonObject.getJSONArray("data");
                                    // Uses the first entry of the data array; an empty array makes
                                    // getJSONObject(0) throw, and output passes the exception on.
                                    JSONObject object = data.getJSONObject(0);
                                    // The profile field is a file name appended to a fixed base
                                    // path, so the server must return just the name, not a full
                                    // URL.
                                    String url = "http://profile-host.example/admin//app-resources/profile-images/" +
                                            object.getString("profile");

                                    // Placeholder and error drawables are the same, so a slow or
                                    // failed load both leave the default white profile icon in the
                                    // header.
                                    Picasso.with(MainActivity.this)
                                            .load(url)
                                            .placeholder(R.drawable.profile_white)
                                            .error(R.drawable.profile_white)
                                            .into(profile_image);
                                } else {
                                    Toast.makeText(getApplication(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                }

                            }
                        }, login
                );
    }

    /**
     * rateUs
     * rate for this app
     */
    private void rateUs() {
        final String appName = getApplicationContext().getPackageName();
        // If no app handles the market: scheme, the ActivityNotFoundException is caught and
        // nothing is shown.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + appName)));
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * setToolbarTitle
     *
     * @param title - this param sets toolbar title
     */
    private void setToolbarTitle(String title) {
        // getSupportActionBar is only non-null after setSupportActionBar in onCreate, so this must
        // not run earlier.
        getSupportActionBar().setTitle(title);
    }

    /**
     * shareApp
     * share this app
     */
    private void shareApp() {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // Plain text lets any text-sharing app appear in the chooser.
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Color Chart App by Acme Print Works");
            // The body carries a Play Store link built from the package name, the same id rateUs
            // uses.
            sendIntent.putExtra(
                    Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n"
                            + "https://play.google.com/store/apps/details?id="
                            + getApplicationContext().getPackageName() +
                            " \n\n");
            // The chooser lists matching apps each time; any exception while building or starting
            // it is caught and ignored.
            startActivity(Intent.createChooser(sendIntent, "choose one"));
        } catch (Exception e) {
        }
    }

    /**
     * Public entry point for showing a fragment: the title changes right away, the fragment swap
     * follows on the Handler.
     */
    public void changeFragment(String title, Fragment fragment) {
        setToolbarTitle(title);
        // Posting defers the transaction until the current callback has returned, for example
        // until onNavigationItemSelected has closed the drawer.
        mHandler.post(() -> replaceFragment(fragment));
    }

    public void hideProgress() {
        // Public so other code can hide the shared loading indicator; showProgress is its
        // counterpart.
        avi_progress.smoothToHide();
    }

    /**
     * replaceFragment
     * <p>
     * Call or replace fragments
     * <p>
     * actually in case of drawer menu
     * we have to change fragments
     *
     * @param fragment - new instance of fragments
     */
    void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Fade in for the new fragment and fade out for the old one.
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // replace removes whatever fragment is in content_frame, so only one content fragment
        // exists at a time.
        transaction.replace(R.id.content_frame, fragment);
        // Allowing state loss avoids an IllegalStateException when the post runs after
        // onSaveInstanceState, at the cost that such a change may not survive a restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a SettingsFragment in content_frame gets the result forwarded here; other fragments
        // do not receive it from this activity.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (f instanceof SettingsFragment) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does it take the default
        // action.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView, since the annotated views have to exist in the
        // inflated layout.
        unbinder = ButterKnife.bind(this);
        // Makes getSupportActionBar non-null for setToolbarTitle.
        setSupportActionBar(toolbar);

        mHandler = new Handler();

        permission = new MarshMallowPermission(this);

        // The toggle links the toolbar's navigation icon to the drawer; syncState makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        Auth auth = new Auth(getApplicationContext());

        // The layout is expected to have one header view, taken at index 0.
        View header = navigationView.getHeaderView(0);
        TextView head_email = header.findViewById(R.id.head_email);
        head_email.setText(auth.getMail());

        TextView head_username = header.findViewById(R.id.head_username);
        head_username.setText(auth.getUsername());

        profile_image = header.findViewById(R.id.head_profile_image);
        // profile_image is assigned first because the image callback loads into it.
        getImage();

        // Runs on every onCreate, including recreation, so the home fragment replaces any restored
        // one.
        changeFragment(getString(R.string.app_name), HomeFragment.newInstance());
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unbinder.unbind();
        } catch (Exception e) {
        }

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home title is the default; items that set no title and leave fragment null change
        // nothing on screen.
        int title = R.string.title_home;
        // Stays null for share, rate, logout, and for the scanner while camera permission is
        // missing.
        Fragment fragment = null; // fragment to show in the content area
        switch (id) {
            case R.id.nav_home:
                fragment = HomeFragment.newInstance();
                break;
            case R.id.nav_ink:
                fragment = InkColorsFragment.newInstance();
                title = R.string.title_ink_colors;
                break;
            case R.id.nav_tds:
                fragment = TDSFragment.newInstance();
                title = R.string.title_tds;
                break;
            case R.id.nav_videos:
                fragment = VideosFragment.newInstance();
                title = R.string.title_videos;
                break;
            case R.id.nav_social_media:
                fragment = SocialMediaFragment.newInstance();
                title = R.string.title_social_media;
                break;
            case R.id.nav_settings:
                fragment = SettingsFragment.newInstance();
                title = R.string.title_settings;
                break;
            case R.id.nav_scanner:
                // Runtime permissions only exist from Android M; below that the scanner opens
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (permission.checkPermissionForCamera() == false) {
                        // Leaves fragment null; the scanner opens later from
                        // onRequestPermissionsResult once camera and storage are granted.
                        permission.requestPermissionForCamera();
                    } else {
                        fragment = ScannerFragmentNew.newInstance();
                    }
                } else {
                    fragment = ScannerFragmentNew.newInstance();
                }
                // Set in every scanner branch but used only when a fragment was created.
                title = R.string.title_scanner;
                break;
            case R.id.nav_about:
                fragment = AboutFragment.newInstance();
                title = R.string.title_about;
                break;
            case R.id.nav_share:
                shareApp();
                break;
            case R.id.nav_rate:
                rateUs();
                break;
            case R.id.nav_logout:
                // Clears the stored login and closes this activity.
                new Auth(getApplicationContext()).logout();
                finish();
                break;
            default:
                // Unknown menu ids fall back to the home fragment.
                fragment = HomeFragment.newInstance();
        }
        if (fragment != null) {
            changeFragment(getResources().getString(title), fragment);
        }

        // The drawer closes for every item, including share, rate and logout; returning true marks
        // the item as handled.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // While settings is shown, it receives all permission results, so the scanner branches
        // below are skipped.
        if (f instanceof SettingsFragment) {
            f.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            switch (requestCode) {
                case MarshMallowPermission.EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE: {
                    // An empty grantResults array, which Android delivers when the request is
                    // interrupted, counts as a denial.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        changeFragment(getString(R.string.title_scanner), ScannerFragmentNew.newInstance());
                    } else {
                        Toast.makeText(getApplicationContext(), "External storage permission requires.", Toast.LENGTH_LONG).show();
                        // Each denial shows a toast and asks again, so the scanner opens only
                        // after storage is granted.
                        permission.requestPermissionForExternalStorage();
                    }
                    break;
                }
                case MarshMallowPermission.CAMERA_PERMISSION_REQUEST_CODE:
                    // Camera grant for the scanner: e.g. camera granted with storage already
                    // granted opens the scanner at once; with storage missing, the storage
                    // request's result arrives in the case above.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // camera granted; the scanner also needs external storage
                        if (permission.checkPermissionForExternalStorage() == false) {
                            permission.requestPermissionForExternalStorage();
                        } else {
                            changeFragment(getString(R.string.title_scanner), ScannerFragmentNew.newInstance());
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Camera permission requires.", Toast.LENGTH_LONG).show();
                        // A denied camera request shows a toast and is asked again immediately.
                        permission.requestPermissionForCamera();
                    }
                    break;
            }
        }

    }

    public void showProgress() {
        // Public counterpart to hideProgress for showing the shared loading indicator.
        avi_progress.smoothToShow();
    }
}
