package app.core;

/**
 * JSON model for a content item. Its fields map to the keys id, contentUrl, content and version.
 */
public class ContentDescriptor {
	@JsonField(name = "id") public String contentId;
	@JsonField(name = "contentUrl") public String contentUrl;
	@JsonField(name = "content") public String contentBody;
	@JsonField(name = "version") public String contentVersion;

	public ContentDescriptor(String id, String url, String body, String version) {
		this.contentId = id;
		this.contentUrl = url;
		this.contentBody = body;
		this.contentVersion = version;
	}
}
