// Stand-in for SmartRefreshLayout 1.x, which no registry serves: only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Vertical pull-to-refresh container. The first child that is not a header or footer is the
 * content. Pulling the content down past the header (or autoRefresh) calls the refresh listener;
 * scrolling a list in the content to its end, or pulling it up past the footer, calls the
 * load-more listener. The finish calls end either and put the content back.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final long FINISH_DELAY = 300;
    private static DefaultRefreshInitializer sRefreshInitializer;
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final int mTouchSlop;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private View mContent;
    private View mScrollable;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mNoMoreData = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    /** How far the content is pulled: down when positive, up when negative. */
    private int mSpinner;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private boolean mDraggingDown;
    private ValueAnimator mAnimator;

    public static void setDefaultRefreshInitializer(DefaultRefreshInitializer initializer) {
        sRefreshInitializer = initializer;
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (sRefreshInitializer != null) {
            sRefreshInitializer.initialize(context, this);
        }
    }

    // ---- parts ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureParts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureParts();
    }

    private void ensureParts() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                if (mHeader == null) mHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter) {
                if (mFooter == null) mFooter = (RefreshFooter) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        if (mHeader == null) {
            mHeader = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this)
                    : new ClassicsHeader(getContext());
            addView(mHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mFooter == null) {
            mFooter = sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext());
            addView(mFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            mFooter.setNoMoreData(mNoMoreData);
        }
        if (mContent != null && mScrollable == null) {
            mScrollable = findScrollable(mContent);
            if (mScrollable instanceof RecyclerView) {
                ((RecyclerView) mScrollable).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView view, int dx, int dy) {
                        onContentScrolled(view, dy);
                    }
                });
            }
        }
    }

    /** The list or scroll view inside the content whose position decides pulls; else the content. */
    private static View findScrollable(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof ScrollingView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) return found;
            }
            return null;
        }
        return null;
    }

    private View scrollable() {
        return mScrollable != null ? mScrollable : mContent;
    }

    private boolean isHeaderOrFooter(View child) {
        return (mHeader != null && child == mHeader.getView()) || (mFooter != null && child == mFooter.getView());
    }

    private int headerHeight() {
        return mHeader == null ? 0 : mHeader.getView().getMeasuredHeight();
    }

    private int footerHeight() {
        return mFooter == null ? 0 : mFooter.getView().getMeasuredHeight();
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isHeaderOrFooter(child) || child.getVisibility() == GONE) continue;
            LayoutParams lp = child.getLayoutParams();
            child.measure(getChildMeasureSpec(widthMeasureSpec, horizontalPadding, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, verticalPadding, lp.height));
            contentWidth = Math.max(contentWidth, child.getMeasuredWidth());
            contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
        }
        int width = resolveSize(contentWidth + horizontalPadding, widthMeasureSpec);
        int height = resolveSize(contentHeight + verticalPadding, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int partWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - horizontalPadding), MeasureSpec.EXACTLY);
        for (RefreshInternal part : new RefreshInternal[]{mHeader, mFooter}) {
            if (part == null) continue;
            View view = part.getView();
            int lpHeight = view.getLayoutParams() == null ? LayoutParams.WRAP_CONTENT : view.getLayoutParams().height;
            view.measure(partWidth, lpHeight > 0 ? MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getMeasuredWidth() - getPaddingRight();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isHeaderOrFooter(child) || child.getVisibility() == GONE) continue;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        if (mHeader != null) mHeader.getView().layout(left, top - headerHeight(), right, top);
        if (mFooter != null) mFooter.getView().layout(left, bottom, right, bottom + footerHeight());
        // A refresh started before the first layout shows its header once the header has a size.
        if (mState == RefreshState.Refreshing && mAnimator == null && !mDragging) mSpinner = headerHeight();
        if (mState == RefreshState.Loading && mAnimator == null && !mDragging) mSpinner = -footerHeight();
        applySpinner();
    }

    private void applySpinner() {
        if (mHeader != null) mHeader.getView().setTranslationY(Math.max(mSpinner, 0));
        if (mFooter != null) mFooter.getView().setTranslationY(Math.min(mSpinner, 0));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isHeaderOrFooter(child)) child.setTranslationY(mSpinner);
        }
    }

    private void animateSpinner(long delay, final RefreshState endState, int... values) {
        ValueAnimator old = mAnimator;
        mAnimator = null;
        if (old != null) old.cancel();
        int[] from = new int[values.length + 1];
        from[0] = mSpinner;
        System.arraycopy(values, 0, from, 1, values.length);
        final ValueAnimator animator = ValueAnimator.ofInt(from);
        animator.setStartDelay(delay);
        animator.setDuration(250L * values.length);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSpinner = (Integer) animation.getAnimatedValue();
                applySpinner();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator != animator) return;
                mAnimator = null;
                if (endState != null) setState(endState);
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) return;
        mState = state;
        if (mHeader != null) mHeader.onStateChanged(this, old, state);
        if (mFooter != null) mFooter.onStateChanged(this, old, state);
    }

    // ---- gestures ----

    private boolean canScroll(int direction) {
        View view = scrollable();
        return view != null && view.canScrollVertically(direction);
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData && mLoadMoreListener != null;
    }

    private boolean canPull(boolean down) {
        if (mState != RefreshState.None) return false;
        if (down) return mEnableRefresh && !canScroll(-1);
        // Content that does not fill the view (cannot scroll up either) loads more only if allowed.
        return canLoadMore() && !canScroll(1) && (mEnableLoadMoreWhenContentNotFull || canScroll(-1));
    }

    private boolean startDragIfPulled(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        if (!mDragging && Math.abs(dy) > mTouchSlop && canPull(dy > 0)) {
            mDragging = true;
            mDraggingDown = dy > 0;
            mLastY = ev.getY();
            if (mAnimator != null) {
                ValueAnimator old = mAnimator;
                mAnimator = null;
                old.cancel();
            }
        }
        return mDragging;
    }

    /**
     * Pulls are caught here only by intercepting touch events, unlike SmartRefreshLayout, which
     * also acts as a nested scrolling parent and takes pulls from a nested scrolling child.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDragIfPulled(ev)) {
                    // The content follows the finger at half speed and stops at three header or
                    // footer heights in this stub, unlike SmartRefreshLayout, which damps the pull
                    // along a decelerating curve.
                    int spinner = mSpinner + Math.round((ev.getY() - mLastY) / 2);
                    mLastY = ev.getY();
                    mSpinner = mDraggingDown ? Math.max(0, Math.min(spinner, 3 * headerHeight()))
                            : Math.min(0, Math.max(spinner, -3 * footerHeight()));
                    applySpinner();
                    if (mDraggingDown) {
                        setState(mSpinner >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    } else {
                        setState(-mSpinner >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mState == RefreshState.ReleaseToRefresh) {
                        startRefresh();
                    } else if (mState == RefreshState.ReleaseToLoad) {
                        startLoadMore();
                    } else {
                        setState(RefreshState.None);
                        animateSpinner(0, null, 0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void onContentScrolled(RecyclerView view, int dy) {
        if (dy > 0 && mEnableAutoLoadMore && !view.canScrollVertically(1) && mState == RefreshState.None && canLoadMore()) {
            startLoadMore();
        }
    }

    /**
     * The state becomes Refreshing and the listener runs at once, before the header has settled,
     * unlike SmartRefreshLayout, which passes through RefreshReleased while the header animates
     * and calls the listener when that animation ends.
     */
    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateSpinner(0, null, headerHeight());
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateSpinner(0, null, -footerHeight());
        mLoadMoreListener.onLoadMore(this);
    }

    // ---- RefreshLayout ----

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        // A load-more listener turns load-more on unless the app has set it itself.
        if (!mManualLoadMore) mEnableLoadMore = listener != null;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState != RefreshState.None) return false;
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // A successful refresh reloaded the first page, so more data may follow again.
        if (success) setNoMoreData(false);
        if (mState == RefreshState.Refreshing) {
            if (mHeader != null) mHeader.onFinish(this, success);
            setState(RefreshState.RefreshFinish);
            animateSpinner(FINISH_DELAY, RefreshState.None, 0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefreshWithNoMoreData() {
        finishRefresh(true);
        return setNoMoreData(true);
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (mState == RefreshState.Loading) {
            if (mFooter != null) mFooter.onFinish(this, success);
            setState(RefreshState.LoadFinish);
            animateSpinner(FINISH_DELAY, RefreshState.None, 0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        return setNoMoreData(true);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) mFooter.setNoMoreData(noMoreData);
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }
}
