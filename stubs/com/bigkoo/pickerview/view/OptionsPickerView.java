/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served in a support-library form):
 * a one-level option picker shown as a single-choice list; returnData() reports the chosen index.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener mListener;
    private final ListView mListView;
    private final ArrayAdapter<String> mAdapter;
    private List<T> mItems = new ArrayList<>();
    private int mSelected;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes,
                             CustomListener customListener) {
        super(context, layoutRes, customListener);
        mListener = listener;
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, new ArrayList<String>());
        mListView = new ListView(context);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelected = position;
            }
        });
        mRootView.addView(mListView);
    }

    public void setPicker(List<T> items) {
        mItems = items == null ? new ArrayList<T>() : items;
        mAdapter.clear();
        for (T item : mItems) {
            mAdapter.add(String.valueOf(item));
        }
        setSelectOptions(Math.min(mSelected, Math.max(0, mItems.size() - 1)));
    }

    /** Selects the option at the index, as a tap on that row would. */
    public void setSelectOptions(int option1) {
        mSelected = option1;
        if (option1 >= 0 && option1 < mItems.size()) {
            mListView.setItemChecked(option1, true);
        }
    }

    public int getSelectedOption() {
        return mSelected;
    }

    @Override
    public void returnData() {
        if (mListener != null && mSelected >= 0 && mSelected < mItems.size()) {
            // Passes this picker's root layout as the view, where the library passes the view that
            // was clicked to confirm.
            mListener.onOptionsSelect(mSelected, 0, 0, mRootView);
        }
    }
}
