/*
 * A RecyclerView whose items can be dragged left to reveal a menu. The menu is the item's second
 * child, and dragging scrolls the item view horizontally between 0 and the menu's width.
 * onInterceptTouchEvent picks the touched item on down and claims the gesture once a move is
 * mainly horizontal. onTouchEvent then scrolls the item with the finger and, on release, starts
 * the Scroller toward fully open or closed, which computeScroll steps each frame. slideView, the
 * down and last positions, maxScrollDistance, isIntercepted and isSwiping carry one gesture's
 * state across these calls.
 */
package com.jallaza.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TxSlideRecyclerView extends RecyclerView {
   /**
    * The item under the latest down event, or null when that down hit no item; the only view this
    * class scrolls or animates.
    */
   private ViewGroup slideView;
   private VelocityTracker velocityTracker;
   private Scroller scroller;
   private int lastX;
   private int downX;
   private int downY;
   private int touchSlop;
   /**
    * Width of slideView's second child, or -1 when the item does not have exactly two children; a
    * swipe starts only when this is above 0.
    */
   private int maxScrollDistance;
   /**
    * Set when this view claims a touch. While it is set, a move in onTouchEvent counts as a swipe
    * without the direction test.
    */
   private boolean isIntercepted;
   /**
    * True from the first swipe move until up or cancel, when the release branch settles the item
    * open or closed.
    */
   private boolean isSwiping;

   public TxSlideRecyclerView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.init();
   }

   private void init() {
      // Distance a finger must travel before a move counts as a drag; the horizontal test compares
      // distanceX against it.
      this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
      this.scroller = new Scroller(this.getContext());
   }

   /**
    * Returns the tracker to the system pool; addVelocityTrackerEvent obtains a new one on the next
    * event.
    */
   private void recycleVelocityTracker() {
      if(this.velocityTracker != null) {
         this.velocityTracker.clear();
         this.velocityTracker.recycle();
         this.velocityTracker = null;
      }

   }

   private void addVelocityTrackerEvent(MotionEvent event) {
      if(this.velocityTracker == null) {
         this.velocityTracker = VelocityTracker.obtain();
      }

      this.velocityTracker.addMovement(event);
   }

   // Without a LinearLayoutManager every item counts as visible
   private boolean isItemVisible(View view) {
      boolean isLinear = this.getLayoutManager() instanceof LinearLayoutManager;
      boolean visible = true;
      if(isLinear) {
         LinearLayoutManager layoutManager = (LinearLayoutManager)this.getLayoutManager();
         int firstPosition = layoutManager.findFirstVisibleItemPosition();
         int lastPosition = layoutManager.findLastVisibleItemPosition();
         int position = layoutManager.getPosition(view);
         if(position < firstPosition || position > lastPosition) {
            visible = false;
         }
      }

      return visible;
   }

   @Override
   public void computeScroll() {
      // computeScrollOffset returns false once the animation ends. While it runs, each step moves
      // slideView and invalidates, which brings another computeScroll on the next frame.
      if(this.scroller.computeScrollOffset()) {
         if(this.isItemVisible(this.slideView)) {
            this.slideView.scrollTo(this.scroller.getCurrX(), 0);
            this.invalidate();
         } else {
            // When the item has left the visible range, the animation stops at once and the item
            // jumps to its final X instead of going on frame by frame.
            this.scroller.abortAnimation();
            this.slideView.scrollTo(this.scroller.getFinalX(), 0);
         }
      }

   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent event) {
      int x = (int)event.getX();
      int y = (int)event.getY();
      this.addVelocityTrackerEvent(event);
      switch (event.getAction()) {
         case 0: {
            // A new down during a running settle stops the animation where it is.
            if (!this.scroller.isFinished()) {
               this.scroller.abortAnimation();
            }

            this.downX = x;
            this.downY = y;
            this.lastX = x;
            // Item views are cast to ViewGroup; findChildViewUnder gives null when the point hits
            // no item.
            ViewGroup touchedView = (ViewGroup) this.findChildViewUnder((float) x, (float) y);
            // Touching another item first closes the one that is open
            if (this.slideView != null && touchedView != this.slideView && this.slideView.getScrollX() != 0) {
               this.smoothScrollBack();
               this.isIntercepted = true;
               // onTouchEvent then receives this down, clears isIntercepted and returns false, so
               // this touch only closes the open item and does not start a swipe.
               return true;
            }

            this.slideView = touchedView;
            // The second child is the menu that slides in
            if (this.slideView != null && this.slideView.getChildCount() == 2) {
               // Example: a menu child 240 pixels wide lets the item scroll from 0 to 240.
               this.maxScrollDistance = this.slideView.getChildAt(1).getWidth();
            } else {
               this.maxScrollDistance = -1;
            }
            break;
         }
         case 1:
         case 3:
            this.recycleVelocityTracker();
            // An up or cancel that reaches this method means no swipe was claimed, for example a
            // tap on the open item, so the item snaps to 0 without animation.
            this.resetScroll();
            break;
         case 2:
            // Units of 1000 give velocities in pixels per second.
            this.velocityTracker.computeCurrentVelocity(1000);
            int xVelocity = (int) Math.abs(this.velocityTracker.getXVelocity());
            int yVelocity = (int) Math.abs(this.velocityTracker.getYVelocity());
            int distanceX = Math.abs(x - this.downX);
            int distanceY = Math.abs(y - this.downY);
            boolean horizontalMove;
            // A move counts as horizontal when it flings sideways at 500 px/s or more and faster
            // across than down, or when it has gone farther across than down and past touchSlop.
            // Example: 30 px across and 10 px down with a slop of 16 qualifies.
            if (Math.abs(xVelocity) >= 500 && xVelocity > yVelocity || distanceX > distanceY && distanceX > this.touchSlop) {
               horizontalMove = true;
            } else {
               horizontalMove = false;
            }

            // The gesture is claimed only when the item has a menu and the list itself is idle, so
            // a vertical list scroll already under way never becomes a swipe.
            if (horizontalMove && this.maxScrollDistance > 0 && this.getScrollState() == 0) {
               this.isIntercepted = true;
               return true;
            }
            break;
      }

      return super.onInterceptTouchEvent(event);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      int x = (int)event.getX();
      int y = (int)event.getY();
      this.addVelocityTrackerEvent(event);
      switch (event.getAction()) {
         case 0:
            if (this.isIntercepted) {
               this.isIntercepted = false;
               return false;
            }
            break;
         case 1:
         case 3:
            // The settle duration in milliseconds equals the distance in pixels, so closing from
            // scrollX 120 takes 120 ms.
            if (this.isSwiping) {
               this.isSwiping = false;
               this.velocityTracker.computeCurrentVelocity(1000);
               int scrollX = this.slideView.getScrollX();
               Scroller targetScroller;
               int dx;
               int duration;
               // Settle open or closed by fling velocity, else by how far it was dragged
               if (this.velocityTracker.getXVelocity() >= 500.0F) {
                  targetScroller = this.scroller;
                  dx = -scrollX;
                  duration = Math.abs(scrollX);
               } else if (this.velocityTracker.getXVelocity() < -500.0F) {
                  targetScroller = this.scroller;
                  dx = this.maxScrollDistance - scrollX;
                  duration = Math.abs(this.maxScrollDistance - scrollX);
               } else if (scrollX <= this.maxScrollDistance / 2) {
                  targetScroller = this.scroller;
                  dx = -scrollX;
                  duration = Math.abs(scrollX);
               } else {
                  targetScroller = this.scroller;
                  dx = this.maxScrollDistance - scrollX;
                  duration = Math.abs(this.maxScrollDistance - scrollX);
               }

               targetScroller.startScroll(scrollX, 0, dx, 0, duration);
               this.invalidate();
            } else if (this.slideView != null && this.slideView.getScrollX() != 0) {
               this.smoothScrollBack();
            }

            this.recycleVelocityTracker();
            break;
         case 2:
            this.velocityTracker.computeCurrentVelocity(1000);
            int xVelocity = (int) Math.abs(this.velocityTracker.getXVelocity());
            int yVelocity = (int) Math.abs(this.velocityTracker.getYVelocity());
            int distanceX = Math.abs(x - this.downX);
            int distanceY = Math.abs(y - this.downY);
            boolean shouldSwipe;
            // Once isIntercepted or isSwiping is set, every later move swipes without checking
            // direction again; before that, the same horizontal test as in onInterceptTouchEvent
            // decides.
            if (!this.isIntercepted && !this.isSwiping && (Math.abs(xVelocity) < 500 || xVelocity <= yVelocity) && (distanceX <= distanceY || distanceX <= this.touchSlop)) {
               shouldSwipe = false;
            } else {
               shouldSwipe = true;
            }

            if (shouldSwipe && this.maxScrollDistance > 0 && this.getScrollState() == 0) {
               // deltaX is positive when the finger moves left, which opens the menu. A move that
               // would leave 0..maxScrollDistance is dropped whole rather than clamped: with max
               // 240 and scrollX 230, a deltaX of 20 gives 250, so nothing scrolls.
               int deltaX = this.lastX - x;
               if (this.slideView.getScrollX() + deltaX >= 0 && this.slideView.getScrollX() + deltaX <= this.maxScrollDistance) {
                  this.slideView.scrollBy(deltaX, 0);
               }

               // lastX advances even when the move was dropped, so the rejected distance is never
               // applied later.
               this.lastX = x;
               this.isSwiping = true;
               this.isIntercepted = false;
               return true;
            }
            break;
      }

      return super.onTouchEvent(event);
   }

   /**
    * Animates slideView back to scrollX 0 over 300 ms while computeScroll drives the frames;
    * slideView must be non-null.
    */
   public void smoothScrollBack() {
      this.scroller.startScroll(this.slideView.getScrollX(), 0, -this.slideView.getScrollX(), 0, 300);
      this.invalidate();
   }

   /**
    * Unlike smoothScrollBack, this jumps to 0 at once and does nothing when slideView is null.
    */
   public void resetScroll() {
      if(this.slideView != null && this.slideView.getScrollX() != 0) {
         this.slideView.scrollTo(0, 0);
      }

   }
}
