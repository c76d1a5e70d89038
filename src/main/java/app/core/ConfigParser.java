/*
 * Turns JSON arrays of logger, channel and decorator settings into lists of config objects. Each
 * public parser returns null for a null array and skips entries that are not JSON objects. Shared
 * helpers turn nested "properties" objects into Properties and nested arrays into string lists.
 */
package app.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigParser {
  /**
   * Each result element is a LoggerConfig. A missing "context" stays null, and a missing "isAsync"
   * defaults to true.
   */
  public static ArrayList parseLoggers(JSONArray array) {
    if (array == null) {
      return null;
    }
    ArrayList loggerList = new ArrayList();
    for (int i = 0; i < array.length(); i++) {
      JSONObject object = array.optJSONObject(i);
      if (object != null) {
        LoggerConfig config = new LoggerConfig();
        config.context = object.optString("context", null);
        // A missing or empty "logLevel" leaves level unset. Any other text goes through
        // LogLevel.valueOf, which throws IllegalArgumentException unless the text exactly matches
        // a constant name.
        if (!TextUtils.isEmpty(object.optString("logLevel"))) {
          config.level = LogLevel.valueOf(object.optString("logLevel"));
        }
        config.async = object.optBoolean("isAsync", true);
        config.channels = toStringList(object.optJSONArray("channels"));
        config.decorators = toStringList(object.optJSONArray("decorators"));
        loggerList.add(config);
      }
    }
    return loggerList;
  }

  public static ArrayList parseChannels(JSONArray array) {
    if (array == null) {
      return null;
    }
    ArrayList channelList = new ArrayList();
    for (int i = 0; i < array.length(); i++) {
      JSONObject object = array.optJSONObject(i);
      if (object != null) {
        ChannelConfig config = new ChannelConfig();
        // The JSON keys map across names: "channelId" becomes name, "channelName" becomes type and
        // "targetChannel" becomes fallback. Each key is null when absent.
        config.name = object.optString("channelId", null);
        config.type = object.optString("channelName", null);
        config.fallback = object.optString("targetChannel", null);
        config.decorators = toStringList(object.optJSONArray("decorators"));
        config.properties = toProperties(object.optJSONObject("properties"));
        channelList.add(config);
      }
    }
    return channelList;
  }

  public static ArrayList parseDecorators(JSONArray array) {
    if (array == null) {
      return null;
    }
    ArrayList decoratorList = new ArrayList();
    for (int i = 0; i < array.length(); i++) {
      // The config is built before the object check, but only entries that are JSON objects are
      // added to the list.
      DecoratorConfig config = new DecoratorConfig();
      JSONObject object = array.optJSONObject(i);
      if (object != null) {
        // "decoratorId" becomes name and "decoratorName" becomes type.
        config.name = object.optString("decoratorId", null);
        config.type = object.optString("decoratorName", null);
        config.properties = toProperties(object.optJSONObject("properties"));
        decoratorList.add(config);
      }
    }
    return decoratorList;
  }

  /**
   * Copies every key of the JSON object into a Properties object as a string; a null object gives
   * null.
   */
  private static Properties toProperties(JSONObject object) {
    if (object == null)
      return null;
    Properties props = new Properties();
    Iterator<String> it = object.keys();
    while (it.hasNext()) {
      String key = it.next();
      props.setProperty(key, object.optString(key, null));
    }
    return props;
  }

  /**
   * Copies the array element by element in index order, each as its string form; a null array
   * gives null.
   */
  private static ArrayList toStringList(JSONArray array) {
    if (array == null) {
      return null;
    }
    ArrayList list = new ArrayList();
    for (int i = 0; i < array.length(); i++) {
      list.add(array.optString(i, null));
    }
    return list;
  }
}
