/*
 * Connects ForgotPassword's fields to views found under a root view and attaches its listeners. A
 * TextWatcher forwards onTextChanged to textChanged, and debounced click listeners call back and
 * login. The bound views are kept in fields so that unbind can detach each listener and null the
 * activity's fields. unbind works once; a second call throws because target is already null.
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

public class ForgotPassword_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks bindings that were already cleared.
   */
  private ForgotPassword target;

  private View view2131558580;

  /**
   * Held together with view2131558580 so that unbind can remove exactly this watcher.
   */
  private TextWatcher view2131558580TextWatcher;

  private View view2131558575;

  private View view2131558576;

  @UiThread
  public ForgotPassword_ViewBinding(ForgotPassword target) {
    // Uses the window's decor view as the root, so it only finds views after the activity has
    // called setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPassword_ViewBinding(final ForgotPassword target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.et_email, "field 'et_email' and method 'textChanged'");
    target.et_email = Utils.castView(view, R.id.et_email, "field 'et_email'", EditText.class);
    view2131558580 = view;
    view2131558580TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards; the CharSequence is cast to Editable with castParam, and
        // the other two callbacks do nothing.
        target.textChanged(Utils.castParam(p0, "onTextChanged", 0, "textChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131558580TextWatcher);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    target.rr_content = Utils.findRequiredViewAsType(source, R.id.rr_content, "field 'rr_content'", RelativeLayout.class);
    target.til_email = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'til_email'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    view2131558576 = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap does not
    // start back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    view2131558575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPassword target = this.target;
    // A null target means unbind already ran, and this prevents clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_email = null;
    target.avi = null;
    target.rr_content = null;
    target.til_email = null;

    ((TextView) view2131558580).removeTextChangedListener(view2131558580TextWatcher);
    // Nulled only after the watcher has been removed from the view, which needs both references.
    view2131558580TextWatcher = null;
    view2131558580 = null;

    // Clearing the click listeners stops the views from keeping references to the activity through
    // the anonymous listeners.
    view2131558576.setOnClickListener(null);
    view2131558576 = null;
    view2131558575.setOnClickListener(null);
    view2131558575 = null;
  }
}
