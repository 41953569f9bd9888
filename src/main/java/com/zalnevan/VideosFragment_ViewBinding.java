/*
 * Wires the views of a VideosFragment layout into the fragment's fields and routes clicks on two
 * of them to its clearSearch and search methods. The constructor looks each view up in the given
 * source view and assigns it, keeping both clickable views in its own fields. unbind later nulls
 * the fragment's fields and detaches both listeners, and it may run only once per binding.
 */
package com.zalnevan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvolin.R;

public class VideosFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks this binding as cleared.
     */
    private VideosFragment target;

    /**
     * The tv_clear view, kept so unbind can remove its click listener.
     */
    private View view2131558652;

    /**
     * The btn_search view, kept so unbind can remove its click listener; the fragment has no field
     * for it.
     */
    private View view2131558651;

    @UiThread
    public VideosFragment_ViewBinding(final VideosFragment target, View source) {
        this.target = target;

        View view;
        // tv_clear is both a field and a click target, so it is looked up once as a plain View,
        // then cast for the field and given the listener.
        view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tv_clear' and method 'clearSearch'");
        target.tv_clear = Utils.castView(view, R.id.tv_clear, "field 'tv_clear'", TextView.class);
        view2131558652 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearSearch();
            }
        });
        target.tv_not_found = Utils.findRequiredViewAsType(source, R.id.tv_not_found, "field 'tv_not_found'", TextView.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_search, "method 'search'");
        view2131558651 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideosFragment target = this.target;
        // A second call finds target already null and throws instead of touching the released
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_clear = null;
        target.tv_not_found = null;
        target.et_search = null;
        target.layout = null;
        target.recyclerView = null;

        view2131558652.setOnClickListener(null);
        view2131558652 = null;
        view2131558651.setOnClickListener(null);
        view2131558651 = null;
    }
}
