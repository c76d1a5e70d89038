/*
 * Holds four strings in public, mutable fields, assigned in the order the constructor receives
 * them.
 */
package app.core;

public final class StringQuad {
	public String first;
	public String second;
	public String third;
	public String fourth;

	public StringQuad(String paramString1, String paramString2, String paramString3, String paramString4) {
		this.first = paramString1;
		this.second = paramString2;
		this.third = paramString3;
		this.fourth = paramString4;
	}
}
