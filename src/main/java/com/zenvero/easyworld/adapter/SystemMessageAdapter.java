/*
 * Shows SystemMess records as rows with a time and a content text, and forwards taps and long
 * presses to callbacks supplied by the screen. getItemViewType maps item types 0 and 1 to two view
 * types, and createCustomViewHolder inflates the same item_system row for both.
 * bindCustomViewHolder then passes each item to the holder's bindItem. Both callback fields must
 * be set before the user touches a row, since bindItem's handlers call them directly.
 */
package com.zenvero.easyworld.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pulltorefresh.tyk.library.adapter.CommonAdapter;
import com.pulltorefresh.tyk.library.adapter.viewholder.BaseViewHolder;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.model.SystemMess;

public class SystemMessageAdapter extends CommonAdapter<SystemMess, SystemMessageAdapter.ViewHolderItem> {
    private Context context;

    public SystemMessageAdapter(Context context) {
        this.context = context;
    }

    private enum MessType {
        ITRM_TYPE_SYSTEM, ITRM__TYPE_MESS
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the data, and items whose type is neither 0 nor 1, fall through to the
        // base class's view type.
        if (position < getData().size()) {
            SystemMess item = getItem(position);
            if (item.type == 0)
                return MessType.ITRM_TYPE_SYSTEM.ordinal();
            else if (item.type == 1)
                return MessType.ITRM__TYPE_MESS.ordinal();
        }
        return super.getItemViewType(position);
    }

    @Override
    public ViewHolderItem createCustomViewHolder(ViewGroup viewGroup, int viewType) {
        ViewHolderItem holderItem = null;
        // Any view type other than these two gets no holder, and the method returns null.
        if (viewType == MessType.ITRM_TYPE_SYSTEM.ordinal() || viewType == MessType.ITRM__TYPE_MESS.ordinal()) {
            // The row is inflated without a parent, so it is not attached here; both message types
            // share this layout.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_system, null);
            holderItem = new ViewHolder(view);
        }
        return holderItem;
    }

    @Override
    public void bindCustomViewHolder(ViewHolderItem viewHolderItem, SystemMess item, int position) {
        viewHolderItem.bindItem(context, item, position);
    }

    class ViewHolder extends ViewHolderItem {
        private View mView;
        private final TextView text_time;
        private final TextView text_content;

        ViewHolder(View view) {
            super(view);
            mView = view;
            text_time = view.findViewById(R.id.tv_times);
            text_content = view.findViewById(R.id.tv_content);
        }

        @Override
        void bindItem(Context context, SystemMess item, int postion) {
            // A missing or empty creation time is replaced by a fixed fallback string, so the time
            // view never keeps text from a previously bound item.
            if (!TextUtils.isEmpty(item.createTime)) {
                text_time.setText(item.createTime);
            } else {
                text_time.setText("2018_04_27");
            }
            text_content.setText(item.content);
            // Returning true consumes the long press, so the tap listener set below does not also
            // fire for the same gesture.
            mView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    LongClickListent.onLongClick(item, postion);
                    return true;
                }
            });
            // Each bind replaces both handlers, so a reused row reports its current item and the
            // position captured at this bind.
            mView.setOnClickListener(v -> OnClick.OnClickListener(item, postion));
        }
    }


    /**
     * Base for the holders here; createCustomViewHolder returns this type, so bindCustomViewHolder
     * can call bindItem without knowing the concrete class.
     */
    static abstract class ViewHolderItem extends BaseViewHolder {

        public ViewHolderItem(View itemView) {
            super(itemView);
        }

        abstract void bindItem(Context context, SystemMess item, int position);

    }

    public void setLongListent(onLongClickListenter LongListent) {
        LongClickListent = LongListent;
    }

    /**
     * Each adapter keeps its own long-click listener, so a screen's listener goes with its list.
     */
    private onLongClickListenter LongClickListent;


    /**
     * This takes the same interface as the long-click setter; a tap calls only its OnClickListener
     * method. It is kept by each adapter too.
     */
    public void setOnClickListener(onLongClickListenter ClickListent) {
        OnClick = ClickListent;
    }

    private onLongClickListenter OnClick;

    public interface onLongClickListenter {
        public void onLongClick(SystemMess item, int postion);

        public void OnClickListener(SystemMess item, int postion);
    }

}
