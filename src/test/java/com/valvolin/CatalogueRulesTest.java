/*
 * Robolectric tests for the catalogue screens: Executer's callbacks, screens over emptied tables,
 * a series's colour grid, lists rebuilt by the fragment manager, and sharing a colour when storage
 * is refused or the write fails. Each test starts from a fresh MainActivity through the helpers
 * imported from CatalogueJobsTest, often changes the seeded tables through SQL first, then opens a
 * screen and polls with Start.idleUntil until background loading settles. execute records what an
 * Executer hands its runner and after-action, and rebuilt replays a detach and attach of the shown
 * fragment.
 */
package com.valvolin;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.dalbevex.AfterAction;
import com.dalbevex.Executer;
import com.dalbevex.Runner;
import com.lansato.SQL;
import com.valvolin.stub.Start;
import com.zalnevan.HomeFragment;
import com.zalnevan.InkColorsFragment;
import com.zalnevan.SocialMediaFragment;
import com.zalnevan.TDSFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ss.com.bannerslider.views.BannerAdapter;
import ss.com.bannerslider.views.fragments.EmptyViewFragment;

import static com.valvolin.CatalogueJobsTest.colours;
import static com.valvolin.CatalogueJobsTest.firstColour;
import static com.valvolin.CatalogueJobsTest.home;
import static com.valvolin.CatalogueJobsTest.list;
import static com.valvolin.CatalogueJobsTest.main;
import static com.valvolin.CatalogueJobsTest.open;
import static com.valvolin.CatalogueJobsTest.row;
import static com.valvolin.CatalogueJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the catalogue screens rest on: Executer's calls, empty tables, a series's own colours,
 * lists rebuilt, and sharing a colour with storage refused or full.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueRulesTest {

    /** The runner's view of each call ("position name") and "after", in order; the task's database is closed by then. */
    private static List<String> execute(Context context, String table, boolean isQuery) throws Exception {
        // The callbacks write to this list and the idleUntil lambda reads it, so a copy-on-write
        // list lets those reads go on without locking.
        List<String> seen = new CopyOnWriteArrayList<>();
        // Each runner call records the cursor position and the __name column, such as "0 Photo
        // Feed".
        Runner runner = cursor -> seen.add(cursor.getPosition() + " " + SQL.getStrings(cursor, "__name"));
        AfterAction after = () -> seen.add("after");
        Executer task;
        // With the trailing true, the string is run as a raw SELECT; without it, it is taken as a
        // table name.
        if (isQuery) {
            task = new Executer(context, table, () -> {
            }, runner, after, true);
        } else {
            task = new Executer(context, table, () -> {
            }, runner, after);
        }
        // Asserting idleUntil's result makes the test fail when "after" never arrives, instead of
        // returning a partial list.
        assertTrue(Start.idleUntil(() -> seen.contains("after")));
        // The field is private, so it is read by reflection, and setAccessible must come before
        // get.
        Field sql = Executer.class.getDeclaredField("sql");
        sql.setAccessible(true);
        assertFalse(((SQL) sql.get(task)).db.isOpen());
        return seen;
    }

    @Test
    public void executerRunsOnTheFirstRowAndAlwaysAfter() throws Exception {
        MainActivity main = main();
        // Only position 0 is expected, so the runner sees the first row of a multi-row table and
        // no later row.
        assertEquals(Arrays.asList("0 Photo Feed", "after"), execute(main, SQL.TBL_SOCIAL_MEDIA, false));
        // ORDER BY __id DESC puts Nylon Bond first, so this checks that the query's own order
        // decides the row passed on.
        assertEquals(Arrays.asList("0 Nylon Bond", "after"),
                execute(main, "SELECT __name FROM __ink_series ORDER BY __id DESC", true));
        // No colour has id 99: the runner is never called, but the after-action still is.
        assertEquals(Collections.singletonList("after"),
                execute(main, "SELECT __name FROM __colors WHERE __id = 99", true));
    }

    @Test
    public void emptyTablesShowEmptyScreens() throws Exception {
        MainActivity main = main();
        home(main, null); // the default Home, before its gallery goes
        SQL sql = new SQL(main).open();
        // All three tables are cleared only after Home has been shown once, so the screens opened
        // next must load from empty tables.
        for (String table : new String[]{SQL.TBL_GALLARY, SQL.TBL_SOCIAL_MEDIA, SQL.TBL_INK_SERIES}) {
            sql.delete(table);
        }
        // open polls until the pager has an adapter; the expectation is exactly one page, an
        // EmptyViewFragment.
        ViewPager pager = open(main, R.id.nav_home, HomeFragment.class, R.id.view_pager,
                (ViewPager v) -> v.getAdapter() != null);
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(((BannerAdapter) pager.getAdapter()).getItem(0) instanceof EmptyViewFragment);
        assertEquals(0, list(main, R.id.nav_social_media, SocialMediaFragment.class, R.id.recyclerView)
                .getAdapter().getItemCount());
        // The TDS list is checked after the ink series rows are deleted and must show no items.
        assertEquals(0, list(main, R.id.nav_tds, TDSFragment.class, R.id.recyclerViewItem)
                .getAdapter().getItemCount());
    }

    @Test
    public void seriesWithoutColoursOpensAnEmptyGrid() throws Exception {
        MainActivity main = main();
        // Colours are cleared but series are kept, so row 2, Nylon Bond, must report "0 Colors";
        // row joins the two text views with '|'.
        new SQL(main).open().delete(SQL.TBL_COLORS);
        RecyclerView series = list(main, R.id.nav_ink, InkColorsFragment.class, R.id.recyclerView);
        assertEquals("Nylon Bond|0 Colors", row(series, 2, R.id.tv_name, R.id.tv_count));
        ColorsActivity colors = colours(tap(series, 2));
        // An empty grid that stays open, unlike ColorsActivityScanner in ScannerTest, which
        // finishes when no colours are stored.
        assertEquals(0, colors.recyclerView.getAdapter().getItemCount());
        assertFalse(colors.isFinishing());
    }

    @Test
    public void seriesTakesOnlyColoursListingItsWholeId() throws Exception {
        MainActivity main = main();
        // Colour 8 now lists "3,12", which holds the digits 1 and 2 only inside "12"; six colours
        // for Plastisol Classic checks that membership is matched on each whole comma-separated
        // entry and not on a substring.
        new SQL(main).open().db.execSQL("UPDATE __colors SET __ink_series = ? WHERE __id = ?", new Object[]{"3,12", 8});
        RecyclerView series = list(main, R.id.nav_ink, InkColorsFragment.class, R.id.recyclerView);
        assertEquals("Plastisol Classic|6 Colors", row(series, 0, R.id.tv_name, R.id.tv_count));
        // The grid must hold as many colours as the series row counted.
        assertEquals(6, colours(tap(series, 0)).recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void listsKeepTheirRowsWhenTheirViewIsRebuilt() throws Exception {
        MainActivity main = main();
        list(main, R.id.nav_tds, TDSFragment.class, R.id.recyclerViewItem);
        // Each of the three lists is seeded with three rows and must show all three again after
        // its view is rebuilt.
        assertEquals(3, rebuilt(main, R.id.recyclerViewItem));
        list(main, R.id.nav_social_media, SocialMediaFragment.class, R.id.recyclerView);
        assertEquals(3, rebuilt(main, R.id.recyclerView));
        list(main, R.id.nav_ink, InkColorsFragment.class, R.id.recyclerView);
        assertEquals(3, rebuilt(main, R.id.recyclerView));
    }

    /** Detaches and attaches the shown fragment, as the back stack does, and counts the new view's rows. */
    private static int rebuilt(MainActivity main, int id) throws Exception {
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment shown = fm.findFragmentById(R.id.content_frame);
        // commitNow runs each transaction at once, so the old view is destroyed and a new one
        // created before getView below.
        fm.beginTransaction().detach(shown).commitNow();
        fm.beginTransaction().attach(shown).commitNow();
        // The view is new, so the RecyclerView is looked up again; the fragment must set an
        // adapter on this new instance.
        RecyclerView list = shown.getView().findViewById(id);
        // The adapter may be set only after loading finishes, so the count is read once it is
        // present.
        assertTrue(Start.idleUntil(() -> list.getAdapter() != null));
        return list.getAdapter().getItemCount();
    }

    @Test
    public void shareTellsWhyWhenStorageIsRefusedOrSavingFails() throws Exception {
        ViewColorDetails details = firstColour(main());
        // Denying the storage grant makes the share item ask for permission instead of saving.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(details).clickMenuItem(R.id.nav_share_color);
        ShadowActivity.PermissionsRequest asked = shadowOf(details).getLastRequestedPermission();
        // The share flow asks for permission with request code 2, which the result calls below
        // must repeat.
        assertEquals(2, asked.requestCode);
        shadowOf(details).getNextStartedActivity(); // the permission dialog
        // The denial is delivered by hand, as the system would deliver it.
        details.onRequestPermissionsResult(2, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        int[] rounds = {0};
        // No event marks the end of this path, so the counter makes idleUntil pump the loopers for
        // 50 rounds; its result is ignored.
        Start.idleUntil(() -> ++rounds[0] > 50);
        assertEquals("Storage Permission needed for download image.", ShadowToast.getTextOfLatestToast());
        // After a refusal, no share activity may be started.
        assertNull(shadowOf(details).getNextStartedActivity());

        // storage full: the gallery's write of the image fails
        shadowOf(details.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), new ByteArrayOutputStream() {
                    // ByteArrayOutputStream accepts every write, so the failure only appears when
                    // the image's stream is closed.
                    @Override
                    public void close() throws IOException {
                        throw new IOException("No space left on device");
                    }
                });
        // Granting resumes the share; the image is written to MediaStore item "1", whose stream
        // fails on close.
        details.onRequestPermissionsResult(2, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(Start.idleUntil(() -> "Image not saved, please try again...".equals(ShadowToast.getTextOfLatestToast())));
        // A failed save must not go on to start a share activity.
        assertNull(shadowOf(details).getNextStartedActivity());
    }
}
