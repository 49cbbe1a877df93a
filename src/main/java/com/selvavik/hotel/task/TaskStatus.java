/*
 * Three lifecycle stages for a task: not started, executing and done.
 */
package com.selvavik.hotel.task;

public enum TaskStatus {
  PENDING,
  RUNNING,
  FINISHED
}
