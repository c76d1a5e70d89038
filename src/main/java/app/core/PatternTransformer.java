/*
 * Turns a request entry into a new entry whose text comes from a placeholder pattern. The
 * constructor reads "pattern" and "dateFormat" from the properties and keeps the defaults for any
 * missing key. transform copies the entry's fields, builds a map from placeholders to values and
 * replaces each placeholder in the pattern. For example, the default pattern with callback "INFO",
 * method "Main" and url "hi" gives "INFO <formatted date> Main - hi".
 */
package app.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public final class PatternTransformer extends EventTransformer {

  protected static final String PATTERN = "pattern";
  protected static final String DATE_FORMAT = "dateFormat";

  private String pattern = "%logLevel %date %context - %message";
  private String dateFormat = "MM/dd/yyyy hh:mm:ss:SSS z";

  public PatternTransformer(Properties properties) {
    super(properties);
    String pattern = properties.getProperty(PatternTransformer.PATTERN);
    if (pattern != null) {
      this.pattern = pattern;
    }
    String dateFormat = properties.getProperty(PatternTransformer.DATE_FORMAT);
    if (dateFormat != null) {
      this.dateFormat = dateFormat;
    }
  }

  @Override
  public final RequestEntry transform(RequestEntry requestEntry) {
    RequestEntry newRequestEntry = new RequestEntry();
    newRequestEntry.method = requestEntry.method;
    newRequestEntry.callback = requestEntry.callback;
    newRequestEntry.timestamp = requestEntry.timestamp;
    // A null tag becomes the empty string, both in the copy and in the %tag value.
    newRequestEntry.tag = requestEntry.tag == null ? "" : requestEntry.tag;
    newRequestEntry.priority = requestEntry.priority;

    StringBuilder sb = null;
    String pattern = this.pattern;
    Map params = new HashMap();
    // The callback must be non-null because its toString supplies the level text.
    params.put("%logLevel", requestEntry.callback.toString());
    params.put("%date", formatDate(this.dateFormat, requestEntry.timestamp));
    params.put("%context", requestEntry.method);
    params.put("%message", requestEntry.url);
    // The priority is printed as the %threadId value, and %file, %line and %caller are always
    // replaced with empty text.
    params.put("%threadId", "" + requestEntry.priority);
    params.put("%tag", newRequestEntry.tag);
    params.put("%file", "");
    params.put("%line", "");
    params.put("%caller", "");
    sb = new StringBuilder(pattern);
    Set<String> keys = params.keySet();
    for (String key : keys) {
      replacePlaceholder(sb, key, (String)params.get(key));
    }
    // The original url was used as %message, and the formatted text replaces it in the new entry.
    newRequestEntry.url = sb.toString();
    return newRequestEntry;
  }

  /**
   * An invalid date pattern makes the SimpleDateFormat constructor throw. The result is then the
   * raw millisecond timestamp as text. Locale.ENGLISH fixes the language of month and AM/PM names.
   */
  private static String formatDate(String printFormat, long timestamp) {
    SimpleDateFormat sdf;
    try {
      sdf = new SimpleDateFormat(printFormat, Locale.ENGLISH);
    } catch (Exception ex) {
      ex.printStackTrace();
      return String.valueOf(timestamp);
    }
    return sdf.format(new Date(timestamp));
  }

  private static void replacePlaceholder(StringBuilder text, String placeholder, String value) {
    // The search resumes after the inserted value, so a value that contains its own placeholder is
    // not expanded again. For example, "%tag-%tag" with value "ab" matches at 0, then searches
    // from 2 and matches at 3, giving "ab-ab".
    for (int start = text.indexOf(placeholder); start != -1; start = text.indexOf(placeholder, start + value.length())) {
      int end = start + placeholder.length();
      text.replace(start, end, value);
    }
  }
}
