/*
 * Single-slot queue: enqueue overwrites the held operation; poll returns it without clearing.
 */
package app.core;

public class TaskHolder implements MessageQueue {
    protected Operation task;
    public Operation poll() {
        return this.task;
    }
    public final void enqueue(Operation task) {
        this.task = task;
    }
}
