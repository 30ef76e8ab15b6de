/*
 * Lists His entries, each row showing its keyword and a delete control. The whole list is replaced
 * through addAll or emptied by removeAll or clear, and remove drops one row. Taps go to the
 * ItemClick and DeleteItem callbacks, which must both be set before rows are tapped. The delete
 * callback receives the entry id and the position the row had at bind time.
 */
package com.zenvero.easyworld.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.model.His;

import java.util.ArrayList;
import java.util.List;

public class HisAdapter extends RecyclerView.Adapter<HisAdapter.ViewHolder>{

    private Context context;
    private List<His> data;
    private DeleteItem deleteItem;
    private ItemClick itemClick;

    public HisAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Despite its name, this replaces the current list rather than appending to it.
     */
    public void addAll(List<His> hisData) {
        data.clear();
        data.addAll(hisData);
        notifyDataSetChanged();
    }

    /**
     * position must be in range, or ArrayList.remove throws. The range-changed call rebinds the
     * rows from position onward, which refreshes the positions captured in their delete listeners.
     * For example, removing index 1 of 4 leaves 3 rows and rebinds from index 1.
     */
    public void remove(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, data.size());
    }

    public void removeAll() {
        data.clear();
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        His his = data.get(position);
        holder.history.setText(his.getKeyword());
        holder.history.setOnClickListener(v->{
            itemClick.onItemClick(his);
        });
        // position is captured at bind time, which is why remove triggers a rebind of the later
        // rows.
        holder.tvDelete.setOnClickListener(v -> {
            deleteItem.onDelete(his.getId(), position);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setDeleteItem(DeleteItem deleteItem) {
        this.deleteItem = deleteItem;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface DeleteItem{
        void onDelete(int id, int position);
    }

    public interface ItemClick {
        void onItemClick(His his);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView history;
        TextView tvDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            history = itemView.findViewById(R.id.tv_history);
            tvDelete = itemView.findViewById(R.id.tv_delete);
        }
    }

}
