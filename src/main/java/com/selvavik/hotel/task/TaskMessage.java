/*
 * Carries a task and its payload to TaskHandler; result messages use only args[0].
 */
package com.selvavik.hotel.task;

final class TaskMessage<Data> {
  final AsyncTaskBase task;
  final Data[] args;

  TaskMessage(AsyncTaskBase task, Data... args) {
    this.task = task;
    this.args = args;
  }
}
