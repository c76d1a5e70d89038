/*
 * Queue contract: operations go in through enqueue and come out through poll.
 */
package app.core;

public interface MessageQueue {
  void enqueue(Operation operation);

  Operation poll();
}
