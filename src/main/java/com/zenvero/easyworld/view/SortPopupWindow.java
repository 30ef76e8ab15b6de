/*
 * Shows a drop-down list of three sort options under an anchor view, marking the current choice
 * with a highlight color and a check icon at its end. The current choice is a string key "0", "1"
 * or "2" matched to the three items; a click clears all marks, reads the new key from the clicked
 * view's tag, reports its index and label to the listener and closes the popup. The listener must
 * be registered after construction but before any item is clicked.
 */
package com.zenvero.easyworld.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvero.easyworld.R;

public class SortPopupWindow extends PopupWindow implements
    View.OnClickListener {

    private Context mContext;

    private TextView tvItem1, tvItem2, tvItem3;
    /**
     * Item carrying the highlight; stays null when the initial key matches none of the three
     * items.
     */
    private TextView textView = null;
    private String selectItem = "0";

    private SelectListener mListener;

    /**
     * Example: mSelectItem "1" marks tvItem2, while any string other than "0" to "2" leaves all
     * items plain; a null key throws, since switching on a null String does.
     */
    public SortPopupWindow(Context context, View parent, String mSelectItem) {
        mContext = context;
        selectItem = mSelectItem;
        View   view = View.inflate(mContext, R.layout.popup_window_sort, null);
        initView(view);

        switch (mSelectItem) {
            case "0":
                textView = tvItem1;
                break;
            case "1":
                textView = tvItem2;
                break;
            case "2":
                textView = tvItem3;
                break;
        }

        if(textView != null){
            textView.setTextColor(mContext.getResources().getColor(R.color.text_color_ff944b));
            // Puts the check drawable at the right edge; reset clears it by passing 0 for every
            // side.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected, 0);
        }

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setFocusable(true);//此处若设置为false，则下拉框不消失，背景可点击
        this.setOutsideTouchable(true);//此处若设置为false，则不能响应外部点击事件
        this. setContentView(view);
        this.showAsDropDown(parent);
        this.update();
    }

    private void initView(View view){
        tvItem1 = view.findViewById(R.id.tv_item1);
        tvItem2 = view.findViewById(R.id.tv_item2);
        tvItem3 = view.findViewById(R.id.tv_item3);

        tvItem1.setOnClickListener(this);
        tvItem2.setOnClickListener(this);
        tvItem3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Clears the marks on all three items; the clicked item is not re-marked because the popup
        // closes right after.
        reset();

        // The position comes from the view's tag, not its id, so each item's tag must be a
        // parseable integer string such as "2", or parseInt below throws.
        selectItem = v.getTag().toString();

        switch (v.getId()) {
            case R.id.tv_item1:
                textView = tvItem1;
                break;
            case R.id.tv_item2:
                textView = tvItem2;
                break;
            case R.id.tv_item3:
                textView = tvItem3;
                break;
        }

        // Reports the parsed index together with the visible label of the clicked item.
        mListener.onItemSelected(Integer.parseInt(selectItem), textView.getText().toString());
        this.dismiss();
    }

    private void reset(){
        tvItem1.setTextColor(mContext.getResources().getColor(R.color.text_color_515151));
        tvItem2.setTextColor(mContext.getResources().getColor(R.color.text_color_515151));
        tvItem3.setTextColor(mContext.getResources().getColor(R.color.text_color_515151));

        tvItem1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tvItem2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tvItem3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    public void setSelectListener(SelectListener selectListener) {
        mListener = selectListener;
    }

    public interface SelectListener{
        void onItemSelected(int position, String item);
    }
}
