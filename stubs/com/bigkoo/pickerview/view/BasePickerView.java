/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served in a support-library form):
 * the part shared by the option and time pickers: an optional custom layout (from setLayoutRes, wired by the
 * CustomListener) above the picker content, shown in a plain AlertDialog. Without a usable custom layout the
 * dialog gets its own OK / Cancel buttons, and OK calls returnData().
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.CustomListener;

public abstract class BasePickerView {

    protected final Context mContext;
    protected final LinearLayout mRootView;
    private final boolean mHasCustomLayout;
    private AlertDialog mDialog;

    protected BasePickerView(Context context, int layoutRes, CustomListener customListener) {
        mContext = context;
        mRootView = new LinearLayout(context);
        mRootView.setOrientation(LinearLayout.VERTICAL);
        View custom = inflateCustomLayout(layoutRes);
        mHasCustomLayout = custom != null;
        if (custom != null) {
            mRootView.addView(custom);
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        }
    }

    private View inflateCustomLayout(int layoutRes) {
        if (layoutRes == 0) {
            return null;
        }
        try {
            return LayoutInflater.from(mContext).inflate(layoutRes, mRootView, false);
        } catch (InflateException | Resources.NotFoundException e) {
            // The layout cannot be built here (e.g. it names the original library's views): use dialog buttons.
            return null;
        }
    }

    /** Hands the current selection to the select listener. */
    public abstract void returnData();

    public void show() {
        if (mDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setView(mRootView);
            if (!mHasCustomLayout) {
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        returnData();
                    }
                });
                builder.setNegativeButton(android.R.string.cancel, null);
            }
            mDialog = builder.create();
        }
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /** The dialog, once show() has been called. */
    public Dialog getDialog() {
        return mDialog;
    }

    /** The picker's content: the custom layout (if any) above the picker views. */
    public View getRootView() {
        return mRootView;
    }
}
