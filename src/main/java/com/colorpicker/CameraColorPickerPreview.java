package com.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the camera preview and reports the average color of a small square at the centre of each
 * preview frame.
 */
public class CameraColorPickerPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = CameraColorPickerPreview.class.getSimpleName();

    /**
     * Half the side of the square read around the centre: 2 gives a square of 5x5 pixels.
     */
    protected static final int POINTER_RADIUS = 2;

    protected Camera mCamera;
    protected Camera.Size mPreviewSize;
    protected OnColorSelectedListener mOnColorSelectedListener;

    /**
     * The camera's parameters must already hold the preview size, since the frames are read with
     * it.
     */
    public CameraColorPickerPreview(Context context, Camera camera) {
        super(context);
        this.mCamera = camera;
        this.mPreviewSize = camera.getParameters().getPreviewSize();
        getHolder().addCallback(this);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener onColorSelectedListener) {
        this.mOnColorSelectedListener = onColorSelectedListener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "Error while starting the camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The fragment stops the preview and releases the camera in its onPause.
    }

    /**
     * The frame is NV21 at the preview size; the colors of the square around its centre are
     * averaged.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        int centerX = mPreviewSize.width / 2;
        int centerY = mPreviewSize.height / 2;
        int red = 0;
        int green = 0;
        int blue = 0;
        int count = 0;
        for (int x = centerX - POINTER_RADIUS; x <= centerX + POINTER_RADIUS; x++) {
            for (int y = centerY - POINTER_RADIUS; y <= centerY + POINTER_RADIUS; y++) {
                int color = yuvToColor(data, mPreviewSize.width, mPreviewSize.height, x, y);
                red += Color.red(color);
                green += Color.green(color);
                blue += Color.blue(color);
                count++;
            }
        }
        mOnColorSelectedListener.onColorSelected(Color.rgb(red / count, green / count, blue / count));
    }

    /**
     * The color of pixel (x, y) of an NV21 frame: a width x height plane of Y, then one V and U
     * pair (V first) for every 2x2 block. Converted with the full-range BT.601 (JPEG) formulas,
     * each channel rounded and clamped to 0..255.
     */
    static int yuvToColor(byte[] nv21, int width, int height, int x, int y) {
        int luma = nv21[y * width + x] & 0xff;
        int uvIndex = width * height + (y / 2) * width + (x / 2) * 2;
        int v = (nv21[uvIndex] & 0xff) - 128;
        int u = (nv21[uvIndex + 1] & 0xff) - 128;
        int red = clamp(Math.round(luma + 1.402f * v));
        int green = clamp(Math.round(luma - 0.344136f * u - 0.714136f * v));
        int blue = clamp(Math.round(luma + 1.772f * u));
        return Color.rgb(red, green, blue);
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }
}
