package app.core;

/**
 * A node of the tree of request managers that an activity's fragments form.
 */
public interface ManagerTreeNode {
}
