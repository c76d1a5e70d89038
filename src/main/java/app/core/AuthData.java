package app.core;

/**
 * Request body carrying password and applicationVersion under those serialized names.
 */
public class AuthData {

	public AuthData(String password, String applicationVersion) {
		super();
		this.password = password;
		this.applicationVersion = applicationVersion;
	}

	@SerializedField(value = "password")
	public String password;

	@SerializedField(value = "applicationVersion")
	public String applicationVersion;

}
