/*
 * Butter Knife binding for InkColorsFragment. It finds the required RecyclerView in the given
 * source view and stores it in the fragment's recyclerView field. unbind clears the field and can
 * run only once.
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
 * Binds InkColorsFragment's recyclerView, and clears it again when unbound.
 */
public class InkColorsFragment_ViewBinding implements Unbinder {
    private InkColorsFragment target;

    @UiThread
    public InkColorsFragment_ViewBinding(InkColorsFragment target, View source) {
        this.target = target;

        // Throws if source lacks the id or the view there is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InkColorsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the field makes a second unbind fail at the null check.
        this.target = null;

        target.recyclerView = null;
    }
}
