/*
 * Turns the live camera preview into a color picker. onResume starts a CameraAsyncTask that opens
 * camera 0 off the UI thread and sizes the preview to the container. Its onPostExecute adds a
 * CameraColorPickerPreview to the container and registers this fragment to hear about colors and
 * clicks. Each reported color is stored in mSelectedColor and tints the pointer ring. Tapping
 * img_pick opens ColorsActivityScanner with that color's red, green and blue parts. onPause
 * cancels the task, releases the camera and removes the preview, so every pause and resume pair
 * opens a fresh camera.
 */
package com.zalnevan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.valvolin.ColorsActivityScanner;
import com.valvolin.R;
import com.colorpicker.CameraColorPickerPreview;
import com.colorpicker.Cameras;
import com.colorpicker.ColorItems;
import com.colorpicker.ColorPickerBaseActivity;

/**
 * Registered as the preview's color listener and as the click handler for both the pick button and
 * the preview.
 */
public class ScannerFragmentNew extends Fragment implements CameraColorPickerPreview.OnColorSelectedListener, View.OnClickListener {

    public static final String OI_COLOR_DATA = "org.openintents.extra.COLOR";
    public static final String OI_COLOR_PICKER = "org.openintents.action.PICK_COLOR";
    protected static final long DELAY_HIDE_CONFIRM_SAVE_MESSAGE = 1400L;
    protected static final long DURATION_CONFIRM_SAVE_MESSAGE = 400L;
    protected static final String PICKED_COLOR_PROGRESS_PROPERTY_NAME = "pickedColorProgress";
    protected static final String SAVE_COMPLETED_PROGRESS_PROPERTY_NAME = "saveCompletedProgress";
    /**
     * Log tag taken from ColorPickerBaseActivity's simple name, not from this fragment's name.
     */
    protected static final String TAG = ColorPickerBaseActivity.class.getSimpleName();
    ImageView img_pick;
    protected Camera mCamera;
    protected CameraAsyncTask mCameraAsyncTask;
    protected CameraColorPickerPreview mCameraPreview;
    protected Interpolator mConfirmSaveMessageInterpolator;
    protected Runnable mHideConfirmSaveMessage;
    protected boolean mIsFlashOn;
    protected boolean mIsPortrait;
    /**
     * Starts from the last pick stored by ColorItems and is overwritten with mSelectedColor on
     * each tap of img_pick.
     */
    protected int mLastPickedColor;
    protected View mPickedColorPreviewAnimated;
    protected View mPointerRing;
    protected FrameLayout mPreviewContainer;
    protected float mSaveCompletedProgress;
    /**
     * Holds the latest color reported by the preview. It is 0 until the first report, so a tap
     * before then sends red, green and blue as 0.
     */
    protected int mSelectedColor;
    /**
     * Offset in pixels from the animated preview's top-left corner to the pointer ring's, measured
     * once after layout.
     */
    protected float mTranslationDeltaX;
    protected float mTranslationDeltaY;
    protected String action = null;

    /**
     * Opens camera id 0. If opening throws, for example because the camera is in use or absent, it
     * logs the message and returns null instead of propagating the error.
     */
    private static Camera getCameraInstance() {
        Camera camera = null;
        try {
            camera = Camera.open(0);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return camera;
    }

    public static ScannerFragmentNew newInstance() {
        ScannerFragmentNew fragment = new ScannerFragmentNew();
        return fragment;
    }

    @SuppressLint("NewApi")
    protected void initTranslationDeltas() {
        // Waits for a layout pass, because global visible rects are empty before the views are
        // laid out.
        ViewTreeObserver viewTreeObserver = mPointerRing.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    ViewTreeObserver vto = mPointerRing.getViewTreeObserver();
                    // The older removal method is used up to JELLY_BEAN and the newer one after
                    // it. Either way the listener unregisters itself, so the deltas are measured
                    // only once.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                        vto.removeGlobalOnLayoutListener(this);
                    } else {
                        vto.removeOnGlobalLayoutListener(this);
                    }
                    Rect previewRect = new Rect();
                    Rect pointerRingRect = new Rect();
                    mPickedColorPreviewAnimated.getGlobalVisibleRect(previewRect);
                    mPointerRing.getGlobalVisibleRect(pointerRingRect);
                    // If the ring's visible rect starts at left 500 and the animated preview's at
                    // 40, mTranslationDeltaX becomes 460.
                    mTranslationDeltaX = pointerRingRect.left - previewRect.left;
                    mTranslationDeltaY = pointerRingRect.top - previewRect.top;
                }
            });
        }
    }

    protected void initViews(View v) {
        // Set true here and passed to the Cameras sizing calls in CameraAsyncTask.
        mIsPortrait = true;
        mPreviewContainer = v.findViewById(R.id.activity_color_picker_preview_container);
        img_pick = v.findViewById(R.id.img_pick);
        mPickedColorPreviewAnimated = v.findViewById(R.id.activity_color_picker_animated_preview);
        mPointerRing = v.findViewById(R.id.activity_color_picker_pointer_ring);
        positionConfirmSaveMessage();
        mConfirmSaveMessageInterpolator = new DecelerateInterpolator();
        // Seeds the last picked color from what ColorItems stored for this activity.
        mLastPickedColor = ColorItems.getLastPickedColor(getActivity());
    }

    protected void positionConfirmSaveMessage() {
    }

    @Override
    public void onClick(View v) {
        // Only img_pick is handled. Clicks on the camera preview, which also uses this listener,
        // match no case.
        switch (v.getId()) {
            case R.id.img_pick:
                mLastPickedColor = mSelectedColor;
                // Splits the color into ints from 0 to 255. For example, 0xFF3366CC sends 51, 102
                // and 204.
                startActivity(new Intent(getActivity(), ColorsActivityScanner.class).putExtra(ColorsActivityScanner.ARG_COLOR_RED, Color.red(mSelectedColor)).putExtra(ColorsActivityScanner.ARG_COLOR_GREEN, Color.green(mSelectedColor)).putExtra(ColorsActivityScanner.ARG_COLOR_BLUE, Color.blue(mSelectedColor)));

                break;
        }
    }

    public void onColorSelected(int color) {
        mSelectedColor = color;
        // SRC_ATOP paints the color only where the ring's background drawable is already drawn, so
        // the ring keeps its shape.
        mPointerRing.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_color_picker,
                container, false);

        // Must run before initTranslationDeltas and setOnClickListener, since both use views it
        // looks up.
        initViews(v);
        initTranslationDeltas();
        img_pick.setOnClickListener(this);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so a camera the task
        // opened is released there rather than attached.
        mCameraAsyncTask.cancel(true);
        if (mCamera != null) {
            mCamera.stopPreview();
            // Clearing the callback before release stops frames from reaching a released camera.
            // Nulling mCamera keeps a later pause from releasing it again.
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
        if (mCameraPreview != null) {
            // Removing the old preview lets onResume's new task add a fresh one at index 0 without
            // stacking previews.
            mPreviewContainer.removeView(mCameraPreview);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new task on each resume, since an AsyncTask instance can be executed only once.
        mCameraAsyncTask = new CameraAsyncTask();
        mCameraAsyncTask.execute();
    }


    private class CameraAsyncTask extends AsyncTask<Void, Void, Camera> {
        /**
         * Set in doInBackground and read in onPostExecute; it stays null when no camera opened.
         */
        protected FrameLayout.LayoutParams mPreviewParams;

        private CameraAsyncTask() {
        }

        protected Camera doInBackground(Void... params) {
            Camera camera = getCameraInstance();
            // a missing camera is reported to the user in onPostExecute, on the UI thread
            if (camera != null) {
                Camera.Parameters cameraParameters = camera.getParameters();
                // Chooses a supported preview size for the container's current width and height.
                Camera.Size bestPreviewSize = Cameras.getBestPreviewSize(cameraParameters.getSupportedPreviewSizes(), mPreviewContainer.getWidth(), mPreviewContainer.getHeight(), mIsPortrait);
                cameraParameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
                camera.setParameters(cameraParameters);
                Cameras.setCameraDisplayOrientation(getActivity(), camera);
                // The two returned ints become the preview view's width and height, centered in
                // the container.
                int[] previewDimension = Cameras.getProportionalDimension(bestPreviewSize, mPreviewContainer.getWidth(), mPreviewContainer.getHeight(), mIsPortrait);
                mPreviewParams = new FrameLayout.LayoutParams(previewDimension[0], previewDimension[1]);
                mPreviewParams.gravity = Gravity.CENTER;
            }
            return camera;
        }

        protected void onPostExecute(Camera camera) {
            super.onPostExecute(camera);
            // Takes ownership of the camera only if the fragment has not cancelled the task.
            if (!isCancelled()) {
                mCamera = camera;
                // With no camera, shows a toast and leaves the container without a preview.
                if (mCamera == null) {
                    Toast.makeText(getActivity().getApplicationContext(), "Camera not available.", Toast.LENGTH_LONG).show();
                    return;
                }
                mCameraPreview = new CameraColorPickerPreview(getActivity(), mCamera);
                mCameraPreview.setOnColorSelectedListener(ScannerFragmentNew.this);
                mCameraPreview.setOnClickListener(ScannerFragmentNew.this);
                // Index 0 puts the preview beneath any children the container already holds.
                mPreviewContainer.addView(mCameraPreview, 0, mPreviewParams);
            }
        }

        /**
         * Called in place of onPostExecute after cancel, so a camera opened in the background is
         * released here instead of leaking.
         */
        protected void onCancelled(Camera camera) {
            super.onCancelled(camera);
            if (camera != null) {
                camera.release();
            }
        }
    }
}
