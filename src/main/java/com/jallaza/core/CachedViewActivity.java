/*
 * Activity that calls initViews once creation has run and remembers findViewById results by id for
 * the activity's lifetime.
 */
package com.jallaza.core;

import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

/**
 * Cached View Activity
 */
public abstract class CachedViewActivity<V extends BaseView, P extends Presenter<V>>
    extends MvpActivity<P> {

  private HashMap viewCache;

  protected abstract void initViews();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViews();
  }

  public View findCachedView(int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      // A null lookup is stored too, but get then returns null again, so a missing id is searched
      // on every call.
      viewCache.put(id, view);
    }
    return view;
  }
}
