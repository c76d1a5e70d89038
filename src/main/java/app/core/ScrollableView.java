package app.core;

/**
 * A view that reports its vertical scroll offset, range and extent.
 */
interface ScrollableView {
    int getScrollOffset();

    int getScrollRange();

    int getScrollExtent();
}
