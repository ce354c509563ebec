/*
 * Shows the about screen. On init it fills a version label with a fixed text and wires two menu
 * rows, each of which opens a bundled HTML page from the app's assets in WebActivity under its own
 * title. Views are looked up through _$_findCachedViewById, which keeps each found view in a map
 * keyed by id so that repeated lookups skip findViewById.
 */
package com.jallaza.owner.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jallaza.core.LoadingActivity;
import com.jallaza.core.util.ViewExtKt;
import com.jallaza.core.ui.WebActivity;
import com.jallaza.core.widget.menu.DefaultMenu;
import com.jallaza.owner.R;
import com.jallaza.owner.ResourceIds;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** 关于Activity */
public final class AboutActivity extends LoadingActivity {

  /**
   * Created lazily on the first lookup; maps a view id to its View.
   */
  private HashMap _$_findViewCache;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_about;
  }

  @Override
  protected void onInit(Bundle data) {
    super.onInit(data);
    setupMenuListeners();

    TextView versionCodeTv = (TextView) _$_findCachedViewById(ResourceIds.ViewIds.versionCodeTv);
    // The label shows a fixed literal rather than a value read from the installed package.
    versionCodeTv.setText("版本号：V1.0.0");
  }

  private final void setupMenuListeners() {
    DefaultMenu serverInfoMenu = (DefaultMenu) _$_findCachedViewById(ResourceIds.ViewIds.serverInfoMenu);

    // Each click handler is a local Function1 whose invoke casts its argument to View, opens the
    // page and returns Unit.INSTANCE, because ViewExtKt.setClickAction takes a Function1.
    final class ServicePolicyClick extends Lambda implements Function1 {

      ServicePolicyClick() {
        super(1);
      }

      @Override
      public Object invoke(Object view) {
        openServicePolicy((View) view);
        return Unit.INSTANCE;
      }

      public final void openServicePolicy(View it) {
        WebActivity.startWithTitle((Activity) AboutActivity.this, "file:///android_asset/webpage/servicePolicy.html", "服务条款");
      }
    }

    ViewExtKt.setClickAction(serverInfoMenu, new ServicePolicyClick());
    DefaultMenu aboutUsMenu = (DefaultMenu) _$_findCachedViewById(ResourceIds.ViewIds.aboutUsMenu);

    final class AboutUsClick extends Lambda implements Function1 {

      AboutUsClick() {
        super(1);
      }

      @Override
      public Object invoke(Object view) {
        openAboutUs((View) view);
        return Unit.INSTANCE;
      }

      public final void openAboutUs(View it) {
        WebActivity.startWithTitle((Activity) AboutActivity.this, "file:///android_asset/webpage/aboutus.html", "关于我们");
      }
    }

    ViewExtKt.setClickAction(aboutUsMenu, new AboutUsClick());
  }

  /**
   * A null result is stored in the map as well. Because get then returns null again, an id missing
   * from the layout is searched with findViewById on every call.
   */
  public View _$_findCachedViewById(int id) {
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }

    View view = (View) this._$_findViewCache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      this._$_findViewCache.put(id, view);
    }

    return view;
  }
}
