/*
 * Stand-in for the camera library's CameraView (com.otaliastudios.cameraview), which is not
 * served: the camera is a device, so this is a plain FrameLayout with the library's view
 * constructors and no camera.
 */
package com.otaliastudios.cameraview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
