/*
 * Replacement for BaseRecyclerViewAdapterHelper 2.x (BaseQuickAdapter), written from the app's calls:
 * a RecyclerView adapter that inflates one item layout, binds each item through convert(), holds the
 * data, shows an empty view, footer views and a load-more row, and hands item clicks to the
 * SimpleClickListeners added to the RecyclerView.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.listener.SimpleClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected static final String TAG = "BaseQuickAdapter";

    static final int CLICK = 0, LONG_CLICK = 1, CHILD_CLICK = 2;
    private static final int EMPTY_VIEW = 0x10000555, FOOTER_VIEW = 0x10000333, LOADING_VIEW = 0x10000222;

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;
    private View mEmptyView;
    private LinearLayout mFooterLayout;
    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnable;
    private boolean mLoading;
    private boolean mLoadFailed;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoadMoreEnable = true;
        mLoading = false;
        mLoadFailed = false;
        notifyDataSetChanged();
    }

    /** Appends a loaded page; the load-more row asks for the next one when it is shown again. */
    public void addData(List<T> data) {
        mData.addAll(data);
        mLoading = false;
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = new LinearLayout(footer.getContext());
            mFooterLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mFooterLayout.addView(footer);
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        if (mFooterLayout != null) {
            mFooterLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    /** The replacement runs no item animations, so there is nothing to limit to the first pass. */
    public void isFirstOnly(boolean firstOnly) {
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mLoadMoreEnable = true;
    }

    /** Shows the load-more row as failed; a click on it asks the listener again. */
    public void showLoadMoreFailedView() {
        mLoading = false;
        mLoadFailed = true;
        notifyDataSetChanged();
    }

    /** No more pages: the load-more row goes away until setNewData. */
    public void loadComplete() {
        mLoading = false;
        mLoadMoreEnable = false;
        notifyDataSetChanged();
    }

    /** Inserts the sub items of the expandable item at position below it; returns how many. */
    @SuppressWarnings("unchecked")
    public int expand(int position) {
        T item = mData.get(position);
        if (!(item instanceof AbstractExpandableItem)) {
            return 0;
        }
        AbstractExpandableItem<T> expandable = (AbstractExpandableItem<T>) item;
        if (expandable.isExpanded() || !expandable.hasSubItem()) {
            return 0;
        }
        List<T> subItems = expandable.getSubItems();
        mData.addAll(position + 1, subItems);
        expandable.setExpanded(true);
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, subItems.size());
        return subItems.size();
    }

    /** Removes the shown descendants of the expandable item at position; returns how many. */
    public int collapse(int position) {
        T item = mData.get(position);
        if (!(item instanceof AbstractExpandableItem) || !((AbstractExpandableItem) item).isExpanded()) {
            return 0;
        }
        int count = collapseAll((AbstractExpandableItem) item);
        mData.subList(position + 1, position + 1 + count).clear();
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, count);
        return count;
    }

    private static int collapseAll(AbstractExpandableItem<?> item) {
        int count = 0;
        if (item.isExpanded()) {
            for (Object sub : item.getSubItems()) {
                count++;
                if (sub instanceof AbstractExpandableItem) {
                    count += collapseAll((AbstractExpandableItem<?>) sub);
                }
            }
            item.setExpanded(false);
        }
        return count;
    }

    int getDefItemViewType(int position) {
        return 0;
    }

    int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    void bindItem(BaseViewHolder holder, T item) {
        convert(holder, item);
    }

    private boolean isEmptyShown() {
        return mData.isEmpty() && mEmptyView != null;
    }

    private int getFooterCount() {
        return mFooterLayout != null && mFooterLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int getLoadMoreCount() {
        return mLoadMoreListener != null && mLoadMoreEnable && !mData.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        if (isEmptyShown()) {
            return 1;
        }
        return mData.size() + getFooterCount() + getLoadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyShown()) {
            return EMPTY_VIEW;
        }
        if (position < mData.size()) {
            return getDefItemViewType(position);
        }
        return position == mData.size() && getFooterCount() == 1 ? FOOTER_VIEW : LOADING_VIEW;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            return new BaseViewHolder(mEmptyView);
        }
        if (viewType == FOOTER_VIEW) {
            return new BaseViewHolder(mFooterLayout);
        }
        if (viewType == LOADING_VIEW) {
            TextView loading = new TextView(mContext);
            loading.setGravity(Gravity.CENTER);
            int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
            loading.setPadding(padding, padding, padding, padding);
            loading.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            loading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoadFailed) {
                        mLoadFailed = false;
                        notifyDataSetChanged();
                    }
                }
            });
            return new BaseViewHolder(loading);
        }
        final BaseViewHolder holder = new BaseViewHolder(
                LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
        holder.adapter = this;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchClick(CLICK, holder, v);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return dispatchClick(LONG_CLICK, holder, v);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == EMPTY_VIEW || viewType == FOOTER_VIEW) {
            return;
        }
        if (viewType == LOADING_VIEW) {
            ((TextView) holder.itemView).setText(mLoadFailed ? "加载失败，点击重试" : "正在加载...");
            if (!mLoadFailed && !mLoading) {
                mLoading = true;
                mLoadMoreListener.onLoadMoreRequested();
            }
            return;
        }
        bindItem(holder, mData.get(position));
    }

    /**
     * Calls the SimpleClickListeners registered on the holder's RecyclerView. RecyclerView keeps its
     * item touch listeners private, so they are read from its field (support library 28).
     */
    boolean dispatchClick(int kind, BaseViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || !(holder.itemView.getParent() instanceof RecyclerView)) {
            return false;
        }
        List<RecyclerView.OnItemTouchListener> listeners;
        try {
            Field field = RecyclerView.class.getDeclaredField("mOnItemTouchListeners");
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            List<RecyclerView.OnItemTouchListener> registered =
                    (List<RecyclerView.OnItemTouchListener>) field.get(holder.itemView.getParent());
            listeners = new ArrayList<>(registered);
        } catch (ReflectiveOperationException e) {
            return false;
        }
        boolean handled = false;
        for (RecyclerView.OnItemTouchListener listener : listeners) {
            if (!(listener instanceof SimpleClickListener)) {
                continue;
            }
            SimpleClickListener clickListener = (SimpleClickListener) listener;
            if (kind == CLICK) {
                clickListener.onItemClick(this, view, position);
            } else if (kind == LONG_CLICK) {
                clickListener.onItemLongClick(this, view, position);
            } else {
                clickListener.onItemChildClick(this, view, position);
            }
            handled = true;
        }
        return handled;
    }
}
