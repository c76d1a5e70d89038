/*
 * Transforms a resource for a target width and height; getKey identifies the transformation.
 */
package app.core;

public interface Transformation<T> {
  Resource<T> transform(Resource<T> resource, int outWidth, int outHeight);

  String getKey();
}
