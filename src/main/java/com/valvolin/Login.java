/*
 * Login screen: checks that the username and password are non-empty, checks connectivity, then
 * sends a login request through Network with the credentials as headers. On status "RC100" it
 * stores the username, email and password from the response data through Auth, toasts the message
 * and opens MainActivity; other statuses only toast the message. The SQL helper is opened in
 * onCreate and closed in onDestroy. The sign-up and forgot-password links start their screens and
 * finish this one.
 */
package com.valvolin;

import android.app.ProgressDialog;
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

import com.lansato.AlertDialogManager;
import com.lansato.Auth;
import com.lansato.Network;
import com.lansato.NetworkUtil;
import com.lansato.SQL;
import com.lansato.VResponse;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Login extends AppCompatActivity {

    @BindView(R.id.til_password  ) TextInputLayout til_password;
    @BindView(R.id.et_password   )  EditText       et_password;
    @BindView(R.id.til_username  ) TextInputLayout til_username;
    @BindView(R.id.rr_content    ) RelativeLayout  rr_content;
    @BindView(R.id.et_username   )  EditText       et_username;
    @BindView(R.id.avi)        AVLoadingIndicatorView avi;

    private static final int RC_SIGN_IN = 7;
    ProgressDialog dialog              = null;
    private SQL sql;
    Auth auth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Must come after setContentView so the bound views exist; the text watchers are live from
        // this point.
        ButterKnife.bind(this);
        sql     =  new SQL(Login.this);
        // Stays open for the activity's lifetime and is paired with the close in onDestroy.
        sql.open();
        // doLogin's success path makes its own Auth from the application context rather than using
        // this field.
        auth    =  new Auth(Login.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sql.close();
    }

    @OnClick(R.id.btn_login)
    void login(){
        String username     = et_username.getText().toString().trim();
        String password     = et_password.getText().toString().trim();

        // The two checks are independent, so both field errors can show at once; the request is
        // sent only when both fields are non-empty.
        if(TextUtils.isEmpty(username)){
            // username is empty in this branch, so appending it still gives an empty Editable,
            // which triggers the username error.
            afterEditTextInputUsername(Editable.Factory.getInstance().newEditable("").append(username));
        }
        if(TextUtils.isEmpty(password)){
            afterEditTextInputPassword(Editable.Factory.getInstance().newEditable("").append(password));
        }
        if(!TextUtils.isEmpty(username)
                && !TextUtils.isEmpty(password)){
            // A status of 0 shows the enable-internet alert instead of sending the request; any
            // other value goes on to doLogin.
            int status = NetworkUtil.getConnectivityStatus(this);
            if (status == 0) {
                AlertDialogManager.showInternetEnableAlertToUser(this);
            }else{
                // The "normal" type and null params add no extra fields to the request.
                doLogin(username,password,"normal",null);
            }

        }
    }
    @OnClick(R.id.tv_signup)
    void signup(){
        startActivity(new Intent(getApplicationContext(),Register.class));
        finish();
    }
    @OnClick(R.id.tv_forgot_password)
    void forgotPassword(){
        startActivity(new Intent(getApplicationContext(),ForgotPassword.class));
        finish();
    }
    /**
     * Runs after each edit of the username field and also directly from login when the field is
     * empty.
     */
    @OnTextChanged(value = R.id.et_username, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterEditTextInputUsername(Editable editable) {
        if(TextUtils.isEmpty(editable.toString())){
            til_username.setError("Please Enter Username");
            et_username.requestFocus();
        }else{
            til_username.setError(null);
            til_username.setErrorEnabled(false);
        }
    }
    @OnTextChanged(value = R.id.et_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterEditTextInputPassword(Editable editable) {
        // An empty username takes focus first, so when both fields are empty the cursor stays on
        // the username field even though the password error is shown.
        if(et_username.getText().toString().isEmpty()){
            et_username.requestFocus();
        }
        if(TextUtils.isEmpty(editable.toString())){
            til_password.setError("Please Enter Password");
        }else{
            til_password.setError(null);
            til_password.setErrorEnabled(false);
        }
    }

    /**
     * Builds extras from the action and type and then merges params into them, so a params entry
     * with the key "action" or "type" overrides those values.
     */
    private void doLogin(String username, String password, String type, Map<String,String> params){
        Map<String, String> extras = new HashMap<String, String>();
        extras.put("action", Network.M_LOGIN);
        extras.put("type", type);
        if(params!=null){
            extras.putAll(params);
        }
        // The credentials go in the headers map, not in extras.
        Map<String, String> headers = new HashMap<>();
        headers.put("username", username);
        headers.put("password", password);
        new Network(Login.this).execute(extras, new VResponse() {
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

                if(response.getString("status").equals("RC100")){
                    JSONObject result = response.getJSONObject("data");
                    Auth auth = new Auth(getApplicationContext());

                    // The stored values come from the response's data object, not from the typed
                    // fields.
                    auth.setAuth(result.getString("username"),result.getString("email")
                            ,result.getString("password"));
                    Toast.makeText(getApplication(),response.getString("message"), Toast.LENGTH_LONG).show();

                    Intent i = new Intent(getApplicationContext(),MainActivity.class);

                    startActivity(i);
                    finish();

                }else{
                    Toast.makeText(getApplication(),response.getString("message"), Toast.LENGTH_LONG).show();
                }

            }
        }, headers);
    }

    /**
     * Opens the main screen and closes this one.
     */
    public void moveToNext(){
        startActivity(new Intent(getApplicationContext(),MainActivity.class));
        finish();
    }
}
