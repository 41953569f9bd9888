/*
 * Loads the signed-in user's profile into an editable form, checks each required field as it is
 * typed, and sends the edited profile back to the server. onCreateView binds the views, creates
 * the image picker and starts the profile request straight away. Both requests go through Network
 * with the same shape: an action map, username and password headers from Auth, and a VResponse
 * that hides the form while the request runs. The base64Image field links the picker to the update
 * request: onActivityResult stores the chosen picture, and doUpdateProfile sends whatever it holds
 * at that moment.
 */
package com.zalnevan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.lansato.AlertDialogManager;
import com.lansato.Auth;
import com.lansato.ImagePicker;
import com.lansato.Network;
import com.lansato.NetworkUtil;
import com.lansato.VResponse;
import com.valvolin.ChangePassword;
import com.valvolin.R;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fragment for the profile settings screen; every bound view is set by ButterKnife.bind in
 * onCreateView, so the view fields are null until then.
 */
public class SettingsFragment extends Fragment {


    /**
     * The form container and the loading indicator swap visibility in each request's before and
     * after callbacks, so only one of them shows at a time.
     */
    @BindView(R.id.rr_content)
    RelativeLayout rr_content;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;

    /**
     * Clicking this image opens the picker. getData fills it through Picasso and onActivityResult
     * replaces it with the picked image.
     */
    @BindView(R.id.profile_image)
    CircleImageView profile_image;

    /**
     * Each required field has a TextInputLayout and EditText pair; errors are set on the layout,
     * while text is read from and written to the EditText.
     */
    @BindView(R.id.til_fname)
    TextInputLayout til_fname;

    @BindView(R.id.et_fname)
    EditText et_fname;


    @BindView(R.id.til_lname)
    TextInputLayout til_lname;

    @BindView(R.id.et_lname)
    EditText et_lname;


    @BindView(R.id.til_uname)
    TextInputLayout til_uname;

    @BindView(R.id.et_uname)
    EditText et_uname;


    @BindView(R.id.til_email)
    TextInputLayout til_email;

    @BindView(R.id.et_email)
    EditText et_email;


    @BindView(R.id.til_phone)
    TextInputLayout til_phone;

    @BindView(R.id.et_phone)
    EditText et_phone;


    @BindView(R.id.til_state)
    TextInputLayout til_state;

    @BindView(R.id.et_state)
    EditText et_state;


    @BindView(R.id.til_city)
    TextInputLayout til_city;

    @BindView(R.id.et_city)
    EditText et_city;


    @BindView(R.id.til_zip)
    TextInputLayout til_zip;

    @BindView(R.id.et_zip)
    EditText et_zip;

    @BindView(R.id.til_address)
    TextInputLayout til_address;

    @BindView(R.id.et_address)
    EditText et_address;

    /**
     * The second address line has no text-changed check and register never requires it, so it may
     * be sent as an empty string.
     */
    @BindView(R.id.til_address_2)
    TextInputLayout til_address_2;

    @BindView(R.id.et_address_2)
    EditText et_address_2;

    /**
     * Created in onCreateView, then used by the image click, the permission callback and the
     * activity result, so none of those may run before the view is created.
     */
    private ImagePicker picker;
    /**
     * Starts empty and is sent as "image" on every update, so a profile saved without picking a
     * picture sends an empty string.
     */
    private String base64Image = "";

    public SettingsFragment() {
        // Required empty public constructor
    }

    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Binding has to come before getData, because the response callbacks write into the bound
        // EditTexts and the image view.
        ButterKnife.bind(this, view);
        picker = new ImagePicker(getActivity());
        // The profile request starts every time the view is created, so returning to this fragment
        // reloads the server values over any unsaved edits.
        getData();
        return view;
    }

    @OnClick(R.id.btn_change_password)
    void btn_change_password() {
        startActivity(new Intent(getActivity(), ChangePassword.class));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @OnClick(R.id.profile_image)
    void clickImage() {
        picker.imagePicker(getActivity());
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on to the picker so it can carry on with the pick it
        // started in clickImage.
        picker.permissions(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result overwrites base64Image with what setImage returns, and the next
        // update sends that value.
        base64Image = picker.setImage(requestCode, data, profile_image);
    }

    /**
     * @param et input box whose trimmed text is returned
     */
    private String getTexts(EditText et) {
        return et.getText().toString().trim();
    }

    /**
     * @param et input box checked for empty (trimmed) text
     */
    private boolean isEmpty(EditText et) {
        // Text is trimmed first, so a field holding only spaces, such as "   ", counts as empty.
        if (TextUtils.isEmpty(getTexts(et))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Looks up the layout that shows errors for a given EditText by view id; any other id, the
     * second address line included, gives null.
     */
    private TextInputLayout getTextInputLayout(EditText et) {
        switch (et.getId()) {
            case R.id.et_email:
                return til_email;
            case R.id.et_fname:
                return til_fname;
            case R.id.et_lname:
                return til_lname;
            case R.id.et_uname:
                return til_uname;
            case R.id.et_phone:
                return til_phone;
            case R.id.et_state:
                return til_state;
            case R.id.et_city:
                return til_city;
            case R.id.et_zip:
                return til_zip;
            case R.id.et_address:
                return til_address;
            default:
                return null;
        }
    }

    /**
     * The text-changed handlers share one pattern: they ignore the Editable argument and read the
     * EditText itself. When it is empty they show the error and move focus there. Otherwise they
     * clear the error and turn error display off, which also removes the space kept for the
     * message. They run on setText too, so filling the form in getData re-checks every field.
     */
    @OnTextChanged(value = R.id.et_fname, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void fname(Editable s) {
        if (TextUtils.isEmpty(et_fname.getText().toString().trim())) {
            til_fname.setError("Please Enter First Name");
            et_fname.requestFocus();
        } else {
            til_fname.setError(null);
            til_fname.setErrorEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.et_lname, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void lname(Editable s) {
        if (TextUtils.isEmpty(et_lname.getText().toString().trim())) {
            til_lname.setError("Please Enter Last Name");
            et_lname.requestFocus();
        } else {
            til_lname.setError(null);
            til_lname.setErrorEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.et_uname, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void uname(Editable s) {
        if (TextUtils.isEmpty(et_uname.getText().toString().trim())) {
            til_uname.setError("Please Enter Username");
            et_uname.requestFocus();
        } else {
            til_uname.setError(null);
            til_uname.setErrorEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.et_email, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void email(Editable s) {
        if (TextUtils.isEmpty(et_email.getText().toString().trim())) {
            til_email.setError("Please Enter Email Address");
            et_email.requestFocus();
        } else {
            til_email.setError(null);
            til_email.setErrorEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void phoneNumber(Editable s) {
        if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
            til_phone.setError("Please Enter Phone Number");
            et_phone.requestFocus();
        } else {
            til_phone.setError(null);
            til_phone.setErrorEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.et_state, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void state(Editable s) {
        if (TextUtils.isEmpty(et_state.getText().toString().trim())) {
            til_state.setError("Please Enter State");
            et_state.requestFocus();
        } else {
            til_state.setError(null);
            til_state.setErrorEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.et_city, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void city(Editable s) {
        if (TextUtils.isEmpty(et_city.getText().toString().trim())) {
            til_city.setError("Please Enter City");
            et_city.requestFocus();
        } else {
            til_city.setError(null);
            til_city.setErrorEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.et_zip, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void zipCode(Editable s) {
        if (TextUtils.isEmpty(et_zip.getText().toString().trim())) {
            til_zip.setError("Please Enter ZIP Code");
            et_zip.requestFocus();
        } else {
            til_zip.setError(null);
            til_zip.setErrorEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.et_address, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void address(Editable s) {
        if (TextUtils.isEmpty(et_address.getText().toString().trim())) {
            til_address.setError("Please Enter Street Address");
            et_address.requestFocus();
        } else {
            til_address.setError(null);
            til_address.setErrorEnabled(false);
        }
    }

    @OnClick(R.id.btn_register)
    void register() {
        // All ten fields are read trimmed before validation, so stray spaces typed by the user are
        // never sent.
        String fname = et_fname.getText().toString().trim();
        String lname = et_lname.getText().toString().trim();
        String uname = et_uname.getText().toString().trim();
        String email = et_email.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String state = et_state.getText().toString().trim();
        String city = et_city.getText().toString().trim();
        String zip = et_zip.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        String address_2 = et_address_2.getText().toString().trim();

        // The else-if chain stops at the first empty field in form order. For example, if first
        // name is filled but last name and username are empty, only the last name error shows, and
        // focus goes there.
        if (isEmpty(et_fname)) {
            // A new Editable is built only to match the handler's signature; the handler reads
            // et_fname, not this value.
            fname(Editable.Factory.getInstance().newEditable(fname));
        } else if (isEmpty(et_lname)) {
            lname(Editable.Factory.getInstance().newEditable(lname));
        } else if (isEmpty(et_uname)) {
            uname(Editable.Factory.getInstance().newEditable(uname));
        } else if (isEmpty(et_email)) {
            email(Editable.Factory.getInstance().newEditable(email));
        } else if (isEmpty(et_phone)) {
            phoneNumber(Editable.Factory.getInstance().newEditable(phone));
        } else if (isEmpty(et_state)) {
            state(Editable.Factory.getInstance().newEditable(state));
        } else if (isEmpty(et_city)) {
            city(Editable.Factory.getInstance().newEditable(city));
        } else if (isEmpty(et_zip)) {
            zipCode(Editable.Factory.getInstance().newEditable(zip));
        } else if (isEmpty(et_address)) {
            address(Editable.Factory.getInstance().newEditable(address));
        } else {
            // 0 means no network connection
            int connectivityStatus =
                    NetworkUtil.getConnectivityStatus(getActivity());
            // The update request is sent only when every required field is filled and a connection
            // is available; otherwise the user sees the enable-internet alert and nothing is sent.
            if (connectivityStatus == 0) {
                AlertDialogManager.showInternetEnableAlertToUser(getActivity());
            } else {
                doUpdateProfile(fname, lname, uname, email, phone, state, city, zip, address, address_2);
            }
        }
    }

    /**
     * Builds the update form from the checked values plus the picked image, and authenticates with
     * the stored credentials in headers, not in the body.
     */
    private void doUpdateProfile(String fname, String lname, String uname, String email, String phone, String state,
                            String city, String zip, String address, String address2) {
        Map<String, String> data = new HashMap<>();
        // The action key tells the server which operation to run; the same map carries the profile
        // keys that getData reads back.
        data.put("action", Network.M_UPDATE_PROFILE);
        data.put("first_name", fname);
        data.put("last_name", lname);
        data.put("username", uname);
        data.put("email", email);
        data.put("phone", phone);
        data.put("state", state);
        data.put("city", city);
        data.put("zip", zip);
        data.put("street", address);
        data.put("street_2", address2);
        data.put("device", "android");
        data.put("image", base64Image);
        Auth auth = new Auth(getActivity());
        Map<String, String> headers = new HashMap<>();
        // Credentials come from a fresh Auth each call, so a change saved by the change-password
        // screen is used by the next request.
        headers.put("username", auth.getUsername());
        headers.put("password", auth.getPassword());
        Network network = new Network(getActivity());
        network.execute(data, new VResponse() {
            @Override
            public void before() {
                // Hiding the form while the request runs stops a second submit until after() shows
                // it again.
                rr_content.setVisibility(View.GONE);
                avi.smoothToShow();
            }

            @Override
            public void after() {
                rr_content.setVisibility(View.VISIBLE);
                avi.hide();
            }

            @Override
            public void output(JSONObject response) throws Exception {
                // The server message is shown whatever the status, so both success and failure
                // replies reach the user as a long toast.
                Toast.makeText(getActivity().getApplicationContext(), response.getString("message"), Toast.LENGTH_LONG).show();
            }

        }, headers);
    }

    /**
     * Requests the profile with only an action and credentials, and fills the form from the reply.
     */
    private void getData() {
        Map<String, String> data = new HashMap<>();
        data.put("action", Network.M_GET_PROFILE);
        Auth auth = new Auth(getActivity());
        Map<String, String> headers = new HashMap<>();
        headers.put("username", auth.getUsername());
        headers.put("password", auth.getPassword());
        Network network = new Network(getActivity());
        network.execute(data, new VResponse() {
            @Override
            public void before() {
                rr_content.setVisibility(View.GONE);
                avi.smoothToShow();
            }

            @Override
            public void after() {
                rr_content.setVisibility(View.VISIBLE);
                avi.hide();
            }

            @Override
            public void output(JSONObject response) {
                try {
                    // The form is filled only when status equals this exact string; any other
                    // status shows the server's message instead.
                    if (response.getString("status").equals("RC100")) {
                        // Only the first element of the data array is read; any further entries
                        // are ignored.
                        JSONObject jo = response.getJSONArray("data").getJSONObject(0);
                        // Fields are set one by one, so if a key is missing, getString throws, the
                        // catch below ends the fill, and the fields before it keep their new
                        // values.
                        et_fname.setText(jo.getString("first_name"));
                        et_lname.setText(jo.getString("last_name"));
                        et_uname.setText(jo.getString("username"));
                        et_email.setText(jo.getString("email"));
                        et_state.setText(jo.getString("state"));
                        et_city.setText(jo.getString("city"));
                        et_phone.setText(jo.getString("phone"));
                        et_address.setText(jo.getString("street"));
                        et_address_2.setText(jo.getString("street_2"));
                        et_zip.setText(jo.getString("zip"));
                        Log.d("__DATA__", "http://backend.example/admin/" + "/app-resources/profile-images/" + jo.getString("profile"));
                        // The image path is the server base path followed by the returned file
                        // name. The same drawable is shown while loading and when loading fails,
                        // so a bad name leaves the default picture.
                        Picasso.with(getActivity()).load("http://backend.example/admin/" + "/app-resources/profile-images/" + jo.getString("profile")).placeholder(R.drawable.profile).error(R.drawable.profile).into(profile_image);
                    } else {
                        // Reading "message" here is inside the try as well, so a reply missing
                        // both the expected status and a message shows nothing.
                        Toast.makeText(getActivity().getApplicationContext(), response.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Parse errors are only printed, so the form stays visible after after() runs,
                    // holding whatever had been filled in.
                    e.printStackTrace();
                }
            }

        }, headers);
    }
}
