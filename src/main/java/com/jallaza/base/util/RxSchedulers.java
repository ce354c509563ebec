package com.jallaza.base.util;

import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class RxSchedulers {

  /**
   * Flowable counterpart of observableTransformer, with the same thread switching.
   */
  public static <T> FlowableTransformer<T, T> flowableTransformer() {
    return upstream -> applyFlowable(upstream);
  }

  // subscribe on the io scheduler, observe on the main thread
  private static ObservableSource applyObservable(Observable observable) {
    return observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
  }

  // subscribe on the io scheduler, observe on the main thread
  private static org.reactivestreams.Publisher applyFlowable(io.reactivex.Flowable flowable) {
    return flowable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
  }

  /**
   * Type-preserving: the stream keeps its element type.
   */
  public static <T> ObservableTransformer<T, T> observableTransformer() {
    return upstream -> applyObservable(upstream);
  }
}
