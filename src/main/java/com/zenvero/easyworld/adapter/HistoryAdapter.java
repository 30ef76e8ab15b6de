/*
 * Shows a list of History entries as RecyclerView rows, each with a search text and a delete
 * button. The adapter keeps the caller's list reference and reads size and items from it on each
 * pass, so the caller changes that list and then notifies the adapter. Taps go out through two
 * callback interfaces that the owner sets with setItemClick and setDeleteItem; both must be set
 * before any row is tapped, because the listeners call them directly.
 */
package com.zenvero.easyworld.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.model.History;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter
    .ViewHolder> {

    private Context context;
    private List<History> data;
    private ItemClick itemClick;
    private DeleteItem deleteItem;

    public HistoryAdapter(Context context, List<History> mDatas) {
        this.context = context;
        data = mDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_history,
                parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Listeners are set again on every bind because rows are recycled; the text tap reports
        // the position as it was at bind time, while delete reports the entry's id rather than its
        // position.
        final History his =  data.get(position);
        holder.history.setText(his.getSearchContent());
        holder.history.setOnClickListener(v ->{
            itemClick.onItemClick(position);
        });
        holder.tvDelete.setOnClickListener(v ->{
            deleteItem.onDelete(his.getId());
        });

    }

    @Override
    public int getItemCount() {

        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView history;
        TextView tvDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            history =  itemView.findViewById(R.id.tv_history);
            tvDelete =  itemView.findViewById(R.id.tv_delete);
        }
    }
    public void setDeleteItem(DeleteItem deleteItem) {
        this.deleteItem = deleteItem;
    }
    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }
    public interface DeleteItem{
        void onDelete(int id);
    }
    public interface ItemClick{
        void onItemClick(int positon);
    }
}
