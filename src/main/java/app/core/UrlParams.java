package app.core;

/**
 * The visitor id parameters added to analytics URLs.
 */
final class UrlParams {
    String mid;
}
