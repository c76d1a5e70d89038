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

	@JsonField(value = "password")
	public String password;

	@JsonField(value = "applicationVersion")
	public String applicationVersion;

}
