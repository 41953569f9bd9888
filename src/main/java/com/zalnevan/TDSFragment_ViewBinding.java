/*
 * Butter Knife binding for TDSFragment. It stores the view with id recyclerViewItem in the
 * fragment's recyclerView field. unbind nulls the field and refuses a second call.
 */
package com.zalnevan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvolin.R;

/**
 * Binds TDSFragment's recyclerView, and clears it again when unbound.
 */
public class TDSFragment_ViewBinding implements Unbinder {
    private TDSFragment target;

    @UiThread
    public TDSFragment_ViewBinding(TDSFragment target, View source) {
        this.target = target;

        // The id here is recyclerViewItem, not recyclerView, so layout and binding must agree on
        // it.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewItem, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TDSFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field turns a repeated unbind into an exception.
        this.target = null;

        target.recyclerView = null;
    }
}
