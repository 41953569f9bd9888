package com.colorpicker;

import android.graphics.Color;
import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {

    private static Camera.Size size(int width, int height) throws Exception {
        return Camera.Size.class.getDeclaredConstructor(Camera.class, int.class, int.class).newInstance(null, width, height);
    }

    /** Full-range BT.601 per pixel: V before U in each pair, one pair per 2x2 block, rounded and clamped. */
    @Test
    public void yuvToColor() {
        byte[] nv21 = new byte[4 * 4 * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        nv21[0] = 118;                  // pixel (0,0)
        nv21[16] = 51;                  // V of block (0,0)
        nv21[17] = (byte) 135;          // U of block (0,0)
        nv21[15] = (byte) 200;          // pixel (3,3)
        nv21[22] = (byte) 200;          // V of block (1,1)
        nv21[23] = 0;                   // U of block (1,1)
        assertEquals(Color.rgb(10, 171, 130), CameraColorPickerPreview.yuvToColor(nv21, 4, 4, 0, 0));
        assertEquals(Color.rgb(255, 193, 0), CameraColorPickerPreview.yuvToColor(nv21, 4, 4, 3, 3));
    }

    /** A frame reports the average of the 5x5 square at its centre, not the pixels around it. */
    @Test
    public void frameCentreAverage() throws Exception {
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(10, 10);
        camera.setParameters(parameters);
        CameraColorPickerPreview preview = new CameraColorPickerPreview(RuntimeEnvironment.getApplication(), camera);
        int[] picked = new int[1];
        preview.setOnColorSelectedListener(color -> picked[0] = color);
        byte[] nv21 = new byte[150];
        Arrays.fill(nv21, (byte) 128);
        Arrays.fill(nv21, 0, 100, (byte) 255);
        for (int y = 3; y <= 7; y++) {
            Arrays.fill(nv21, y * 10 + 3, y * 10 + 8, (byte) 50);
        }
        nv21[7 * 10 + 7] = (byte) 175;  // (24 * 50 + 175) / 25 = 55
        preview.onPreviewFrame(nv21, camera);
        assertEquals(Color.rgb(55, 55, 55), picked[0]);
    }

    /** Closest aspect ratio to the layout (turned in portrait), the larger size on a tie; no layout yet: the largest. */
    @Test
    public void bestPreviewSize() throws Exception {
        List<Camera.Size> sizes = Arrays.asList(size(640, 480), size(1920, 1080), size(400, 240), size(800, 480));
        assertEquals(size(800, 480), Cameras.getBestPreviewSize(sizes, 480, 800, true));
        assertEquals(size(640, 480), Cameras.getBestPreviewSize(sizes, 1024, 768, false));
        assertEquals(size(1920, 1080), Cameras.getBestPreviewSize(sizes, 0, 0, true));
    }

    /** The preview, turned in portrait, scaled to cover the layout with its own aspect ratio. */
    @Test
    public void proportionalDimension() throws Exception {
        assertArrayEquals(new int[]{600, 1000}, Cameras.getProportionalDimension(size(800, 480), 480, 1000, true));
        assertArrayEquals(new int[]{1000, 600}, Cameras.getProportionalDimension(size(800, 480), 1000, 480, false));
    }
}
