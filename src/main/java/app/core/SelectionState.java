package app.core;

/**
 * The item last tapped in a single-choice dialog.
 */
final class SelectionState {
    int selectedIndex;
}
