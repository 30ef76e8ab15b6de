/*
 * Receives the picture list and start index through the extras that jumpTo writes, and checks the
 * index against the list. A PagerAdapter builds an ImageView for each page on demand. A
 * page-change listener keeps the index label in step with the pager, and destroyItem cancels
 * Glide's load before a page's view is removed.
 */
package com.zenvero.easyworld.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen preview of pictures (demand, dynamic and album pictures): swipe between them,
 * starting at the tapped one, with "index/total" on top. A tap on a picture closes the preview.
 * Pictures are URLs or local paths, loaded with Glide.
 */
public class PreviewPictureActivity extends BaseActivity {

    /**
     * Extra keys shared by jumpTo and onCreate; both must use the same names.
     */
    private static final String EXTRA_URLS = "urls";
    private static final String EXTRA_INDEX = "index";

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_index)
    TextView tvIndex;

    /**
     * Never null once onCreate has run, because a missing extra becomes an empty list.
     */
    private List<String> urls;

    /**
     * @param urls  the pictures, in order
     * @param index the one shown first (0-based); one out of range shows the first picture
     */
    public static void jumpTo(Context context, ArrayList<String> urls, int index) {
        Intent intent = new Intent(context, PreviewPictureActivity.class);
        // A null list is sent as an empty one, so the preview opens with nothing in it and does
        // not crash.
        intent.putStringArrayListExtra(EXTRA_URLS, urls == null ? new ArrayList<String>() : urls);
        intent.putExtra(EXTRA_INDEX, index);
        // Adapters may hold a non-activity context.
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity without this flag
            // throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_picture);
        ButterKnife.bind(this);
        urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        if (urls == null) {
            urls = new ArrayList<>();
        }
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        // For example, with 3 urls an index of 5 or -1 becomes 0, so the first picture is shown
        // with the label 1/3.
        if (index < 0 || index >= urls.size()) {
            index = 0;
        }
        initView(index);
    }

    private void initView(int index) {
        viewPager.setAdapter(new PicturePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Passing false jumps straight to the page with no scroll animation.
        viewPager.setCurrentItem(index, false);
        // Called directly because the listener is not told about a page that is already current,
        // such as page 0 right after setAdapter.
        showIndex(index);
    }

    private void showIndex(int position) {
        // An empty list shows 0/0 instead of 1/0.
        if (urls.isEmpty()) {
            tvIndex.setText("0/0");
        } else {
            // Position is 0-based, so position 2 of 5 pictures shows 3/5.
            tvIndex.setText((position + 1) + "/" + urls.size());
        }
    }

    /**
     * One ImageView per picture, made when the pager needs it and dropped when it leaves.
     */
    private class PicturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // An empty list gives no pages, which matches the 0/0 label.
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(PreviewPictureActivity.this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Any picture, loaded or not, closes the preview when tapped.
            imageView.setOnClickListener(v -> finish());
            Glide.with(PreviewPictureActivity.this)
                    .load(urls.get(position))
                    .placeholder(R.drawable.icon_default_item)
                    .error(R.drawable.icon_default_item)
                    .fitCenter()
                    .into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            // Clears Glide's request on the view before it leaves, so a late load does not land in
            // a recycled view.
            Glide.clear(view);
            container.removeView(view);
        }
    }
}
