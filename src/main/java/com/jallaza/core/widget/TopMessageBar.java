/*
 * Shows queued control results one at a time as a bar that slides down from the top of the resumed
 * activity's decor view, stays, then slides back up. Lifecycle callbacks track the current
 * activity and rebuild the bar view and its two translation animators on each resume. showMessage
 * appends to a shared queue and starts playback when idle. Each finished AnimatorSet detaches its
 * view, drops the queue head and starts the next message. Nothing appears until install has run
 * and an activity resumes.
 */
package com.jallaza.core.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.jallaza.base.util.MainThreadUtils;
import com.jallaza.core.R;
import com.jallaza.core.model.entity.RemoteControlBaseBean;
import com.jallaza.core.util2.ScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 顶部消息条，用于提示控制车辆结果
 */
public class TopMessageBar {

  public static TopMessageBar getInstance() {
    return SingletonHolder.instance;
  }


  /**
   * A resume rebuilds the bar for the new activity and restarts playback only when idle; a set
   * that is still running keeps animating its own view.
   */
  public static TopMessageBar install(Application application) {
    application.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
      @Override
      public void onActivityResumed(Activity activity) {
        SingletonHolder.instance.currentActivity = activity;
        SingletonHolder.instance.createTopView();
        if (!SingletonHolder.instance.animating) {
          SingletonHolder.instance.startNextAnimation();
        }
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
        // Only the tracked activity clears state, so destroying an older activity after a newer
        // one resumed leaves the newer one in place.
        if (SingletonHolder.instance.currentActivity == activity) {
          SingletonHolder.instance.currentActivity = null;
          SingletonHolder.instance.topView = null;
          SingletonHolder.instance.slideOutAnimator = null;
          SingletonHolder.instance.slideInAnimator = null;
        }
      }
    });
    return SingletonHolder.instance;
  }


  private void attachView(View view) {
    if (currentActivity != null && !currentActivity.isFinishing()) {
      ViewGroup decorView = (ViewGroup) currentActivity.getWindow().getDecorView();
      decorView.addView(view);
    }
  }

  private void detachView(View view) {
    // The view may belong to an earlier activity's decor view, so it is removed from whichever
    // parent holds it.
    if (view != null && view.getParent() instanceof ViewGroup) {
      ((ViewGroup) view.getParent()).removeView(view);
    }
  }

  private void bindMessage(RemoteControlBaseBean bean) {
    ((TextView) topView.findViewById(R.id.tv_msg)).setText(bean.getContent());
    topView.findViewById(R.id.view_bg).setBackgroundResource(bean.isSuccessful()
        ? style.getSuccessBgColor()
        : style.getFailBgColor());
  }

  private boolean hasMessages() {
    // Playback stops when there is no live activity to attach to; queued messages then wait for
    // the next resume.
    if (currentActivity == null || currentActivity.isFinishing() || messageQueue == null || messageQueue.size() <= 0) {
      return false;
    }
    return true;
  }

  private void createTopView() {
    topView = LayoutInflater.from(currentActivity).inflate(R.layout.view_top_msg, null);
    View blank = topView.findViewById(R.id.view_blank);
    TextView textView = (TextView) topView.findViewById(R.id.tv_msg);
    FrameLayout frameLayout = (FrameLayout) topView.findViewById(R.id.fram_root);
    textView.setTextColor(currentActivity.getResources().getColor(style.getTextColor()));
    textView.setTextSize(style.getTextSize());
    int statusBarHeight = ScreenUtil.getStatusBarHeight(currentActivity);
    blank.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, statusBarHeight));
    // Example: if the status bar is 63 px and 64 dp converts to 168 px, the bar is 231 px and the
    // animators travel between -231, fully above the screen, and 0.
    topViewHeight = statusBarHeight + ScreenUtil.dpToPx(currentActivity, style.getContentHeightDp());
    frameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topViewHeight));
    slideOutAnimator = ObjectAnimator.ofFloat(topView, "translationY", 0f, -topViewHeight).setDuration(style.getAnimDuration());
    slideInAnimator = ObjectAnimator.ofFloat(topView, "translationY", -topViewHeight, 0f).setDuration(style.getAnimDuration());
  }

  private void startNextAnimation() {
    LogUtils.d("createAndStart size->     " + messageQueue.size());
    if (!hasMessages()) {
      animating = false;
      return;
    }
    animating = true;
    bindMessage(messageQueue.get(0));
    animatorSet = new AnimatorSet();
    // Slide-out starts once slide-in has ended and the delay has elapsed, both counted from the
    // set's start; with the default 500 ms animations and 1000 ms delay the bar is in place from
    // 500 to 1000 ms and gone at 1500 ms.
    animatorSet.play(slideOutAnimator).after(slideInAnimator).after(style.getDelayDuration());
    // Captured so the end callback removes the view this set animated, even if a resume or
    // setStyle has replaced topView meanwhile.
    final View shownView = topView;
    animatorSet.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        detachView(shownView);
        // The head is the message just shown; removing it here, not when binding, keeps it at
        // index 0 for the whole animation.
        if (messageQueue.size() > 0) {
          messageQueue.remove(0);
        } else {
          animating = false;
        }
        startNextAnimation();
      }
    });
    attachView(topView);
    animatorSet.start();
  }

  public void showMessage(RemoteControlBaseBean bean) {
    messageQueue.add(bean);
    LogUtils.d("showTopView size->     " + messageQueue.size());

    MainThreadUtils.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        if (!animating) {
          startNextAnimation();
        }
      }
    });
  }

  public void setStyle(TopMessageStyle style) {
    this.style = style;
    // A style affects only views built after it, so the bar is rebuilt now when an activity is
    // tracked.
    if (currentActivity != null) {
      SingletonHolder.instance.createTopView();
    }

  }

  private View topView;
  private AnimatorSet animatorSet;
  private ObjectAnimator slideOutAnimator;
  private ObjectAnimator slideInAnimator;
  private TopMessageStyle style = new TopMessageStyle();

  private int topViewHeight = 0;
  private Activity currentActivity = null;

  /**
   * Synchronized because showMessage may add from a caller's thread while the end callback removes
   * the head.
   */
  private List<RemoteControlBaseBean> messageQueue = Collections.synchronizedList(new ArrayList<RemoteControlBaseBean>());

  private Boolean animating = false;


  static class SingletonHolder {
    public static TopMessageBar instance = new TopMessageBar();
  }

}
