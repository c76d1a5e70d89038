package app.core;

/**
 * Which data of a request the disk cache keeps.
 */
public enum DiskCacheStrategy {
    ALL, NONE, SOURCE, RESULT
}
