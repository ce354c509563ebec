package com.jallaza.base.util;

import b.a.h_2;
import b.a.j;
import b.a.k;
import b.a.l;

public class RxSchedulers {

  /**
   * Flowable counterpart of observableTransformer, with the same thread switching.
   */
  public static <T> h_2<T, T> flowableTransformer() {
    return upstream -> applyFlowable(upstream);
  }

  // subscribe on the io scheduler, observe on the main thread
  private static k applyObservable(j observable) {
    return observable.b(b.a.g.a_2.a()).a(b.a.a.b.a_2.a());
  }

  // subscribe on the io scheduler, observe on the main thread
  private static org.a.a_2 applyFlowable(b.a.d_2 flowable) {
    return flowable.b(b.a.g.a_2.a()).a(b.a.a.b.a_2.a());
  }

  /**
   * Type-preserving: the stream keeps its element type.
   */
  public static <T> l<T, T> observableTransformer() {
    return upstream -> applyObservable(upstream);
  }
}
