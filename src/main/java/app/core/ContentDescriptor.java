/*
 * Gson model for a content entry: an identifier, a URL, an inline body and a version, mapped from
 * the JSON keys id, contentUrl, content and version.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class ContentDescriptor {
	@SerializedName("id") public String contentId;
	@SerializedName("contentUrl") public String contentUrl;
	@SerializedName("content") public String contentBody;
	@SerializedName("version") public String contentVersion;

	public ContentDescriptor(String id, String url, String body, String version) {
		this.contentId = id;
		this.contentUrl = url;
		this.contentBody = body;
		this.contentVersion = version;
	}
}
