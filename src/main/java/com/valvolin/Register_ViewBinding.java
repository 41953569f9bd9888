/*
 * Wires a Register screen to its layout: it finds each required view by id, stores it in a field
 * on the target, and routes user input to the target's handler methods. Fourteen views get
 * listeners. Eleven text fields get a TextWatcher that passes the edited text to a handler after
 * each change, and three views get a debounced click listener. Each listened-to view and its
 * listener are also kept in fields here, so that unbind can later remove exactly those listeners,
 * clear the target's fields and drop its own references. unbind works only once per instance; a
 * second call throws.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements Butter Knife's Unbinder, so the owner keeps this object after binding and calls
 * unbind when the views should be released.
 */
public class Register_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value marks this binding as already
   * cleared.
   */
  private Register target;

  /**
   * Each View/TextWatcher pair holds one field's view and the exact watcher instance added to it,
   * because removeTextChangedListener needs that same instance to detach it.
   */
  private View stateView;
  private TextWatcher stateWatcher;
  private View zipView;
  private TextWatcher zipWatcher;
  private View unameView;
  private TextWatcher unameWatcher;
  private View emailView;
  private TextWatcher emailWatcher;
  private View fnameView;
  private TextWatcher fnameWatcher;
  private View addressView;
  private TextWatcher addressWatcher;
  /**
   * Only a click listener is attached to the profile image, so it has no paired watcher.
   */
  private View profileImageView;
  private View cityView;
  private TextWatcher cityWatcher;
  private View lnameView;
  private TextWatcher lnameWatcher;
  private View phoneView;
  private TextWatcher phoneWatcher;
  private View cpassView;
  private TextWatcher cpassWatcher;
  private View passwordView;
  private TextWatcher passwordWatcher;
  /**
   * The back and register views are not stored on the target; they are found only so that click
   * listeners can be attached and later removed.
   */
  private View backView;
  private View registerView;

  @UiThread
  public Register_ViewBinding(Register target) {
    // Looks ids up in the whole window's decor view, so the layout holding these ids must already
    // be set on the activity, or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Register_ViewBinding(final Register target, View source) {
    this.target = target;

    // Scratch variable reused for every view that also gets a listener, so the same reference can
    // be cast for the field and kept for unbinding.
    View view;
    // findRequiredViewAsType fails at bind time if the id is absent or the view has the wrong
    // type; the quoted description names the field in that error.
    target.et_address_2 = Utils.findRequiredViewAsType(source, R.id.et_address_2, "field 'et_address_2'", EditText.class);
    // Views that also drive a handler are fetched as a plain View first and cast separately, so
    // the uncast reference can be saved for listener removal.
    view = Utils.findRequiredView(source, R.id.et_state, "field 'et_state' and method 'state'");
    target.et_state = Utils.castView(view, R.id.et_state, "field 'et_state'", EditText.class);
    stateView = view;
    stateWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Only afterTextChanged forwards anything, so state receives the complete Editable once
        // per change, including changes made in code with setText.
        target.state(s);
      }
    };
    ((TextView) view).addTextChangedListener(stateWatcher);
    // rr_content, like every til_ field, gets no listener and is only assigned.
    target.rr_content = Utils.findRequiredViewAsType(source, R.id.rr_content, "field 'rr_content'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.et_zip, "field 'et_zip' and method 'zipCode'");
    target.et_zip = Utils.castView(view, R.id.et_zip, "field 'et_zip'", EditText.class);
    zipView = view;
    zipWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.zipCode(s);
      }
    };
    ((TextView) view).addTextChangedListener(zipWatcher);
    // Same pattern as et_state: bind the field, then forward every text change to uname.
    view = Utils.findRequiredView(source, R.id.et_uname, "field 'et_uname' and method 'uname'");
    target.et_uname = Utils.castView(view, R.id.et_uname, "field 'et_uname'", EditText.class);
    unameView = view;
    unameWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.uname(s);
      }
    };
    ((TextView) view).addTextChangedListener(unameWatcher);
    view = Utils.findRequiredView(source, R.id.et_email, "field 'et_email' and method 'email'");
    target.et_email = Utils.castView(view, R.id.et_email, "field 'et_email'", EditText.class);
    emailView = view;
    emailWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.email(s);
      }
    };
    ((TextView) view).addTextChangedListener(emailWatcher);
    view = Utils.findRequiredView(source, R.id.et_fname, "field 'et_fname' and method 'fname'");
    target.et_fname = Utils.castView(view, R.id.et_fname, "field 'et_fname'", EditText.class);
    fnameView = view;
    fnameWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.fname(s);
      }
    };
    ((TextView) view).addTextChangedListener(fnameWatcher);
    target.til_city = Utils.findRequiredViewAsType(source, R.id.til_city, "field 'til_city'", TextInputLayout.class);
    target.til_address_2 = Utils.findRequiredViewAsType(source, R.id.til_address_2, "field 'til_address_2'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.et_address, "field 'et_address' and method 'address'");
    target.et_address = Utils.castView(view, R.id.et_address, "field 'et_address'", EditText.class);
    addressView = view;
    addressWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.address(s);
      }
    };
    ((TextView) view).addTextChangedListener(addressWatcher);
    // The profile image is bound both as a CircleImageView field and as the trigger for
    // clickImage.
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'profile_image' and method 'clickImage'");
    target.profile_image = Utils.castView(view, R.id.profile_image, "field 'profile_image'", CircleImageView.class);
    profileImageView = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that arrives before its posted
    // reset runs, and that flag is shared by all debouncing listeners, so a quick tap on back
    // right after this one is also dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickImage();
      }
    });
    target.til_uname = Utils.findRequiredViewAsType(source, R.id.til_uname, "field 'til_uname'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.et_city, "field 'et_city' and method 'city'");
    target.et_city = Utils.castView(view, R.id.et_city, "field 'et_city'", EditText.class);
    cityView = view;
    cityWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.city(s);
      }
    };
    ((TextView) view).addTextChangedListener(cityWatcher);
    // avi is the loading indicator; it is bound only as a field.
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    target.til_password = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'til_password'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.et_lname, "field 'et_lname' and method 'lname'");
    target.et_lname = Utils.castView(view, R.id.et_lname, "field 'et_lname'", EditText.class);
    lnameView = view;
    lnameWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.lname(s);
      }
    };
    ((TextView) view).addTextChangedListener(lnameWatcher);
    // Phone edits go to phoneNumber, which receives the raw Editable, including any formatting
    // characters the user typed.
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'et_phone' and method 'phoneNumber'");
    target.et_phone = Utils.castView(view, R.id.et_phone, "field 'et_phone'", EditText.class);
    phoneView = view;
    phoneWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.phoneNumber(s);
      }
    };
    ((TextView) view).addTextChangedListener(phoneWatcher);
    target.til_fname = Utils.findRequiredViewAsType(source, R.id.til_fname, "field 'til_fname'", TextInputLayout.class);
    target.til_address = Utils.findRequiredViewAsType(source, R.id.til_address, "field 'til_address'", TextInputLayout.class);
    target.til_zip = Utils.findRequiredViewAsType(source, R.id.til_zip, "field 'til_zip'", TextInputLayout.class);
    // The confirm-password field forwards to confPassword on its own watcher, independent of
    // et_password's watcher.
    view = Utils.findRequiredView(source, R.id.et_cpass, "field 'et_cpass' and method 'confPassword'");
    target.et_cpass = Utils.castView(view, R.id.et_cpass, "field 'et_cpass'", EditText.class);
    cpassView = view;
    cpassWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.confPassword(s);
      }
    };
    ((TextView) view).addTextChangedListener(cpassWatcher);
    target.til_state = Utils.findRequiredViewAsType(source, R.id.til_state, "field 'til_state'", TextInputLayout.class);
    target.til_lname = Utils.findRequiredViewAsType(source, R.id.til_lname, "field 'til_lname'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.et_password, "field 'et_password' and method 'password'");
    target.et_password = Utils.castView(view, R.id.et_password, "field 'et_password'", EditText.class);
    passwordView = view;
    passwordWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.password(s);
      }
    };
    ((TextView) view).addTextChangedListener(passwordWatcher);
    target.til_phone = Utils.findRequiredViewAsType(source, R.id.til_phone, "field 'til_phone'", TextInputLayout.class);
    target.til_cpass = Utils.findRequiredViewAsType(source, R.id.til_cpass, "field 'til_cpass'", TextInputLayout.class);
    target.til_email = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'til_email'", TextInputLayout.class);
    // The description mentions only the method because img_back has no target field; a missing id
    // still fails the bind.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // btn_register is bound the same way as img_back, with its click routed to register.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'register'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Because of the shared debounce, a rapid double tap calls register once, not twice.
        target.register();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Register target = this.target;
    // Guards against a second unbind, which would otherwise hit the null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so the local copy is used from here on and the instance is
    // marked unbound right away.
    this.target = null;

    // Nulling the target's view fields stops Register from holding the view hierarchy after
    // unbind; Register code that touches these fields afterwards will get null.
    target.et_address_2 = null;
    target.et_state = null;
    target.rr_content = null;
    target.et_zip = null;
    target.et_uname = null;
    target.et_email = null;
    target.et_fname = null;
    target.til_city = null;
    target.til_address_2 = null;
    target.et_address = null;
    target.profile_image = null;
    target.til_uname = null;
    target.et_city = null;
    target.avi = null;
    target.til_password = null;
    target.et_lname = null;
    target.et_phone = null;
    target.til_fname = null;
    target.til_address = null;
    target.til_zip = null;
    target.et_cpass = null;
    target.til_state = null;
    target.til_lname = null;
    target.et_password = null;
    target.til_phone = null;
    target.til_cpass = null;
    target.til_email = null;

    ((TextView) stateView).removeTextChangedListener(stateWatcher);
    // Each watcher is removed from the same view it was added to before both references are
    // dropped; without the removal the EditText would keep calling the target's handler after
    // unbind.
    stateWatcher = null;
    stateView = null;
    ((TextView) zipView).removeTextChangedListener(zipWatcher);
    zipWatcher = null;
    zipView = null;
    ((TextView) unameView).removeTextChangedListener(unameWatcher);
    unameWatcher = null;
    unameView = null;
    ((TextView) emailView).removeTextChangedListener(emailWatcher);
    emailWatcher = null;
    emailView = null;
    ((TextView) fnameView).removeTextChangedListener(fnameWatcher);
    fnameWatcher = null;
    fnameView = null;
    ((TextView) addressView).removeTextChangedListener(addressWatcher);
    addressWatcher = null;
    addressView = null;
    // Setting a null click listener detaches the debounced listener that calls clickImage.
    profileImageView.setOnClickListener(null);
    profileImageView = null;
    ((TextView) cityView).removeTextChangedListener(cityWatcher);
    cityWatcher = null;
    cityView = null;
    ((TextView) lnameView).removeTextChangedListener(lnameWatcher);
    lnameWatcher = null;
    lnameView = null;
    ((TextView) phoneView).removeTextChangedListener(phoneWatcher);
    phoneWatcher = null;
    phoneView = null;
    ((TextView) cpassView).removeTextChangedListener(cpassWatcher);
    cpassWatcher = null;
    cpassView = null;
    ((TextView) passwordView).removeTextChangedListener(passwordWatcher);
    passwordWatcher = null;
    passwordView = null;
    // The back and register listeners are cleared last, the same way as the profile image's;
    // neither view has a target field to null.
    backView.setOnClickListener(null);
    backView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
