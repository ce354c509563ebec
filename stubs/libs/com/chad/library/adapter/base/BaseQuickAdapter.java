// Stand-in for BaseRecyclerViewAdapterHelper 2.x, which no registry serves: only the members this app calls.
package com.chad.library.adapter.base;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter that inflates one layout per item and binds it through {@link #convert}. With a
 * load-more listener, a last row asks for the next page when it comes into view (the list is at
 * its end) and shows the load state until loadMoreComplete, loadMoreEnd or loadMoreFail (the failed
 * row asks again when tapped).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int LOADING_VIEW = 0x222;
    private static final int LOAD_DEFAULT = 1;
    private static final int LOAD_LOADING = 2;
    private static final int LOAD_END = 3;
    private static final int LOAD_FAIL = 4;

    protected List<T> mData;
    protected int mLayoutResId;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnable;
    private boolean mLoadEndGone;
    private int mLoadMoreState = LOAD_DEFAULT;

    public BaseQuickAdapter(int layoutResId) {
        mData = new ArrayList<T>();
        mLayoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    // ---- rows ----

    private int loadMoreCount() {
        if (mLoadMoreListener == null || !mLoadMoreEnable || mData.isEmpty()) return 0;
        if (mLoadMoreState == LOAD_END && mLoadEndGone) return 0;
        return 1;
    }

    @Override
    public int getItemCount() {
        return mData.size() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < mData.size() ? 0 : LOADING_VIEW;
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LOADING_VIEW) {
            TextView view = new TextView(parent.getContext());
            int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(0, padding, 0, padding);
            view.setGravity(Gravity.CENTER);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoadMoreState == LOAD_FAIL) {
                        mLoadMoreState = LOAD_DEFAULT;
                        notifyItemChanged(mData.size());
                    }
                }
            });
            return createBaseViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false);
        final K holder = createBaseViewHolder(view);
        holder.setAdapter(this);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == LOADING_VIEW) {
            bindLoadMore((TextView) holder.itemView);
        } else {
            convert(holder, getItem(position));
        }
    }

    private void bindLoadMore(TextView view) {
        if (mLoadMoreState == LOAD_DEFAULT) {
            // The load-more row is being shown: the list has reached its end.
            mLoadMoreState = LOAD_LOADING;
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (mLoadMoreListener != null) mLoadMoreListener.onLoadMoreRequested();
                }
            });
        }
        view.setText(mLoadMoreState == LOAD_END ? "没有更多数据了" : mLoadMoreState == LOAD_FAIL ? "加载失败，点击重试" : "正在加载…");
    }

    // ---- listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mLoadMoreEnable = true;
        mLoadMoreState = LOAD_DEFAULT;
        mLoadEndGone = false;
    }

    // ---- load more ----

    public void setEnableLoadMore(boolean enable) {
        int before = loadMoreCount();
        mLoadMoreEnable = enable;
        if (before != loadMoreCount()) notifyDataSetChanged();
    }

    /** This page is in; the next one is asked for when the list reaches its end again. */
    public void loadMoreComplete() {
        if (loadMoreCount() == 0) return;
        mLoadMoreState = LOAD_DEFAULT;
        notifyItemChanged(mData.size());
    }

    /** This page failed: the last row says so until it is tapped. */
    public void loadMoreFail() {
        if (loadMoreCount() == 0) return;
        mLoadMoreState = LOAD_FAIL;
        notifyItemChanged(mData.size());
    }

    /** No more pages: the last row says so, or goes away when gone is true. */
    public void loadMoreEnd(boolean gone) {
        if (loadMoreCount() == 0) return;
        mLoadMoreState = LOAD_END;
        mLoadEndGone = gone;
        if (gone) {
            notifyItemRemoved(mData.size());
        } else {
            notifyItemChanged(mData.size());
        }
    }

    // ---- data ----

    /** Takes the list itself as the data and starts paging over. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (mLoadMoreListener != null) {
            mLoadMoreState = LOAD_DEFAULT;
            mLoadEndGone = false;
        }
        notifyDataSetChanged();
    }

    public void replaceData(Collection<? extends T> data) {
        if (data != mData) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int start = mData.size();
        mData.addAll(newData);
        if (start == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start, newData.size());
        }
    }

    public List<T> getData() {
        return mData;
    }

    /** The item at this position, or null past the data (the load-more row). */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
