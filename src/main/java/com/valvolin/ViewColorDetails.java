/*
 * Shows one color from the local __colors table, with its large image and its ink series footer
 * image, and offers a share action. onCreate reads the ids from the intent and queries the color
 * through Executer. showColorCursor fills the name, PMS and image fields, and loadLargeImage
 * relies on the fields it sets. Sharing downloads the large image again on a background thread,
 * saves it to the device's image store and offers it in a send chooser, asking for storage
 * permission first when it is missing.
 */
package com.valvolin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lansato.MarshMallowPermission;
import com.lansato.SQL;
import com.dalbevex.Executer;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import ss.com.bannerslider.banners.Banner;

public class ViewColorDetails extends AppCompatActivity {

    /**
     * Read with a default of true, so an intent without this extra hides the footer image.
     */
    public static final String ARG_IS_FROM_SCANNER = "ARG_IS_FROM_SCANNER";

    public static final String ARG_COLOR_ID = "__arg_color_id";
    public static final String ARG_INK_SERIES_ID = "__arg_ink_series";
    @BindView(R.id.tv_pms)
    TextView tv_pms;
    @BindView(R.id.footer_image)
    ImageView footer_image;

    @BindView(R.id.large_image)
    ImageView large_image;

    @BindView(R.id.tv_color_name)
    TextView tv_color_name;

    /**
     * Both ids come from the intent and stay 0 when the extras are missing.
     */
    private int COLOR_ID = 0;
    private int INK_SERIES_ID = 0;
    private String INK_SERIES = "";
    /**
     * A file name relative to the colors folder, taken from __lg_img; the share download reuses
     * it.
     */
    private String IMAGE_URL = "";
    private boolean IS_FROM_SCANNER = false;

    private List<Banner> banners = new ArrayList<Banner>();
    /**
     * The full footer URL, set by showFooterCursor and read by loadFooterImage.
     */
    String bottom_image = "";

    /**
     * Saving the downloaded image to the gallery needs storage permission; if it is missing, the
     * share is continued in onRequestPermissionsResult.
     */
    private void share() {
        MarshMallowPermission permission = new MarshMallowPermission(this);
        if (!permission.checkPermissionForExternalStorage()) {
            permission.requestPermissionForExternalStorage();
        } else {
            shares();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MarshMallowPermission.EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE:
                // An empty result array counts as a refusal, and the share is then dropped with a
                // toast.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    shares();
                } else {
                    Toast.makeText(getApplicationContext(), "Storage Permission needed for download image.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Expects a cursor already on its first row, since the do-while reads before moving. With
     * several rows, the last row's values remain, and a null cursor leaves every field unchanged.
     */
    void showColorCursor(Cursor cursor) throws Exception{
        if (cursor != null) {
            do {
                tv_color_name.setText(SQL.getStrings(cursor, "__name"));
                tv_pms.setText(SQL.getStrings(cursor, "__pms"));
                IMAGE_URL = SQL.getStrings(cursor, "__lg_img");
                INK_SERIES = SQL.getStrings(cursor, "__ink_series");
            } while (cursor.moveToNext());
        }

    }

    /**
     * Must run after showColorCursor, because it reads the IMAGE_URL and INK_SERIES values that
     * showColorCursor sets.
     */
    void loadLargeImage() throws Exception{
        Picasso.with(this).load("http://inkcatalog.example/admin//app-resources/colors/"+IMAGE_URL)
                .placeholder(R.drawable.placeholder_big)
                .error(R.drawable.placeholder_big)
                .into(large_image);
        // The footer query runs only when the color names an ink series, and it filters on
        // INK_SERIES_ID from the intent.
        if(!INK_SERIES.isEmpty()){
            new Executer(this, "SELECT * FROM __ink_series WHERE __id IN("+INK_SERIES_ID+")", ()->{
            }, (cursor)->{
                showFooterCursor(cursor);
            }, ()->{
                loadFooterImage();
            }, true);
        }
    }

    /**
     * Reads the cursor in the same way as showColorCursor; if there are several rows, the last
     * one's footer URL wins.
     */
    void showFooterCursor(Cursor cursor) throws Exception{
        if(cursor!=null){
            do {
                Log.d("__DATA__", "http://inkcatalog.example/admin//app-resources/ink-series/"+SQL.getStrings(cursor, "__footer_img"));
                bottom_image= "http://inkcatalog.example/admin//app-resources/ink-series/"+SQL.getStrings(cursor, "__footer_img");
            }while (cursor.moveToNext());
        }
    }

    void loadFooterImage() throws Exception{
        Picasso.with(this).load(bottom_image)
                .placeholder(R.drawable.bottom_placeholder)
                .error(R.drawable.bottom_placeholder).into(footer_image);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_color_details);
        // Must run before any view field is used; ViewColorDetails_ViewBinding assigns them.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Color Details");
        try {
            COLOR_ID = getIntent().getIntExtra(ARG_COLOR_ID, 0);
            INK_SERIES_ID = getIntent().getIntExtra(ARG_INK_SERIES_ID, 0);
            IS_FROM_SCANNER = getIntent().getBooleanExtra(ARG_IS_FROM_SCANNER, true);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Something wants wrong...", Toast.LENGTH_LONG).show();
            this.finish();
        }

        if(IS_FROM_SCANNER){
            footer_image.setVisibility(View.GONE);
        }

        // COLOR_ID is an int, so only digits are joined into the query text.
        new Executer(this, "SELECT * FROM __colors WHERE __id="+COLOR_ID, ()->{
        }, (cursor)->{
            showColorCursor(cursor);
        }, ()->{
            loadLargeImage();
        }, true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The two checks are independent, and the call to super runs after either one.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        if (item.getItemId() == R.id.nav_share_color) {
            share();
        }
        return super.onOptionsItemSelected(item);
    }

    public void shares() {
        new DownloadImage().execute();
    }

    /**
     * Downloads the full-size color image off the main thread. A progress dialog that cannot be
     * cancelled is shown in onPreExecute and dismissed in onPostExecute.
     */
    class DownloadImage extends AsyncTask<Void, Void, Bitmap> {
        private ProgressDialog dialog;

        @Override
        protected Bitmap doInBackground(Void... voids) {

            try {
                // try-with-resources closes the stream; an IOException and an undecodable stream
                // both end as a null bitmap.
                try (InputStream in = new URL("http://inkcatalog.example/admin//app-resources/colors/"+IMAGE_URL).openConnection().getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (dialog != null)
                dialog.dismiss();
            if (bitmap == null) {
                Toast.makeText(getApplicationContext(), "Image not downloaded, please try again...", Toast.LENGTH_LONG).show();
            } else {
                // The title is the color name with spaces turned into underscores, for example
                // "Deep Red" gives "Deep_Red". The returned string is parsed as the stream URI
                // below.
                String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, tv_color_name.getText().toString().replace(" ", "_"), null);
                Log.d("__DATA__", "" + pathofBmp);
                if (pathofBmp == null) {
                    // the gallery refused the image, e.g. storage full
                    Toast.makeText(getApplicationContext(), "Image not saved, please try again...", Toast.LENGTH_LONG).show();
                    return;
                }
                Uri bmpUri = Uri.parse(pathofBmp);

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The text repeats the shown name and PMS, so the share matches the screen rather
                // than a fresh query.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Color Name : "+tv_color_name.getText().toString()+"\nPMS# : "+tv_pms.getText().toString());
                sharingIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                sharingIntent.setType("image/jpg");
                startActivity(Intent.createChooser(sharingIntent, "Share with"));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(ViewColorDetails.this);
            dialog.setTitle("Downloading Image...");
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
