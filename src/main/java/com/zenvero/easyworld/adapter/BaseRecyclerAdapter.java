package com.zenvero.easyworld.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T with an optional header row (mHeaderView) and an optional
 * footer row that shows the loading state. The mode given to the constructor says which of them the
 * list has: ONLY_HEADER, ONLY_FOOTER or BOTH_HEADER_FOOTER.
 * <p>
 * Positions handed to subclasses and to OnItemClickListener are positions in the item list, without
 * the header, so getItem(position) always gives the tapped item.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ONLY_HEADER = 1;
    public static final int ONLY_FOOTER = 2;
    public static final int BOTH_HEADER_FOOTER = ONLY_HEADER | ONLY_FOOTER;

    /**
     * Footer states (setState).
     */
    public static final int STATE_NO_MORE = 1;
    public static final int STATE_HIDE = 5;
    public static final int STATE_LOAD_ERROR = 7;
    public static final int STATE_LOADING = 8;

    private static final int VIEW_TYPE_HEADER = -1;
    private static final int VIEW_TYPE_FOOTER = -2;
    private static final int VIEW_TYPE_NORMAL = 0;

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected View mHeaderView;

    private final List<T> mItems = new ArrayList<>();
    private final int mMode;
    private int mState = STATE_HIDE;
    private OnItemClickListener mOnItemClickListener;
    private OnLoadingHeaderCallBack mHeaderCallBack;

    public BaseRecyclerAdapter(Context context, int mode) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mMode = mode;
    }

    protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, T item, int position);

    /**
     * The header row shows only when the mode has a header and a header view was given.
     */
    private boolean hasHeader() {
        return (mMode & ONLY_HEADER) != 0 && mHeaderView != null;
    }

    private boolean hasFooter() {
        return (mMode & ONLY_FOOTER) != 0;
    }

    private int headerCount() {
        return hasHeader() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return mItems.size() + headerCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader() && position == 0) {
            return VIEW_TYPE_HEADER;
        }
        if (hasFooter() && position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return mHeaderCallBack != null ? mHeaderCallBack.onCreateHeaderHolder(parent) : new HeaderViewHolder(mHeaderView);
        }
        if (viewType == VIEW_TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setGravity(Gravity.CENTER);
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(0, padding, 0, padding);
            return new FooterViewHolder(footer);
        }
        final RecyclerView.ViewHolder holder = onCreateDefaultViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time, so the position matches the list even after inserts above the row.
            int position = holder.getAdapterPosition() - headerCount();
            if (mOnItemClickListener != null && position >= 0 && position < mItems.size()) {
                mOnItemClickListener.onItemClick(position, holder.getItemId());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == VIEW_TYPE_HEADER) {
            if (mHeaderCallBack != null) {
                mHeaderCallBack.onBindHeaderHolder(holder, position);
            }
        } else if (type == VIEW_TYPE_FOOTER) {
            ((FooterViewHolder) holder).bind(mState);
        } else {
            int index = position - headerCount();
            onBindDefaultViewHolder(holder, mItems.get(index), index);
        }
    }

    public void setHeaderView(View headerView) {
        // A header made in code has no layout params; the row then spans the list's width.
        if (headerView != null && headerView.getLayoutParams() == null) {
            headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        this.mHeaderView = headerView;
        notifyDataSetChanged();
    }

    /**
     * Sets the footer's state (STATE_NO_MORE, STATE_HIDE, STATE_LOAD_ERROR, STATE_LOADING); with
     * isUpdate the footer row is redrawn at once.
     */
    public void setState(int state, boolean isUpdate) {
        this.mState = state;
        if (isUpdate && hasFooter()) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnLoadingHeaderCallBack(OnLoadingHeaderCallBack callBack) {
        this.mHeaderCallBack = callBack;
    }

    /**
     * position is a position in the item list (the header is not counted).
     */
    public T getItem(int position) {
        return mItems.get(position);
    }

    /**
     * The live item list.
     */
    public List<T> getItems() {
        return mItems;
    }

    /**
     * Appends; a null list adds nothing.
     */
    public void addAll(List<T> items) {
        if (items != null && !items.isEmpty()) {
            mItems.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the whole list; a null list leaves it empty.
     */
    public void resetItem(List<T> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, long itemId);
    }

    /**
     * Lets a subclass build and bind the header row itself; without it the header row is mHeaderView
     * as it is.
     */
    public interface OnLoadingHeaderCallBack {
        RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent);

        void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position);
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The footer text follows the state; STATE_HIDE hides the row.
     */
    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(TextView itemView) {
            super(itemView);
        }

        void bind(int state) {
            TextView textView = (TextView) itemView;
            switch (state) {
                case STATE_NO_MORE:
                    textView.setText("没有更多数据了");
                    textView.setVisibility(View.VISIBLE);
                    break;
                case STATE_LOAD_ERROR:
                    textView.setText("加载失败");
                    textView.setVisibility(View.VISIBLE);
                    break;
                case STATE_LOADING:
                    textView.setText("正在加载...");
                    textView.setVisibility(View.VISIBLE);
                    break;
                default:
                    textView.setText("");
                    textView.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
