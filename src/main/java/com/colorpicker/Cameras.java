package com.colorpicker;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

import java.util.List;

/**
 * Helpers for sizing and turning the preview of camera 0.
 */
public class Cameras {

    /**
     * Camera sizes are landscape, so in portrait the layout's width and height are swapped before
     * comparing. The size whose aspect ratio is closest to the layout's wins, the larger one on a
     * tie; a layout without a size yet (width or height 0) gets the largest size.
     */
    public static Camera.Size getBestPreviewSize(List<Camera.Size> sizes, int layoutWidth, int layoutHeight, boolean isPortrait) {
        if (isPortrait) {
            int swap = layoutWidth;
            layoutWidth = layoutHeight;
            layoutHeight = swap;
        }
        boolean noLayout = layoutWidth == 0 || layoutHeight == 0;
        float layoutRatio = noLayout ? 0f : (float) layoutWidth / layoutHeight;
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float diff = noLayout ? 0f : Math.abs((float) size.width / size.height - layoutRatio);
            if (best == null || diff < bestDiff || (diff == bestDiff && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    /**
     * Turns the preview of camera 0 to match the display's rotation (front cameras are mirrored).
     */
    public static void setCameraDisplayOrientation(Activity activity, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /**
     * Width and height of the preview scaled to fill the layout, keeping the preview's aspect
     * ratio; the overflow is cropped by the layout. In portrait the preview is shown turned, so its
     * width and height are swapped. A layout without a size yet (width or height 0) gets the
     * preview's own size.
     */
    public static int[] getProportionalDimension(Camera.Size size, int layoutWidth, int layoutHeight, boolean isPortrait) {
        int previewWidth = isPortrait ? size.height : size.width;
        int previewHeight = isPortrait ? size.width : size.height;
        if (layoutWidth == 0 || layoutHeight == 0) {
            return new int[]{previewWidth, previewHeight};
        }
        float scale = Math.max((float) layoutWidth / previewWidth, (float) layoutHeight / previewHeight);
        return new int[]{Math.round(previewWidth * scale), Math.round(previewHeight * scale)};
    }
}
