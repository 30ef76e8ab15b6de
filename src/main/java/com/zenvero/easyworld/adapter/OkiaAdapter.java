package com.zenvero.easyworld.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.model.Okia;

/**
 * 大神列表（OkiaFragment）。Okia rows drawn like the masters list (item_profession), below the banner
 * header and above the loading footer. A tap goes to the OnItemClickListener set by the fragment.
 */
public class OkiaAdapter extends BaseRecyclerAdapter<Okia> {

    public OkiaAdapter(Context context) {
        super(context, BOTH_HEADER_FOOTER);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new SearchDetailAdapter.OkiaViewHolder(mInflater.inflate(R.layout.item_profession, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, Okia item, int position) {
        ((SearchDetailAdapter.OkiaViewHolder) holder).bind(mContext, item);
    }
}
