// Stand-in for the Play services class of this name (no Play services on these machines); written from the app's calls.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import app.core.GoogleSignInAccountCreator;
import com.google.android.gms.common.api.Scope;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleSignInAccount implements Parcelable {
    public static final Parcelable.Creator<GoogleSignInAccount> CREATOR = new GoogleSignInAccountCreator();

    public final int ॱ;
    public final String ˎ;
    public final String ˊ;
    public final String ˋ;
    public final String ˏ;
    public final Uri ʽ;
    public final String ʻ;
    public final long ᐝ;
    public final String ˊॱ;
    public final List<Scope> ʼ;

    public GoogleSignInAccount(int versionCode, String id, String idToken, String email, String displayName, Uri photoUrl, String serverAuthCode, long expirationTimeSecs, String obfuscatedIdentifier, List<Scope> grantedScopes) {
        this.ॱ = versionCode;
        this.ˎ = id;
        this.ˊ = idToken;
        this.ˋ = email;
        this.ˏ = displayName;
        this.ʽ = photoUrl;
        this.ʻ = serverAuthCode;
        this.ᐝ = expirationTimeSecs;
        this.ˊॱ = obfuscatedIdentifier;
        this.ʼ = grantedScopes;
    }

    /** Reads an account saved as JSON, with the field names of this class's constructor. */
    public static GoogleSignInAccount ˏ(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        String photoUrl = o.optString("photoUrl", null);
        JSONArray scopes = o.optJSONArray("grantedScopes");
        List<Scope> granted = new ArrayList<>();
        for (int i = 0; scopes != null && i < scopes.length(); i++) {
            granted.add(new Scope(scopes.getString(i)));
        }
        return new GoogleSignInAccount(3, o.optString("id", null), o.optString("idToken", null), o.optString("email", null),
                o.optString("displayName", null), photoUrl == null ? null : Uri.parse(photoUrl), o.optString("serverAuthCode", null),
                o.getLong("expirationTimeSecs"), o.getString("obfuscatedIdentifier"), granted);
    }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel parcel, int flags) { GoogleSignInAccountCreator.writeToParcel(this, parcel, flags); }
}
