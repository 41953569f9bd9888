/*
 * Robolectric tests for the colour scanner: a synthetic camera frame followed through to the
 * nearest stored colours and their details screen, the camera-refused and empty-catalogue paths,
 * and the order SQL.findRelatedRGB gives. Before each test a back-facing camera is registered so
 * the scanner fragment has one to open. scanner() opens the screen through the activity's
 * navigation handler, and Start.follow hands each test the next started screen. The camera and
 * preview are reached through shadows and reflection, and each frame is fed to them by hand.
 */
package com.valvolin;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.hardware.Camera;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.colorpicker.CameraColorPickerPreview;
import com.lansato.SQL;
import com.valvolin.stub.Start;
import com.zalnevan.ScannerFragmentNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

    @Before
    public void camera() {
        // Registers camera 0 as back-facing with a 90 degree orientation; it runs before every
        // test.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
    }

    private static void scanner(MainActivity main) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Calls the navigation handler directly with the scanner item, as a drawer tap would.
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_scanner));
    }

    /** A frame near Emerald Green → ring tinted → pick → the three nearest colours → details from the scanner. */
    @Test
    public void scanToNearestColoursAndDetails() throws Exception {
        MainActivity main = CatalogueJobsTest.main();
        scanner(main);
        // The preview is added to its container after the fragment starts, so this waits until the
        // container's first child is a CameraColorPickerPreview.
        assertTrue(Start.idleUntil(() -> main.findViewById(R.id.activity_color_picker_preview_container) != null
                && ((ViewGroup) main.findViewById(R.id.activity_color_picker_preview_container)).getChildAt(0) instanceof CameraColorPickerPreview));
        CameraColorPickerPreview preview = (CameraColorPickerPreview) ((ViewGroup) main.findViewById(R.id.activity_color_picker_preview_container)).getChildAt(0);
        // the device creates the surface; the preview then starts the camera
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // mCamera is private, so it is read by reflection from the fragment now in content_frame.
        Field field = ScannerFragmentNew.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(main.getSupportFragmentManager().findFragmentById(R.id.content_frame));
        // The frame is sized from the camera's own preview size so it matches what the callback
        // expects.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Y 118, U 135, V 51 is RGB 10, 171, 130 (BT.601 full range); NV21 keeps V before U
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // Every luma sample gets the same value, so any point the picker samples gives one colour.
        Arrays.fill(nv21, 0, size.width * size.height, (byte) 118);
        for (int i = size.width * size.height; i < nv21.length; i += 2) {
            nv21[i] = 51;
            // 135 exceeds a signed byte, so the cast stores it as -121; the bits are the same.
            nv21[i + 1] = (byte) 135;
        }
        shadowOf(camera).invokePreviewCallback(nv21);
        int picked = Color.rgb(10, 171, 130);
        // The pointer ring's background must carry a SRC_ATOP filter of the picked colour.
        assertEquals(new PorterDuffColorFilter(picked, PorterDuff.Mode.SRC_ATOP),
                main.findViewById(R.id.activity_color_picker_pointer_ring).getBackground().getColorFilter());

        main.findViewById(R.id.img_pick).performClick();
        Intent pick = shadowOf(main).peekNextStartedActivity();
        // The -1 defaults make a missing extra fail rather than pass as zero.
        assertEquals(10, pick.getIntExtra(ColorsActivityScanner.ARG_COLOR_RED, -1));
        assertEquals(171, pick.getIntExtra(ColorsActivityScanner.ARG_COLOR_GREEN, -1));
        assertEquals(130, pick.getIntExtra(ColorsActivityScanner.ARG_COLOR_BLUE, -1));
        Activity results = Start.follow(main);
        RecyclerView list = results.findViewById(R.id.recyclerView);
        // The results list must hold exactly three rows, nearest first.
        assertTrue(Start.idleUntil(() -> list.getChildCount() == 3));
        String[][] expected = {{"Emerald Green", "PMS 3395 C"}, {"Process Blue", "PMS Process Blue C"}, {"Cool Gray", "PMS Cool Gray 7 C"}};
        for (int i = 0; i < 3; i++) {
            View item = list.getChildAt(i);
            assertEquals(expected[i][0], ((TextView) item.findViewById(R.id.tv_color_name)).getText().toString());
            assertEquals(expected[i][1], ((TextView) item.findViewById(R.id.tv_pms)).getText().toString());
        }

        list.getChildAt(0).performClick();
        Intent open = shadowOf(results).peekNextStartedActivity();
        // The first row opens colour id 5 and marks the details as opened from the scanner.
        assertEquals(5, open.getIntExtra(ViewColorDetails.ARG_COLOR_ID, -1));
        assertTrue(open.getBooleanExtra(ViewColorDetails.ARG_IS_FROM_SCANNER, false));
        Activity details = Start.follow(results);
        // In the scanner mode the details screen hides its footer image.
        assertEquals(View.GONE, details.findViewById(R.id.footer_image).getVisibility());
    }

    /** Camera refused: the toast and a new request, no scanner; no colours stored: the toast and the results close. */
    @Test
    public void cameraRefusedAndNoColours() throws Exception {
        MainActivity main = CatalogueJobsTest.main();
        // Refusing the camera makes opening the scanner request the permission instead of showing
        // the preview.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        scanner(main);
        // The request appears as an activity started for a result with code 3, and the refusal is
        // returned through that same result.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(3, asked.requestCode);
        // the system's answer: refused
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CAMERA})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
        assertEquals("Camera permission requires.", ShadowToast.getTextOfLatestToast());
        // After the refusal toast, the permission is requested again with the same code.
        assertEquals(3, shadowOf(main).getNextStartedActivityForResult().requestCode);
        // The main looper is drained so any pending fragment work runs before checking that no
        // preview was shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.findViewById(R.id.activity_color_picker_preview_container));

        new SQL(main).open().delete(SQL.TBL_COLORS);
        // Only the red channel is given; with the colours table empty the screen must show the
        // toast and finish.
        Activity results = Robolectric.buildActivity(ColorsActivityScanner.class, new Intent(main, ColorsActivityScanner.class)
                .putExtra(ColorsActivityScanner.ARG_COLOR_RED, 10)).setup().get();
        assertTrue(Start.idleUntil(results::isFinishing));
        assertEquals("No Colors Found", ShadowToast.getTextOfLatestToast());
    }

    /** The nearest three by squared RGB distance: a sum of differences, the largest difference or swapped channels rank otherwise. */
    @Test
    public void findRelatedRgbOrder() {
        SQL sql = new SQL(RuntimeEnvironment.getApplication()).open();
        // Against the target 100,150,200, the squared distances are 900, 20000, 432 and 400 for
        // ids 1 to 4, which gives 4, 3, 1. Sums of differences (30, 200, 36, 20) would give 4, 1,
        // 3; the largest difference (30, 100, 12, 20) would give 3, 4, 1; red and blue swapped
        // would put 2 first.
        int[][] rows = {{1, 100, 150, 230}, {2, 200, 150, 100}, {3, 112, 162, 212}, {4, 120, 150, 200}};
        for (int[] row : rows) {
            ContentValues cv = new ContentValues();
            cv.put(SQL.CLR_ID, row[0]);
            cv.put(SQL.CLR_RED, row[1]);
            cv.put(SQL.CLR_GREEN, row[2]);
            cv.put(SQL.CLR_BLUE, row[3]);
            sql.insert(SQL.TBL_COLORS, cv);
        }
        Cursor cursor = sql.findRelatedRGB("100", "150", "200");
        StringBuilder ids = new StringBuilder();
        while (cursor.moveToNext()) {
            // The ids are single digits, so they are joined without a separator.
            ids.append(SQL.getInts(cursor, SQL.CLR_ID));
        }
        assertEquals("431", ids.toString());
    }
}
