/*
 * Wraps one private SharedPreferences file named auth. setAuth writes all three values in one
 * edit, setPassword replaces only the password, the getters return null for absent keys, and
 * logout clears the whole file. All writes use apply, so they reach disk asynchronously but are
 * visible to the getters at once.
 */
package com.lansato;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's name, mail and password, kept in SharedPreferences; the user counts as
 * logged in once setAuth has stored a username.
 */
public class Auth {
    private static final String PREFS = "auth";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_PASSWORD = "password";

    private final SharedPreferences preferences;

    public Auth(Context context) {
        this.preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setAuth(String username, String email, String password) {
        preferences.edit()
                .putString(KEY_USERNAME, username)
                .putString(KEY_EMAIL, email)
                .putString(KEY_PASSWORD, password)
                .apply();
    }

    public void setPassword(String password) {
        preferences.edit().putString(KEY_PASSWORD, password).apply();
    }

    public String getUsername() {
        return preferences.getString(KEY_USERNAME, null);
    }

    public String getPassword() {
        return preferences.getString(KEY_PASSWORD, null);
    }

    public String getMail() {
        return preferences.getString(KEY_EMAIL, null);
    }

    public boolean isLoggedIn() {
        // A stored username, even an empty string, counts as logged in; only logout or a null
        // username makes this false.
        return preferences.getString(KEY_USERNAME, null) != null;
    }

    public void logout() {
        // Clears every key in the file, not only the three above, in a single edit.
        preferences.edit().clear().apply();
    }
}
