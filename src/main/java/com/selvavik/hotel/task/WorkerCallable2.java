/*
 * Callable that carries a params array for call(); subclasses construct it through the byte
 * overload.
 */
package com.selvavik.hotel.task;

import java.util.concurrent.Callable;

abstract class WorkerCallable2<Params, Result> implements Callable<Result> {
  Params[] params;

  private WorkerCallable2() {
  }

  WorkerCallable2(byte unused) {
    this();
  }
}
