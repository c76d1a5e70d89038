/*
 * Keeps one digest updater per package name, built from the installed version code, so later calls
 * for the same package reuse the first one stored.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PackageDigestCache
{
  private static final ConcurrentHashMap<String, CacheKeys.DigestUpdater> digestCache = new ConcurrentHashMap<String,CacheKeys.DigestUpdater>();
  
  public static CacheKeys.DigestUpdater getDigest(Context context) {
    CacheKeys.DigestUpdater digestUpdater = digestCache.get(context.getPackageName());
    if (digestUpdater == null) {
      VersionDigest versionDigest = buildDigest(context);
      // If another thread stored an updater first, putIfAbsent returns that one and the one just
      // built is dropped.
      digestUpdater = digestCache.putIfAbsent(context.getPackageName(), versionDigest);
      if (digestUpdater == null) {
        digestUpdater = versionDigest;
      }
    }
    return digestUpdater;
  }
  
  private static VersionDigest buildDigest(Context context) {
    PackageInfo packageInfo = null;
    try {
      packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    // When the lookup fails, a random UUID is used instead; once cached it stays fixed for this
    // cache, but it never equals a version code.
    String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    return new VersionDigest(version);
  }
}
