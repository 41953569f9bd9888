/*
 * Screen for changing the signed-in user's password. Text handlers bound to the three fields
 * validate as the user types, and the submit button reruns those checks in the order old, new,
 * confirm before calling changePassword. That sends the change-password action with the old and
 * new passwords and the stored Auth credentials as headers, hides the form behind a spinner while
 * the request runs, and on status RC100 saves the new password in Auth and closes the screen.
 */
package com.valvolin;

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

import com.lansato.Auth;
import com.lansato.Network;
import com.lansato.VResponse;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;

import org.json.JSONObject;

public class ChangePassword extends AppCompatActivity {
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.et_conf)
    EditText et_conf;
    @BindView(R.id.et_new)
    EditText et_new;
    @BindView(R.id.et_old)
    EditText et_old;
    @BindView(R.id.rr_content)
    RelativeLayout rr_content;
    @BindView(R.id.til_conf)
    TextInputLayout til_conf;
    @BindView(R.id.til_new)
    TextInputLayout til_new;
    @BindView(R.id.til_old)
    TextInputLayout til_old;

    @OnClick({R.id.img_back})
    void back() {
        finish();
    }

    /**
     * new_pass and auth are final because the anonymous VResponse reads them when the reply
     * arrives.
     */
    private void changePassword(String old_pass, final String new_pass) {
        HashMap<String, String> param = new HashMap<>();
        param.put("action", Network.M_CHANGE_PASSWORD);
        param.put("old_password", old_pass);
        param.put("new_password", new_pass);
        final Auth auth = new Auth(getApplicationContext());
        HashMap<String, String> headers = new HashMap<>();
        // The headers carry the credentials stored before the change, so they still hold the old
        // password.
        headers.put("username", auth.getUsername());
        headers.put("password", auth.getPassword());
        new Network(this).execute(param, new VResponse() {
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
                // RC100 is the only status treated as success; any other status shows the server
                // message and leaves the form open for another try.
                if (response.getString("status").equals("RC100")) {
                    Toast.makeText(getApplication(), response.getString("message"), Toast.LENGTH_LONG).show();
                    // Saved only after success, so later requests authenticate with the new
                    // password.
                    auth.setPassword(new_pass);
                    finish();
                    return;
                }
                Toast.makeText(getApplication(), response.getString("message"), Toast.LENGTH_LONG).show();
            }
        }, headers);
    }

    @OnTextChanged(R.id.et_conf)
    void confPassword(Editable s) {
        String pass = et_new.getText().toString().trim();
        String rpass = et_conf.getText().toString().trim();
        if (s.toString().isEmpty()) {
            til_conf.setError("Please enter confirm password.");
            et_conf.requestFocus();
        } else if (pass.isEmpty()) {
            til_new.setError("Please enter new password.");
            et_new.requestFocus();
        } else if (TextUtils.equals(pass, rpass)) {
            til_new.setError(null);
            til_new.setErrorEnabled(false);
            til_conf.setError(null);
            til_conf.setErrorEnabled(false);
        } else {
            til_conf.setError("Confirm  password not match.");
            et_conf.requestFocus();
        }
    }

    @OnClick({R.id.btn_login})
    void login() {
        String old_pass = et_old.getText().toString().trim();
        String new_pass = et_new.getText().toString().trim();
        String rpass = et_conf.getText().toString().trim();
        if (TextUtils.isEmpty(old_pass)) {
            oldPassword(Editable.Factory.getInstance().newEditable("").append(old_pass));
        } else if (TextUtils.isEmpty(new_pass)) {
            newPassword(Editable.Factory.getInstance().newEditable("").append(new_pass));
        } else if (TextUtils.isEmpty(rpass)) {
            confPassword(Editable.Factory.getInstance().newEditable("").append(rpass));
        } else if (TextUtils.equals(new_pass, rpass)) {
            changePassword(old_pass, new_pass);
        } else {
            // Both passwords are filled but differ; the confirm handler reports the mismatch.
            confPassword(Editable.Factory.getInstance().newEditable("").append(rpass));
        }
    }

    @OnTextChanged(R.id.et_new)
    void newPassword(Editable s) {
        if (et_new.getText().toString().trim().isEmpty()) {
            til_new.setError("Please enter new password.");
            et_new.requestFocus();
            return;
        }
        til_new.setError(null);
        til_new.setErrorEnabled(false);
    }

    @OnTextChanged(R.id.et_old)
    void oldPassword(Editable s) {
        if (s.toString().isEmpty()) {
            til_old.setError("Please enter old password.");
            et_old.requestFocus();
            return;
        }
        til_old.setError(null);
        til_old.setErrorEnabled(false);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_password);
        // Must follow setContentView, since the binding looks up views in the inflated layout.
        ButterKnife.bind(this);
    }
}
