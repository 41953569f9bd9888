/*
 * Collects a new user's details, checks the required fields and sends them to the server as a
 * registration request. Each required field has an after-text-changed validator that shows or
 * clears an error on its TextInputLayout and moves focus to an empty field. register() runs the
 * same validators in a fixed order, stops at the first empty or mismatched field, then checks
 * connectivity before calling doRegister. A profile picture picked through ImagePicker arrives in
 * onActivityResult and is kept as a base64 string sent with the request. A success status opens
 * Login and closes this screen.
 */
package com.valvolin;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.lansato.AlertDialogManager;
import com.lansato.ImagePicker;
import com.lansato.Network;
import com.lansato.NetworkUtil;
import com.lansato.VResponse;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Register extends AppCompatActivity {

    @BindView(R.id.til_fname)
    TextInputLayout til_fname;
    @BindView(R.id.til_lname)
    TextInputLayout til_lname;
    @BindView(R.id.til_uname)
    TextInputLayout til_uname;
    @BindView(R.id.til_email)
    TextInputLayout til_email;
    @BindView(R.id.til_password)
    TextInputLayout til_password;
    @BindView(R.id.til_cpass)
    TextInputLayout til_cpass;
    @BindView(R.id.til_phone)
    TextInputLayout til_phone;
    @BindView(R.id.til_state)
    TextInputLayout til_state;
    @BindView(R.id.til_city)
    TextInputLayout til_city;
    @BindView(R.id.til_zip)
    TextInputLayout til_zip;
    @BindView(R.id.til_address)
    TextInputLayout til_address;
    @BindView(R.id.til_address_2)
    TextInputLayout til_address_2;
    /**
     * Created in onCreate; it starts the image pick, takes the permission results and turns the
     * picked image into the base64 string.
     */
    private ImagePicker picker;
    /**
     * Starts empty, so a registration without a picked picture sends an empty image value; every
     * onActivityResult replaces it with the picker's result.
     */
    private String base64Image = "";
    @BindView(R.id.rr_content)
    RelativeLayout rr_content;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.et_fname)
    EditText et_fname;
    @BindView(R.id.et_lname)
    EditText et_lname;
    @BindView(R.id.et_uname)
    EditText et_uname;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_cpass)
    EditText et_cpass;
    @BindView(R.id.et_city)
    EditText et_city;
    @BindView(R.id.et_zip)
    EditText et_zip;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.et_address_2)
    EditText et_address_2;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_state)
    EditText et_state;
    @BindView(R.id.profile_image)
    CircleImageView profile_image;

    /**
     * doRegister
     * @param fname
     * @param lname
     * @param uname
     * @param email
     * @param password
     * @param phone
     * @param state
     * @param city
     * @param zip
     * @param addr_1
     * @param addr_2
     *
     * To do user registration
     *
     */
    private void doRegister(String fname, String lname, String uname, String email, String password, String phone, String state, String city, String zip, String addr_1, String addr_2) {
        // The keys are the server's field names; the street fields take the two address lines.
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", Network.M_REGISTER);
        params.put("first_name", fname);
        params.put("last_name", lname);
        params.put("username", uname);
        params.put("email", email);
        params.put("password", password);
        params.put("phone", phone);
        params.put("state", state);
        params.put("city", city);
        params.put("zip", zip);
        params.put("street", addr_1);
        params.put("street_2", addr_2);
        // Every request from this screen is marked with device set to android.
        params.put("device", "android");
        params.put("image", base64Image);
        // No user is logged in yet, so the request carries an empty username and password.
        Map<String, String> login = new HashMap<String, String>();
        login.put("username", "");
        login.put("password", "");
        new Network(this).
                execute(params,
                        new VResponse() {
                            @Override
                            public void before() {
                                // before hides the whole form and shows the spinner; after
                                // restores the form and hides the spinner.
                                rr_content.setVisibility(View.GONE);
                                avi.smoothToShow();
                            }

                            @Override
                            public void after() {
                                rr_content.setVisibility(View.VISIBLE);
                                avi.hide();
                            }

                            @Override
                            public void output(JSONObject jsonObject) throws Exception {
                                String code = jsonObject.getString("status");
                                // On RC100 the server message is shown, Login is opened and this
                                // activity finishes, so back does not return to the filled form.
                                if (code.equals("RC100")) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    Toast.makeText(getApplication(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                    startActivity(new Intent(getApplicationContext(), Login.class));
                                    finish();
                                } else {
                                    // Any other status shows the server's message and leaves the
                                    // form as filled in, so the user can correct it and submit
                                    // again.
                                    Toast.makeText(getApplication(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                }

                            }
                        }, login
                );
    }

    /**
     * getTextInputLayout
     * @param editText
     * @return TextInputLayout
     *
     * Methods to get all form textInputLayout for validation text
     */
    private TextInputLayout getTextInputLayout(EditText editText) {
        // Maps an input field to its wrapping layout by view id; et_address_2 and any other id
        // give null.
        TextInputLayout textInputLayout = null;
        switch (editText.getId()) {
            case R.id.et_email:
                textInputLayout = til_email;
                break;
            case R.id.et_password:
                textInputLayout = til_password;
                break;
            case R.id.et_fname:
                textInputLayout = til_fname;
                break;
            case R.id.et_lname:
                textInputLayout = til_lname;
                break;
            case R.id.et_uname:
                textInputLayout = til_uname;
                break;
            case R.id.et_cpass:
                textInputLayout = til_cpass;
                break;
            case R.id.et_phone:
                textInputLayout = til_phone;
                break;
            case R.id.et_state:
                textInputLayout = til_state;
                break;
            case R.id.et_city:
                textInputLayout = til_city;
                break;
            case R.id.et_zip:
                textInputLayout = til_zip;
                break;
            case R.id.et_address:
                textInputLayout = til_address;
                break;
        }
        return textInputLayout;
    }

    /**
     * getTexts
     * @param editText
     * @return String
     * To get string from text box
     */
    private String getTexts(EditText editText) {
        // Trimming makes whitespace-only input count as empty, e.g. "  " becomes "".
        return editText.getText().toString().trim();
    }

    /**
     * isEmpty
     * @param editText
     * @return boolean
     * return if editText contain empty string
     */
    private boolean isEmpty(EditText editText) {
        // True for empty or whitespace-only text, since getTexts trims first.
        return TextUtils.isEmpty(getTexts(editText));
    }

    @OnTextChanged(value = R.id.et_address, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void address(Editable text) {
        String address = et_address.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            til_address.setError("Please Enter Street Address");
            // Focus moves to the empty field so the user lands on the one that needs input.
            et_address.requestFocus();
        } else {
            til_address.setError(null);
            // Disabling the error also removes the space the error line took under the field.
            til_address.setErrorEnabled(false);
        }
    }

    @OnClick(R.id.img_back)
    void back() {
        startActivity(new Intent(getApplicationContext(), Login.class));
        finish();
    }

    @OnTextChanged(value = R.id.et_city, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void city(Editable text) {
        String city = et_city.getText().toString().trim();
        if (TextUtils.isEmpty(city)) {
            til_city.setError("Please Enter City");
            et_city.requestFocus();
        } else {
            til_city.setError(null);
            til_city.setErrorEnabled(false);
        }
    }

    @OnClick(R.id.profile_image)
    void clickImage() {
        // Starts the picker from this activity; the picked image comes back through
        // onActivityResult.
        picker.imagePicker(this);
    }

    @OnTextChanged(value = R.id.et_cpass, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void confPassword(Editable text) {
        String cpass = et_cpass.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(cpass)) {
            til_cpass.setError("Please Enter Confirm Password");
            et_cpass.requestFocus();
        } else if (!TextUtils.equals(password, cpass)) {
            til_cpass.setError("Password & Confirm Password not match.");
            et_cpass.requestFocus();
        } else {
            til_cpass.setError(null);
            til_cpass.setErrorEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.et_email, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void email(Editable text) {
        // Only emptiness is checked here; the address format is not tested.
        String email = et_email.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            til_email.setError("Please Enter Email Address");
            et_email.requestFocus();
        } else {
            til_email.setError(null);
            til_email.setErrorEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.et_fname, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void fname(Editable text) {
        String fname = et_fname.getText().toString().trim();
        // Same pattern as the other validators: empty sets the error and takes focus, non-empty
        // clears it.
        if (TextUtils.isEmpty(fname)) {
            til_fname.setError("Please Enter First Name");
            et_fname.requestFocus();
        } else {
            til_fname.setError(null);
            til_fname.setErrorEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.et_lname, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void lname(Editable text) {
        String lname = et_lname.getText().toString().trim();
        if (TextUtils.isEmpty(lname)) {
            til_lname.setError("Please Enter Last Name");
            et_lname.requestFocus();
        } else {
            til_lname.setError(null);
            til_lname.setErrorEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever setImage returns, including for unrelated request codes, replaces the stored
        // base64 image.
        base64Image = picker.setImage(requestCode, data, profile_image);
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity, then back() also starts Login.
        super.onBackPressed();
        back();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // Binding must come after setContentView; it also wires the click and text-changed
        // handlers.
        ButterKnife.bind(this);

        // Created after binding, so the picker is ready before the first image click.
        picker = new ImagePicker(this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the picker can continue the pick once storage or camera access is granted.
        picker.permissions(requestCode, permissions, grantResults);
    }

    @OnTextChanged(value = R.id.et_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void password(Editable text) {
        // Emptiness is the only rule; length and strength are not checked.
        String password = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            til_password.setError("Please Enter Password");
            et_password.requestFocus();
        } else {
            til_password.setError(null);
            til_password.setErrorEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void phoneNumber(Editable text) {
        // Only emptiness is checked; the number's format is not validated.
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            til_phone.setError("Please Enter Phone Number");
            et_phone.requestFocus();
        } else {
            til_phone.setError(null);
            til_phone.setErrorEnabled(false);
        }
    }

    @OnClick(R.id.btn_register)
    void register() {
        // All values are trimmed, matching what the validators test.
        String fname = et_fname.getText().toString().trim();
        String lname = et_lname.getText().toString().trim();
        String uname = et_uname.getText().toString().trim();
        String email = et_email.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String state = et_state.getText().toString().trim();
        String city = et_city.getText().toString().trim();
        String zip = et_zip.getText().toString().trim();
        String addr_1 = et_address.getText().toString().trim();
        String addr_2 = et_address_2.getText().toString().trim();

        // Fields are checked in screen order and only the first failing one gets its error, e.g.
        // first name filled and last name empty shows just the last name error and sends nothing.
        if (isEmpty(et_fname)) {
            fname(new Editable.Factory().newEditable(fname));
        } else if (isEmpty(et_lname)) {
            lname(new Editable.Factory().newEditable(lname));
        } else if (isEmpty(et_uname)) {
            uname(new Editable.Factory().newEditable(uname));
        } else if (isEmpty(et_email)) {
            email(new Editable.Factory().newEditable(email));
        } else if (isEmpty(et_password)) {
            password(new Editable.Factory().newEditable(password));
        } else if (isEmpty(et_cpass) || !TextUtils.equals(password, et_cpass.getText().toString().trim())) {
            confPassword(new Editable.Factory().newEditable(et_cpass.getText().toString().trim()));
        } else if (isEmpty(et_phone)) {
            phoneNumber(new Editable.Factory().newEditable(phone));
        } else if (isEmpty(et_state)) {
            state(new Editable.Factory().newEditable(state));
        } else if (isEmpty(et_city)) {
            city(new Editable.Factory().newEditable(city));
        } else if (isEmpty(et_zip)) {
            zipCode(new Editable.Factory().newEditable(zip));
        } else if (isEmpty(et_address)) {
            address(new Editable.Factory().newEditable(addr_1));
        } else if (NetworkUtil.getConnectivityStatus(this) == 0) {
            AlertDialogManager.showInternetEnableAlertToUser(this);
        } else {
            // Reached only when every required field is filled and the passwords match.
            doRegister(fname, lname, uname, email, password, phone, state, city, zip, addr_1, addr_2);
        }


    }

    @OnTextChanged(value = R.id.et_state, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void state(Editable text) {
        String state = et_state.getText().toString().trim();
        if (TextUtils.isEmpty(state)) {
            til_state.setError("Please Enter State");
            et_state.requestFocus();
        } else {
            til_state.setError(null);
            til_state.setErrorEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.et_uname, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void uname(Editable text) {
        String uname = et_uname.getText().toString().trim();
        if (TextUtils.isEmpty(uname)) {
            til_uname.setError("Please Enter Username");
            et_uname.requestFocus();
        } else {
            til_uname.setError(null);
            til_uname.setErrorEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.et_zip, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void zipCode(Editable text) {
        String zip = et_zip.getText().toString().trim();
        if (TextUtils.isEmpty(zip)) {
            til_zip.setError("Please Enter ZIP Code");
            et_zip.requestFocus();
        } else {
            til_zip.setError(null);
            til_zip.setErrorEnabled(false);
        }
    }
}
