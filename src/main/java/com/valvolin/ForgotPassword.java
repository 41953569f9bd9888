/*
 * Collects an email address, refuses empty input, and sends a forgot-password request through
 * Network. On status "RC100" it toasts the server message and goes to Login; any other status
 * toasts the message and stays on this screen. The content layout is hidden and a loading
 * indicator shown between the VResponse before and after callbacks. ButterKnife.bind in onCreate
 * wires the views, the click handlers and the text-change handler.
 */
package com.valvolin;

import android.content.Intent;
import android.os.Bundle;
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

import com.lansato.Network;
import com.lansato.VResponse;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgotPassword extends AppCompatActivity {
    @BindView(R.id.et_email) EditText et_email;

    @BindView(R.id.rr_content) RelativeLayout rr_content;
    @BindView(R.id.avi)        AVLoadingIndicatorView avi;

    @BindView(R.id.til_email) TextInputLayout til_email;

    @Override
    public void onBackPressed() {
        // The back key starts Login explicitly and finishes this screen, so it behaves like the
        // back image button.
        back();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        // Must come after setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_login)
    void login(){
        String email        = et_email.getText().toString().trim();
        // Empty input is sent to textChanged with an empty Editable, so the user sees the same
        // error as when the field is cleared by typing.
        if(TextUtils.isEmpty(email)){
            textChanged(Editable.Factory.getInstance().newEditable(""));
        }else{
            forgotPassword(email);
        }
    }

    @OnClick(R.id.img_back)
    void back(){
        startActivity(new Intent(getApplicationContext(),Login.class));
        finish();
    }

    private void forgotPassword(String email){
        Map<String, String> extras = new HashMap<String, String>();
        extras.put("action", Network.M_FORGOT_PASSWORD);
        extras.put("email", email);
        // No headers are sent; the email goes only in the extras map with the action.
        Map<String, String> headers = new HashMap<>();
        new Network(ForgotPassword.this).execute(extras, new VResponse() {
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
            public void output(JSONObject response) throws Exception {

                // Only "RC100" counts as success; for every other status only the message is
                // shown.
                if(response.getString("status").equals("RC100")){
                    response.getJSONObject("data");

                    Toast.makeText(getApplication(),response.getString("message"), Toast.LENGTH_LONG).show();

                    Intent i = new Intent(getApplicationContext(),Login.class);

                    startActivity(i);
                    finish();

                }else{
                    Toast.makeText(getApplication(),response.getString("message"), Toast.LENGTH_LONG).show();
                }

            }
        }, headers);
    }

    /**
     * Runs on every text change, so the error appears as soon as the field is emptied and clears
     * on the first character typed.
     */
    @OnTextChanged(value = R.id.et_email, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void textChanged(Editable editable) {
        if (TextUtils.isEmpty(editable.toString())) {
            til_email.setError("Please enter email address.");
            til_email.requestFocus();
        }else{
            til_email.setError(null);
            // Disabling the error as well as clearing it removes the space the error text took
            // under the field.
            til_email.setErrorEnabled(false);
        }
    }
}
