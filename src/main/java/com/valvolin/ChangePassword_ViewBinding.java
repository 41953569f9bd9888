/*
 * Connects ChangePassword's annotated fields and handlers to its layout views. The constructor
 * looks up each required view and assigns it to the activity's field, adds a TextWatcher to each
 * of the three password fields that forwards every change to the matching validation method, and
 * sets debounced click listeners on the submit and back views. It keeps each view and watcher it
 * attached so unbind can remove them and null the activity's fields; unbind may run only once.
 */
package com.valvolin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

public class ChangePassword_ViewBinding implements Unbinder {
    private ChangePassword target;
    /**
     * Views and watchers are kept so unbind can remove exactly the listeners added here.
     */
    private View etNewView;
    private TextWatcher etNewTextWatcher;
    private View etConfView;
    private TextWatcher etConfTextWatcher;
    private View etOldView;
    private TextWatcher etOldTextWatcher;
    private View btnLoginView;
    private View imgBackView;

    @UiThread
    public ChangePassword_ViewBinding(ChangePassword target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePassword_ViewBinding(final ChangePassword target, View source) {
        View view;
        this.target = target;
        // The description string names the field in the error raised when the view is missing or
        // of the wrong type.
        target.til_old = Utils.findRequiredViewAsType(source, R.id.til_old, "field 'til_old'", TextInputLayout.class);
        target.til_new = Utils.findRequiredViewAsType(source, R.id.til_new, "field 'til_new'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.et_new, "field 'et_new' and method 'newPassword'");
        target.et_new = Utils.castView(view, R.id.et_new, "field 'et_new'", EditText.class);
        this.etNewView = view;
        // Only onTextChanged forwards, so each keystroke validates immediately; the other two
        // methods are required by the interface.
        this.etNewTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // The text is cast to Editable, which is what an EditText passes here.
                target.newPassword(Utils.castParam(sequence, "onTextChanged", 0, "newPassword", 0, Editable.class));
            }
        };
        ((TextView) view).addTextChangedListener(this.etNewTextWatcher);
        target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
        target.til_conf = Utils.findRequiredViewAsType(source, R.id.til_conf, "field 'til_conf'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.et_conf, "field 'et_conf' and method 'confPassword'");
        target.et_conf = Utils.castView(view, R.id.et_conf, "field 'et_conf'", EditText.class);
        this.etConfView = view;
        this.etConfTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                target.confPassword(Utils.castParam(sequence, "onTextChanged", 0, "confPassword", 0, Editable.class));
            }
        };
        ((TextView) view).addTextChangedListener(this.etConfTextWatcher);
        target.rr_content = Utils.findRequiredViewAsType(source, R.id.rr_content, "field 'rr_content'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.et_old, "field 'et_old' and method 'oldPassword'");
        target.et_old = Utils.castView(view, R.id.et_old, "field 'et_old'", EditText.class);
        this.etOldView = view;
        this.etOldTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                target.oldPassword(Utils.castParam(sequence, "onTextChanged", 0, "oldPassword", 0, Editable.class));
            }
        };
        ((TextView) view).addTextChangedListener(this.etOldTextWatcher);
        // btn_login has no field, only a handler, so just the view is kept for unbinding.
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
        this.btnLoginView = view;
        // The debouncing listener drops rapid repeat clicks, so one tap does not start two change
        // requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.login();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
        this.imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second call fail with IllegalStateException.
        ChangePassword target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.til_old = null;
        target.til_new = null;
        target.et_new = null;
        target.avi = null;
        target.til_conf = null;
        target.et_conf = null;
        target.rr_content = null;
        target.et_old = null;
        ((TextView) this.etNewView).removeTextChangedListener(this.etNewTextWatcher);
        this.etNewTextWatcher = null;
        this.etNewView = null;
        ((TextView) this.etConfView).removeTextChangedListener(this.etConfTextWatcher);
        this.etConfTextWatcher = null;
        this.etConfView = null;
        ((TextView) this.etOldView).removeTextChangedListener(this.etOldTextWatcher);
        this.etOldTextWatcher = null;
        this.etOldView = null;
        // Removing the click listeners drops the anonymous listeners, which hold the activity.
        this.btnLoginView.setOnClickListener(null);
        this.btnLoginView = null;
        this.imgBackView.setOnClickListener(null);
        this.imgBackView = null;
    }
}
