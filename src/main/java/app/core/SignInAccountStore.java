/*
 * Process-wide holder of the "com.google.android.gms.signin" shared preferences, opened in private
 * mode from the application context. getInstance creates the single instance lazily under a static
 * lock. getSavedAccount reads the string stored under "googleSignInAccount:" plus the email and
 * passes it to GoogleSignInAccount.ˏ to obtain the account.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public final class SignInAccountStore {
    private static SignInAccountStore instance;
    private static final ReentrantLock instanceLock = new ReentrantLock();
    private final Lock lock = new ReentrantLock();
    private final SharedPreferences preferences;

    public static SignInAccountStore getInstance(Context context) {
        // Null is rejected before the lock is taken, and the application context is stored so that
        // the singleton holds no activity.
        if (context == null) {
            throw new NullPointerException("null reference");
        }
        instanceLock.lock();
        try {
            if (instance == null) {
                instance = new SignInAccountStore(context.getApplicationContext());
            }
            SignInAccountStore signInAccountStore = instance;
            return signInAccountStore;
        } finally {
            instanceLock.unlock();
        }
    }

    public final GoogleSignInAccount getSavedAccount(String email) {
        // A null or empty email, a missing entry or a JSONException each yields null.
        if (TextUtils.isEmpty(email)) {
            return null;
        }
        String string = getString("googleSignInAccount:" + email);
        if (string != null) {
            try {
                return GoogleSignInAccount.ˏ(string);
            } catch (JSONException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    private SignInAccountStore(Context context) {
        this.preferences = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    public final String getString(String str) {
        // Reads go through a per-instance lock, and a missing key returns null.
        this.lock.lock();
        try {
            String string = this.preferences.getString(str, null);
            return string;
        } finally {
            this.lock.unlock();
        }
    }
}
