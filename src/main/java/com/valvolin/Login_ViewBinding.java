/*
 * Connects Login's fields to views found under a root view and attaches its listeners.
 * TextWatchers on the password and username fields forward afterTextChanged to the matching
 * validation method, and debounced click listeners call login, forgotPassword and signup. Every
 * listened view is kept in a field so that unbind can detach its listener and null the activity's
 * fields. unbind works once; a second call throws because target is already null.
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

public class Login_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks bindings that were already cleared.
   */
  private Login target;

  private View view2131558584;

  private TextWatcher view2131558584TextWatcher;

  private View view2131558582;

  private TextWatcher view2131558582TextWatcher;

  private View view2131558575;

  private View view2131558587;

  private View view2131558588;

  @UiThread
  public Login_ViewBinding(Login target) {
    // The decor view is the root, so this works only after the activity has called setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Login_ViewBinding(final Login target, View source) {
    this.target = target;

    View view;
    target.til_password = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'til_password'", TextInputLayout.class);
    // One view serves as both the et_password field and the source for afterEditTextInputPassword;
    // findRequiredView throws if it is missing.
    view = Utils.findRequiredView(source, R.id.et_password, "field 'et_password' and method 'afterEditTextInputPassword'");
    target.et_password = Utils.castView(view, R.id.et_password, "field 'et_password'", EditText.class);
    view2131558584 = view;
    view2131558584TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Only afterTextChanged forwards, and its Editable needs no cast; the other two callbacks
        // do nothing.
        target.afterEditTextInputPassword(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131558584TextWatcher);
    target.til_username = Utils.findRequiredViewAsType(source, R.id.til_username, "field 'til_username'", TextInputLayout.class);
    target.rr_content = Utils.findRequiredViewAsType(source, R.id.rr_content, "field 'rr_content'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.et_username, "field 'et_username' and method 'afterEditTextInputUsername'");
    target.et_username = Utils.castView(view, R.id.et_username, "field 'et_username'", EditText.class);
    view2131558582 = view;
    view2131558582TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Forwards each finished edit of the username field to the activity's validation method.
        target.afterEditTextInputUsername(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131558582TextWatcher);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    view2131558575 = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap does not
    // send two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "method 'forgotPassword'");
    view2131558587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_signup, "method 'signup'");
    view2131558588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signup();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Login target = this.target;
    // A null target means unbind already ran, and this prevents a second clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released even if the activity lives on.
    target.til_password = null;
    target.et_password = null;
    target.til_username = null;
    target.rr_content = null;
    target.et_username = null;
    target.avi = null;

    ((TextView) view2131558584).removeTextChangedListener(view2131558584TextWatcher);
    // The watcher is nulled only after it has been removed from its view, which needs both
    // references.
    view2131558584TextWatcher = null;
    view2131558584 = null;
    ((TextView) view2131558582).removeTextChangedListener(view2131558582TextWatcher);
    view2131558582TextWatcher = null;
    view2131558582 = null;

    // Clearing each click listener removes the views' references to the activity held through the
    // anonymous listeners.
    view2131558575.setOnClickListener(null);
    view2131558575 = null;
    view2131558587.setOnClickListener(null);
    view2131558587 = null;
    view2131558588.setOnClickListener(null);
    view2131558588 = null;
  }
}
