/*
 * Robolectric tests that reach catalogue screens the way a user would. main signs in as demo and
 * launches the app. open and list pick a drawer item, then wait through shown until a new fragment
 * of the expected type shows a ready view. layout gives a list a fixed size so rows exist as view
 * holders for row, names and tap. tap returns the activity a row started, and colours and details
 * launch it and wait for its data. showsWide and chooserText check pictures loaded from the server
 * and share intents.
 */
package com.valvolin;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansato.Auth;
import com.lansato.SQL;
import com.valvolin.stub.Start;
import com.zalnevan.AboutFragment;
import com.zalnevan.HomeFragment;
import com.zalnevan.InkColorsFragment;
import com.zalnevan.SocialMediaFragment;
import com.zalnevan.TDSFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import ss.com.bannerslider.views.BannerAdapter;
import ss.com.bannerslider.views.fragments.BannerFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The catalogue jobs, each from the app's start: signed in as demo, Splash syncs the
 * stub server's catalogue and opens MainActivity; screens are reached through the drawer and taps.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueJobsTest {

    static MainActivity main() throws Exception {
        new Auth(RuntimeEnvironment.getApplication()).setAuth("demo", "demo@example.com", "demo123");
        MainActivity main = (MainActivity) Start.follow(Start.launch());
        // Idling runs the fragment transactions MainActivity posted while starting.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Waits until a fragment of the type, other than before, shows view id in the ready state. */
    @SuppressWarnings("unchecked")
    static <V extends View> V shown(MainActivity main, Fragment before, Class<?> type, int id, Predicate<V> ready)
            throws Exception {
        // A one-element array lets the lambda hand the found view out.
        Object[] view = new Object[1];
        assertTrue(type.getSimpleName() + " not shown", Start.idleUntil(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            // Checking identity against before keeps the old fragment, still attached until the
            // swap, from passing.
            return f != before && type.isInstance(f) && f.getView() != null
                    && (view[0] = f.getView().findViewById(id)) != null && ready.test((V) view[0]);
        }));
        return (V) view[0];
    }

    static <V extends View> V open(MainActivity main, int item, Class<?> type, int id, Predicate<V> ready)
            throws Exception {
        // Remembered so shown accepts only the fragment this selection puts in.
        Fragment before = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The handler must report the item as handled.
        assertTrue(main.onNavigationItemSelected(main.navigationView.getMenu().findItem(item)));
        return shown(main, before, type, id, ready);
    }

    /** A drawer item's list once its adapter is set, laid out so its rows can be read and tapped. */
    static RecyclerView list(MainActivity main, int item, Class<?> type, int id) throws Exception {
        return layout(open(main, item, type, id, (RecyclerView v) -> v.getAdapter() != null));
    }

    static RecyclerView layout(RecyclerView list) {
        // A fixed 1080x1920 measure and layout makes the list create view holders for its visible
        // rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static ViewPager home(MainActivity main, Fragment before) throws Exception {
        // Ready once the pager has an adapter; passing a fragment as before skips a home screen
        // already shown.
        return shown(main, before, HomeFragment.class, R.id.view_pager, (ViewPager v) -> v.getAdapter() != null);
    }

    /** The texts of a row's views, joined with '|'. */
    static String row(RecyclerView list, int position, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            // findViewHolderForAdapterPosition gives null for a row not laid out, which fails
            // here. Rows must fit into the layout size.
            View item = list.findViewHolderForAdapterPosition(position).itemView;
            // The separator goes in only after the first text; for example "Water Base|...|6
            // Colors".
            out.append(out.length() > 0 ? "|" : "").append(((TextView) item.findViewById(id)).getText());
        }
        return out.toString();
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads every adapter item, so all rows must be laid out.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(row(list, i, R.id.tv_name));
        }
        return names;
    }

    static Intent tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The application shadow records the activity the click started; null if none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static ColorsActivity colours(Intent open) throws Exception {
        // setup runs create, start and resume before the test waits for the adapter.
        ColorsActivity colors = Robolectric.buildActivity(ColorsActivity.class, open).setup().get();
        assertTrue(Start.idleUntil(() -> colors.recyclerView.getAdapter() != null));
        layout(colors.recyclerView);
        return colors;
    }

    static ViewColorDetails details(Intent open) throws Exception {
        ViewColorDetails details = Robolectric.buildActivity(ViewColorDetails.class, open).setup().get();
        // The PMS text fills once the colour row is loaded, so its length marks the screen as
        // ready.
        assertTrue(Start.idleUntil(() -> details.tv_pms.getText().length() > 0));
        return details;
    }

    /** The first colour of the first series, reached through the drawer and the taps. */
    static ViewColorDetails firstColour(MainActivity main) throws Exception {
        RecyclerView series = list(main, R.id.nav_ink, InkColorsFragment.class, R.id.recyclerView);
        // Series row 0 opens its colours, and colour row 0 opens the details.
        return details(tap(colours(tap(series, 0)).recyclerView, 0));
    }

    /** Waits for the image to show a picture twice as wide as high (the server's banners and logo are; the placeholder is square). */
    static boolean showsWide(Supplier<ImageView> image) throws InterruptedException {
        return Start.idleUntil(() -> {
            // The image or its drawable may still be null while the screen builds.
            Drawable picture = image.get() == null ? null : image.get().getDrawable();
            // A 128x64 picture passes, since 128 = 2 * 64; the square placeholder never does.
            return picture != null && picture.getIntrinsicWidth() == 2 * picture.getIntrinsicHeight();
        });
    }

    static Intent chooserText(Intent chooser, String text) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent sits inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
        return send;
    }

    @Test
    public void homeShowsTheSyncedGalleryAsBanners() throws Exception {
        // Passing null as before accepts the first home fragment shown.
        ViewPager pager = home(main(), null);
        // Three gallery rows give three pages.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(((BannerAdapter) pager.getAdapter()).getItem(2) instanceof BannerFragment);
        // its first page loads banner1.png (128 x 64) from the server
        assertTrue(showsWide(() -> pager.getChildCount() > 0 ? (ImageView) pager.getChildAt(0) : null));
    }

    @Test
    public void inkColoursOpenSeriesThenColourDetails() throws Exception {
        MainActivity main = main();
        // Sort order 20 - id reverses id order. Series 2's ids 12, 9, 7, 6, 5, 2 get orders 8, 11,
        // 13, 14, 15, 18, so the list must follow sort order, not id.
        new SQL(main).open().db.execSQL("UPDATE __colors SET __sort_order = 20 - __id");
        RecyclerView series = list(main, R.id.nav_ink, InkColorsFragment.class, R.id.recyclerView);
        assertEquals(Arrays.asList("Plastisol Classic", "Water Base", "Nylon Bond"), names(series));
        // Row 1's name, description and colour count, joined by row.
        assertEquals("Water Base|Soft-hand inks for light garments, air or heat cured.|6 Colors",
                row(series, 1, R.id.tv_name, R.id.tv_description, R.id.tv_count));

        Intent open = tap(series, 1);
        // Tapping the second series passes its id 2 to the colours screen.
        assertEquals(2, open.getIntExtra(ColorsActivity.ARG_CID, 0));
        ColorsActivity colors = colours(open);
        assertEquals("Water Base", colors.getSupportActionBar().getSubtitle());
        List<Integer> ids = new ArrayList<>();
        Intent first = null;
        // Taps every colour in turn, records the id each tap sends and keeps the first tap's
        // intent.
        for (int i = 0; i < colors.recyclerView.getAdapter().getItemCount(); i++) {
            Intent colour = tap(colors.recyclerView, i);
            ids.add(colour.getIntExtra(ViewColorDetails.ARG_COLOR_ID, 0));
            first = first == null ? colour : first;
        }
        assertEquals(Arrays.asList(12, 9, 7, 6, 5, 2), ids); // series 2's colours by their new sort order
        assertEquals(2, first.getIntExtra(ViewColorDetails.ARG_INK_SERIES_ID, 0));
        // The default of true makes the assert fail if the extra is missing.
        assertFalse(first.getBooleanExtra(ViewColorDetails.ARG_IS_FROM_SCANNER, true));

        // The first colour by sort order is Earth Brown.
        ViewColorDetails details = details(first);
        assertEquals("Earth Brown", details.tv_color_name.getText().toString());
        assertEquals("PMS 1405 C", details.tv_pms.getText().toString());
    }

    @Test
    public void shareColourDownloadsImageAndOpensChooser() throws Exception {
        // The first colour of the first series is Warm Red.
        ViewColorDetails details = firstColour(main());
        // Robolectric's MediaStore gives the first image id 1
        Uri saved = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");

        shadowOf(details).clickMenuItem(R.id.nav_share_color);

        Intent[] chooser = new Intent[1];
        // The image download finishes later, so the test waits for the chooser to start.
        assertTrue(Start.idleUntil(() -> (chooser[0] = shadowOf(details).getNextStartedActivity()) != null));
        Intent send = chooserText(chooser[0], "Color Name : Warm Red\nPMS# : PMS Warm Red C");
        // The shared stream is the image just saved to the media store.
        assertEquals(saved, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The saved image's display name is the colour name with the space turned into an
        // underscore: Warm Red becomes Warm_Red.
        assertEquals("Warm_Red", shadowOf(details.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
    }

    @Test
    public void dataSheetsOpenTheSheet() throws Exception {
        // The data-sheet list has id recyclerViewItem, as its binding sets.
        RecyclerView sheets = list(main(), R.id.nav_tds, TDSFragment.class, R.id.recyclerViewItem);
        assertEquals(Arrays.asList("Plastisol Classic", "Water Base", "Nylon Bond"), names(sheets));
        // Tapping the third sheet opens a VIEW intent on that series' PDF.
        Intent open = tap(sheets, 2);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://inkcatalog.example/admin//app-resources/tds/series3_tds.pdf", open.getDataString());
    }

    @Test
    public void socialMediaOpensTheLink() throws Exception {
        RecyclerView links = list(main(), R.id.nav_social_media, SocialMediaFragment.class, R.id.recyclerView);
        assertEquals(Arrays.asList("Photo Feed", "Video Channel", "News Page"), names(links));
        // Tapping the second link opens a VIEW intent on its address.
        Intent open = tap(links, 1);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://social.example/videos", open.getDataString());
    }

    @Test
    public void aboutShowsTheSyncedText() throws Exception {
        // Ready once the description text is no longer empty.
        TextView text = open(main(), R.id.nav_about, AboutFragment.class, R.id.tv_description,
                (TextView v) -> v.length() > 0);
        assertTrue(text.getText().toString().startsWith("We make screen printing inks for textiles"));
        // The logo is found through the description's parent view.
        ImageView logo = ((View) text.getParent()).findViewById(R.id.iv_logo);
        // the synced logo (64 x 32) replaces the square placeholder once loaded from the server
        assertTrue(showsWide(() -> logo));
    }

    @Test
    public void shareAndRateTheApp() throws Exception {
        MainActivity main = main();
        // Share opens a chooser with a fixed recommendation text.
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_share));
        chooserText(shadowOf(main).getNextStartedActivity(), "\nLet me recommend you this application\n\n"
                + "https://play.google.com/store/apps/details?id=com.valvolin \n\n");
        // Rate opens a VIEW intent on the app's store page.
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_rate));
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.valvolin", rate.getDataString());
    }
}
