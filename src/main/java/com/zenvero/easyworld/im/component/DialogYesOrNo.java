package com.zenvero.easyworld.im.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.zenvero.easyworld.R;

/**
 * Asks a yes-or-no question. The confirm button closes the dialog and calls the listener; the
 * cancel button, back and a tap outside only close it.
 */
public class DialogYesOrNo extends Dialog {

    private final String msg;
    private final int negTextRes;
    private final int posTextRes;
    private final OnConfirmClickListener listener;

    public interface OnConfirmClickListener {
        void onConfirm();
    }

    /**
     * @param negTextRes string resource of the cancel button, e.g. android.R.string.cancel
     * @param posTextRes string resource of the confirm button, e.g. android.R.string.ok
     * @param listener   called on confirm; may be null
     */
    public DialogYesOrNo(Context context, String msg, int negTextRes, int posTextRes, OnConfirmClickListener listener) {
        super(context, R.style.vi_PlainDialog);
        this.msg = msg;
        this.negTextRes = negTextRes;
        this.posTextRes = posTextRes;
        this.listener = listener;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_yes_or_no);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ((TextView) findViewById(R.id.vi_dialog_msg)).setText(msg);
        TextView negative = findViewById(R.id.vi_dialog_negative);
        TextView positive = findViewById(R.id.vi_dialog_positive);
        negative.setText(negTextRes);
        positive.setText(posTextRes);
        negative.setOnClickListener(v -> dismiss());
        positive.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }
}
