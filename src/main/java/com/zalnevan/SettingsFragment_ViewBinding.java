/*
 * Binds SettingsFragment's fields and handlers to views in a layout, and releases them again
 * through ButterKnife's Unbinder. The constructor looks up each view in source and stores it on
 * the fragment. It attaches a TextWatcher to nine of the edit fields, each forwarding the final
 * Editable to a fragment method, and debounced click listeners to the profile image and two
 * buttons. The private fields keep each listened-to view together with its listener, because
 * unbind must remove those exact instances after it has nulled the fragment's fields. The
 * constructor runs once, and unbind may succeed only once after it.
 */
package com.zalnevan;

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

import com.valvolin.R;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind, which sets it to null and then rejects any later
   * call by checking it.
   */
  private SettingsFragment target;

  /**
   * Each view and watcher pair is kept because unbind must pass removeTextChangedListener the same
   * watcher object that was added; a newly built watcher would not match and would stay attached.
   */
  private View etStateView;
  private TextWatcher etStateWatcher;
  private View etEmailView;
  private TextWatcher etEmailWatcher;
  private View etZipView;
  private TextWatcher etZipWatcher;
  private View etLnameView;
  private TextWatcher etLnameWatcher;
  private View etPhoneView;
  private TextWatcher etPhoneWatcher;
  private View etFnameView;
  private TextWatcher etFnameWatcher;
  private View etAddressView;
  private TextWatcher etAddressWatcher;
  private View etCityView;
  private TextWatcher etCityWatcher;
  private View etUnameView;
  private TextWatcher etUnameWatcher;
  /**
   * The three clickable views are held here rather than read back from the fragment. The two
   * buttons have no fragment field, and profile_image is nulled on the fragment before its
   * listener is cleared.
   */
  private View profileImageView;
  private View registerView;
  private View changePasswordView;

  /**
   * Touches views, so it must run on the main thread. findRequiredView and findRequiredViewAsType
   * throw, naming the quoted description, if an id is absent from source, and castView throws if
   * the view is not of the given class, so a layout missing any of these ids cannot be bound.
   */
  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    // Scratch reference reused for every view that also gets a listener, so it is reassigned
    // before each one.
    View view;
    target.til_zip = Utils.findRequiredViewAsType(source, R.id.til_zip, "field 'til_zip'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.et_state, "field 'et_state' and method 'state'");
    target.et_state = Utils.castView(view, R.id.et_state, "field 'et_state'", EditText.class);
    etStateView = view;
    // Only afterTextChanged does work: every edit, whether typed or set in code with setText,
    // passes the field's whole current Editable to target.state. The other two callbacks are
    // required by the interface and left empty.
    etStateWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.state(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etStateWatcher);
    view = Utils.findRequiredView(source, R.id.et_email, "field 'et_email' and method 'email'");
    target.et_email = Utils.castView(view, R.id.et_email, "field 'et_email'", EditText.class);
    etEmailView = view;
    // Same pattern as the state field: the final text of et_email goes to target.email.
    etEmailWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.email(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etEmailWatcher);
    // Found by type only; rr_content, like the til_ layouts, gets no listener and so needs no
    // entry in the private fields.
    target.rr_content = Utils.findRequiredViewAsType(source, R.id.rr_content, "field 'rr_content'", RelativeLayout.class);
    // Edits here go to zipCode, not a method named after the field; the quoted description names
    // it for error messages.
    view = Utils.findRequiredView(source, R.id.et_zip, "field 'et_zip' and method 'zipCode'");
    target.et_zip = Utils.castView(view, R.id.et_zip, "field 'et_zip'", EditText.class);
    etZipView = view;
    etZipWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.zipCode(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etZipWatcher);
    view = Utils.findRequiredView(source, R.id.et_lname, "field 'et_lname' and method 'lname'");
    target.et_lname = Utils.castView(view, R.id.et_lname, "field 'et_lname'", EditText.class);
    etLnameView = view;
    etLnameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.lname(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etLnameWatcher);
    // Phone edits are forwarded to phoneNumber, following the same watcher pattern as the other
    // fields.
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'et_phone' and method 'phoneNumber'");
    target.et_phone = Utils.castView(view, R.id.et_phone, "field 'et_phone'", EditText.class);
    etPhoneView = view;
    etPhoneWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.phoneNumber(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneWatcher);
    view = Utils.findRequiredView(source, R.id.et_fname, "field 'et_fname' and method 'fname'");
    target.et_fname = Utils.castView(view, R.id.et_fname, "field 'et_fname'", EditText.class);
    etFnameView = view;
    etFnameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.fname(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etFnameWatcher);
    target.til_phone = Utils.findRequiredViewAsType(source, R.id.til_phone, "field 'til_phone'", TextInputLayout.class);
    target.til_email = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'til_email'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.et_address, "field 'et_address' and method 'address'");
    target.et_address = Utils.castView(view, R.id.et_address, "field 'et_address'", EditText.class);
    etAddressView = view;
    etAddressWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.address(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etAddressWatcher);
    view = Utils.findRequiredView(source, R.id.et_city, "field 'et_city' and method 'city'");
    target.et_city = Utils.castView(view, R.id.et_city, "field 'et_city'", EditText.class);
    etCityView = view;
    etCityWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.city(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etCityWatcher);
    // et_address_2 is bound without a watcher, unlike et_address, so the fragment sees its text
    // only when it reads the field itself.
    target.et_address_2 = Utils.findRequiredViewAsType(source, R.id.et_address_2, "field 'et_address_2'", EditText.class);
    target.til_city = Utils.findRequiredViewAsType(source, R.id.til_city, "field 'til_city'", TextInputLayout.class);
    target.til_fname = Utils.findRequiredViewAsType(source, R.id.til_fname, "field 'til_fname'", TextInputLayout.class);
    target.til_uname = Utils.findRequiredViewAsType(source, R.id.til_uname, "field 'til_uname'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.et_uname, "field 'et_uname' and method 'uname'");
    target.et_uname = Utils.castView(view, R.id.et_uname, "field 'et_uname'", EditText.class);
    etUnameView = view;
    etUnameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.uname(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etUnameWatcher);
    // profile_image must be a CircleImageView; it gets a click handler instead of a text watcher.
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'profile_image' and method 'clickImage'");
    target.profile_image = Utils.castView(view, R.id.profile_image, "field 'profile_image'", CircleImageView.class);
    profileImageView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap calls clickImage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickImage();
      }
    });
    target.til_address_2 = Utils.findRequiredViewAsType(source, R.id.til_address_2, "field 'til_address_2'", TextInputLayout.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    target.til_address = Utils.findRequiredViewAsType(source, R.id.til_address, "field 'til_address'", TextInputLayout.class);
    target.til_lname = Utils.findRequiredViewAsType(source, R.id.til_lname, "field 'til_lname'", TextInputLayout.class);
    target.til_state = Utils.findRequiredViewAsType(source, R.id.til_state, "field 'til_state'", TextInputLayout.class);
    // Looked up only for its click handler; the fragment has no field for this button, so
    // registerView is the only reference unbind can use to clear it.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'register'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    // Same as the register button: the view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_change_password, "method 'btn_change_password'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_change_password();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field before any clearing means a second call hits the
    // IllegalStateException instead of touching views again.
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old view hierarchy be released while the
    // fragment lives on, and makes any later use of them fail with a NullPointerException.
    target.til_zip = null;
    target.et_state = null;
    target.et_email = null;
    target.rr_content = null;
    target.et_zip = null;
    target.et_lname = null;
    target.et_phone = null;
    target.et_fname = null;
    target.til_phone = null;
    target.til_email = null;
    target.et_address = null;
    target.et_city = null;
    target.et_address_2 = null;
    target.til_city = null;
    target.til_fname = null;
    target.til_uname = null;
    target.et_uname = null;
    target.profile_image = null;
    target.til_address_2 = null;
    target.avi = null;
    target.til_address = null;
    target.til_lname = null;
    target.til_state = null;

    ((TextView) etStateView).removeTextChangedListener(etStateWatcher);
    // Removal on the line above needs both the view and the watcher, so only after it are the two
    // references dropped.
    etStateWatcher = null;
    etStateView = null;
    ((TextView) etEmailView).removeTextChangedListener(etEmailWatcher);
    etEmailWatcher = null;
    etEmailView = null;
    ((TextView) etZipView).removeTextChangedListener(etZipWatcher);
    etZipWatcher = null;
    etZipView = null;
    ((TextView) etLnameView).removeTextChangedListener(etLnameWatcher);
    etLnameWatcher = null;
    etLnameView = null;
    ((TextView) etPhoneView).removeTextChangedListener(etPhoneWatcher);
    etPhoneWatcher = null;
    etPhoneView = null;
    ((TextView) etFnameView).removeTextChangedListener(etFnameWatcher);
    etFnameWatcher = null;
    etFnameView = null;
    ((TextView) etAddressView).removeTextChangedListener(etAddressWatcher);
    etAddressWatcher = null;
    etAddressView = null;
    ((TextView) etCityView).removeTextChangedListener(etCityWatcher);
    etCityWatcher = null;
    etCityView = null;
    ((TextView) etUnameView).removeTextChangedListener(etUnameWatcher);
    etUnameWatcher = null;
    etUnameView = null;

    // Passing null clears the click listener, so the image and buttons no longer call into the
    // fragment after unbinding.
    profileImageView.setOnClickListener(null);
    profileImageView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
  }
}
