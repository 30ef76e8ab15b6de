package com.zenvero.easyworld.im.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mob.imsdk.model.IMConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over IM conversations, in the order given. Every row is inflated from one layout,
 * and subclasses fill it in initViews through the row's ViewHolder.
 */
public abstract class ConversationAdapter extends BaseAdapter {

    protected final Context context;
    private final int layoutRes;
    private final List<IMConversation> data = new ArrayList<>();

    public ConversationAdapter(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
    }

    /**
     * Replaces the rows with a copy of the list (null clears them) and redraws.
     */
    public void refreshData(List<IMConversation> conversations) {
        data.clear();
        if (conversations != null) {
            data.addAll(conversations);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * The conversation at position, or null outside the list (a header or footer row, say).
     */
    @Override
    public IMConversation getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            holder = new ViewHolder(view);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        initViews(holder, position, data.get(position));
        return holder.getConvertView();
    }

    /**
     * Fills the row for the conversation at position.
     */
    protected abstract void initViews(ViewHolder holder, int position, IMConversation data);
}
