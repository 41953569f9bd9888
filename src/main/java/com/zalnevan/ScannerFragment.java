package com.zalnevan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.otaliastudios.cameraview.CameraView;
import com.valvolin.ColorsActivityScanner;
import com.valvolin.R;

/**
 * Scanner on the camera view: the find button looks up the color at the centre of the view.
 */
public class ScannerFragment extends Fragment {

    @BindView(R.id.camera)
    CameraView cameraView;

    /**
     * Draws the camera view into a bitmap and opens the scan results for its centre pixel.
     */
    @OnClick(R.id.btn_find)
    void findColors() {
        Bitmap bitmap = Bitmap.createBitmap(cameraView.getWidth(), cameraView.getHeight(), Bitmap.Config.ARGB_8888);
        cameraView.draw(new Canvas(bitmap));
        int color = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        bitmap.recycle();
        startActivity(new Intent(getActivity(), ColorsActivityScanner.class)
                .putExtra(ColorsActivityScanner.ARG_COLOR_RED, Color.red(color))
                .putExtra(ColorsActivityScanner.ARG_COLOR_GREEN, Color.green(color))
                .putExtra(ColorsActivityScanner.ARG_COLOR_BLUE, Color.blue(color)));
    }
}
