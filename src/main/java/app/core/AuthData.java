/*
 * Gson request body carrying a password and application version under the JSON keys fixed by the
 * annotations.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class AuthData {

	public AuthData(String password, String applicationVersion) {
		super();
		this.password = password;
		this.applicationVersion = applicationVersion;
	}

	@SerializedName("password")
	public String password;

	@SerializedName("applicationVersion")
	public String applicationVersion;

}
