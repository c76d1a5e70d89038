package app.core;

/**
 * An in-app message task waiting to be run, held by InAppMessageManager.
 */
interface PendingTask {
}
