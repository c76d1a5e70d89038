/*
 * Implements ManagerTreeNode while declaring no members of its own.
 */
package app.core;

public final class NoOpListener implements
		ManagerTreeNode {
}
