/*
 * Connects a ScannerFragment to its layout. The constructor assigns cameraView and makes the
 * btn_find button call findColors. unbind later drops both references and the click listener.
 */
package com.zalnevan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvolin.R;
import com.otaliastudios.cameraview.CameraView;

public class ScannerFragment_ViewBinding implements Unbinder {

    private ScannerFragment target;

    private View btnFind;

    @UiThread
    public ScannerFragment_ViewBinding(final ScannerFragment target, View source) {
        this.target = target;

        target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera, "field 'cameraView'", CameraView.class);
        // A required lookup throws when the id is missing from source, and the quoted description
        // names the member in that error.
        this.btnFind = Utils.findRequiredView(source, R.id.btn_find, "method 'findColors'");
        // The debouncing listener ignores a click that arrives before the previous one's reset, so
        // a quick double tap calls findColors once.
        btnFind.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.findColors();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {

        ScannerFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.cameraView = null;

        this.btnFind.setOnClickListener(null);
        this.btnFind = null;
    }
}
