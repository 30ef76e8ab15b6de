/*
 * Sort dropdown with five options. The constructor maps the selection string "0"–"4" to the
 * matching item, marks it with the highlight colour and a check icon, then shows itself below the
 * anchor. A click clears all five items, reads the sort type from the clicked view's tag, passes
 * that number and the item's text to the listener, and dismisses. setSelectListener must be called
 * before any item is clicked, because onClick calls the listener directly.
 */
package com.zenvero.easyworld.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvero.easyworld.R;

/**
 * @class describe  清单排序弹窗
 */
public class OkiaSortPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context mContext;

    private SelectListener mListener;
    /**
     * The current sort type as a string; it must parse as an integer in onClick.
     */
    private String selectItem = "0";

    private TextView tvItem1, tvItem2, tvItem3, tvItem4, tvItem5;

    /**
     * The highlighted item; it stays null when selectString is not "0"–"4", and then nothing is
     * marked.
     */
    private TextView textView = null;

    public OkiaSortPopupWindow(Context mContext, View parent,String selectString) {
        this.mContext = mContext;

        this.selectItem = selectString;
        View view = View.inflate(mContext, R.layout.okia_popup_window_sort, null);
        initView(view);

        // A null selectString throws NullPointerException here, because a switch on a String
        // dereferences it.
        switch (selectItem){
            case "0":
                textView = tvItem1;
                break;
            case "1":
                textView = tvItem2;
                break;
            case "2":
                textView = tvItem3;
                break;
            case "3":
                textView = tvItem4;
                break;
            case "4":
                textView = tvItem5;
                break;
            default:
                break;
        }

        if (textView != null) {
            textView.setTextColor(mContext.getResources().getColor(R.color.text_color_ff944b));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected, 0);
        }

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);

        showAsDropDown(parent);
        update();
    }

    private void initView(View view) {
        tvItem1 = view.findViewById(R.id.tv_item1);
        tvItem2 = view.findViewById(R.id.tv_item2);
        tvItem3 = view.findViewById(R.id.tv_item3);
        tvItem4 = view.findViewById(R.id.tv_item4);
        tvItem5 = view.findViewById(R.id.tv_item5);
        tvItem1.setOnClickListener(this);
        tvItem2.setOnClickListener(this);
        tvItem3.setOnClickListener(this);
        tvItem4.setOnClickListener(this);
        tvItem5.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        reset();
        // 选项的 tag 即排序类型
        selectItem = view.getTag().toString();
        // Picks the clicked item so its visible text can be reported as the label.
        switch (view.getId()) {
            case R.id.tv_item1:
                textView = tvItem1;
                break;
            case R.id.tv_item2:
                textView = tvItem2;
                break;
            case R.id.tv_item3:
                textView = tvItem3;
                break;
            case R.id.tv_item4:
                textView = tvItem4;
                break;
            case R.id.tv_item5:
                textView = tvItem5;
                break;
            default:
                break;
        }

        // E.g. clicking an item tagged "2" reports 2 with that item's text; no new highlight is
        // drawn because the popup closes at once.
        mListener.onItemSelected(Integer.parseInt(selectItem), textView.getText().toString());
        dismiss();
    }

    /**
     * Returns all five items to the plain colour and removes the check icon.
     */
    private void reset() {
        tvItem1.setTextColor(mContext.getResources().getColor(R.color.text_color_515151));
        tvItem2.setTextColor(mContext.getResources().getColor(R.color.text_color_515151));
        tvItem3.setTextColor(mContext.getResources().getColor(R.color.text_color_515151));
        tvItem4.setTextColor(mContext.getResources().getColor(R.color.text_color_515151));
        tvItem5.setTextColor(mContext.getResources().getColor(R.color.text_color_515151));

        tvItem1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tvItem2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tvItem3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tvItem4.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tvItem5.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    public void setSelectListener(SelectListener selectListener) {
        this.mListener = selectListener;
    }

    /**
     * Receives the numeric sort type and the label of the chosen item.
     */
    public interface SelectListener {
        void onItemSelected(int tag, String key);
    }


}
