package app.core;

import java.util.ArrayList;

/**
 * An in-app message entry of the analytics configuration: its image URL groups.
 */
final class MessageEntry {
    ArrayList<ArrayList<String>> imageGroups;
}
