/*
 * Applies a fixed list of transformations in order, each receiving the previous one's output, and
 * builds a cache key from their keys. It also holds a page-tracking helper and a Gson payload
 * class for ATM location lists.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class MultiTransformation<T> implements Transformation<T> {
  private String cacheKey;
  private List transformations;

  MultiTransformation() {
  }

  @SafeVarargs
  public MultiTransformation(Transformation<T>... transformations) {
    // An empty argument list is rejected, so a list built here always holds at least one
    // transformation.
    if (transformations.length <= 0) {
      throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
    }
    this.transformations = Arrays.asList(transformations);
  }

  @Override
  public final Resource<T> transform(Resource<T> resource, int outWidth, int outHeight) {
    Resource current = resource;
    for (Object transformation : transformations) {
      Resource next = ((Transformation) transformation).transform(current, outWidth, outHeight);
      // Intermediate results are recycled once they are replaced, but never the input resource or
      // a result equal to the next one; e.g. A to B to C recycles only B.
      if (current != null && !current.equals(resource) && !current.equals(next)) {
        current.recycle();
      }
      current = next;
    }
    return current;
  }

  public static void trackPage(String pageName, HashMap extras) {
    HashMap<String, String> params = new HashMap<String, String>();
    // A null or empty name falls back to the default page name.
    params.put("pageName", pageName != null && pageName.length() > 0 ? pageName
        : TaskExecutors.getDefaultPageName());
    Tracker.track(null, params, TaskExecutors.getDefaultSiteName());
  }

  @Override
  public final String getKey() {
    // The key is built once and cached by joining each transformation's key in list order.
    if (cacheKey == null) {
      StringBuilder builder = new StringBuilder();
      for (Object transformation : transformations) {
        builder.append(((Transformation) transformation).getKey());
      }
      cacheKey = builder.toString();
    }
    return cacheKey;
  }

  public class AtmLocationsPayload {
    @SerializedName("listOfAtmLocations")
    public ArrayList<LocationResult> listOfAtmLocations;

    public AtmLocationsPayload() {
    }
  }
}
