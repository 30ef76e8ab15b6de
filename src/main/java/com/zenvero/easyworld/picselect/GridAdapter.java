package com.zenvero.easyworld.picselect;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the picked pictures (Bimp.bmp) followed by an "add" cell at position Bimp.bmp.size(),
 * which is left out once Bimp.MAX_NUM pictures are shown. Cells are square.
 * <p>
 * update() loads the paths of Bimp.pickedPaths not yet in Bimp.bmp on a worker thread: each is reduced
 * (Bimp.revitionImageSize), saved as its JPEG copy under FileUtils.SDPATH for the upload, and
 * then added to Bimp.bmp on the main thread. A path that cannot be read or copied is dropped from
 * Bimp.pickedPaths, with a toast.
 */
public class GridAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loading;

    public GridAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Redraws the grid and starts loading pictures added to Bimp.pickedPaths since the last time.
     */
    public void update() {
        notifyDataSetChanged();
        loading();
    }

    @Override
    public int getCount() {
        int size = Bimp.bmp.size();
        return size < Bimp.MAX_NUM ? size + 1 : size;
    }

    /** The picture at position, or null for the "add" cell. */
    @Override
    public Object getItem(int position) {
        return position < Bimp.bmp.size() ? Bimp.bmp.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.item_published_grida, parent, false);
        }
        if (parent instanceof GridView) {
            int columnWidth = ((GridView) parent).getColumnWidth();
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (columnWidth > 0 && lp != null && lp.height != columnWidth) {
                lp.height = columnWidth;
                view.setLayoutParams(lp);
            }
        }
        ImageView image = view.findViewById(R.id.vi_grida_image);
        if (position < Bimp.bmp.size()) {
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundResource(0);
            image.setImageBitmap(Bimp.bmp.get(position));
        } else {
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            image.setBackgroundResource(R.drawable.vi_bg_grid_add);
            image.setImageResource(R.drawable.icon_grzx_add);
        }
        return view;
    }

    private void loading() {
        if (loading) {
            // The running load checks for more when it ends.
            return;
        }
        final int start = Bimp.loadedCount;
        if (start >= Bimp.pickedPaths.size()) {
            return;
        }
        final List<String> paths = new ArrayList<>(Bimp.pickedPaths.subList(start, Bimp.pickedPaths.size()));
        loading = true;
        new Thread(() -> {
            final List<Bitmap> bitmaps = new ArrayList<>();
            for (String path : paths) {
                Bitmap bitmap = null;
                String name = FileUtils.copyName(path);
                if (name != null) {
                    bitmap = Bimp.revitionImageSize(path);
                    if (bitmap != null && !FileUtils.saveBitmap(bitmap, name)) {
                        // Without its copy the picture could not be uploaded.
                        bitmap = null;
                    }
                }
                bitmaps.add(bitmap);
            }
            handler.post(() -> apply(start, paths, bitmaps));
        }, "GridAdapter-loading").start();
    }

    private void apply(int start, List<String> paths, List<Bitmap> bitmaps) {
        loading = false;
        // If Bimp changed meanwhile (a picture deleted, the lists cleared), the results no longer
        // fit and the load starts over from the current state.
        boolean unchanged = Bimp.loadedCount == start && Bimp.bmp.size() == start
                && Bimp.pickedPaths.size() >= start + paths.size()
                && Bimp.pickedPaths.subList(start, start + paths.size()).equals(paths);
        if (unchanged) {
            int index = start;
            int failed = 0;
            for (Bitmap bitmap : bitmaps) {
                if (bitmap == null) {
                    Bimp.pickedPaths.remove(index);
                    failed++;
                } else {
                    Bimp.bmp.add(bitmap);
                    Bimp.loadedCount++;
                    index++;
                }
            }
            if (failed > 0) {
                ToastUtil.showToast(context, context.getString(R.string.vi_pic_read_failed));
            }
        }
        notifyDataSetChanged();
        loading();
    }
}
