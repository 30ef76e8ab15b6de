/*
 * Runs an Alipay payment off the main thread and turns the returned result map into one callback.
 * pay starts a worker thread that calls PayTask.payV2 and posts the map to mHandler as a
 * SDK_PAY_FLAG message. The handler runs on the main looper, wraps the map in PayResult and picks
 * an OnResultCallback method from its status string. The handler is created in the constructor,
 * and setOnResultCallback has to be called before any payment finishes.
 */
package com.zenvero.easyworld.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class PayUtil {
    public final static int SDK_PAY_FLAG = 17;
    /**
     * Codes handed to onError, each picked from one status string: 6002 gives ERROR_NETWORK, 6001
     * gives ERROR_PAY, 5000 gives ERROR_ERPEAT and 4000 gives ERROR_PAYMENT.
     */
    public final static int ERROR_NETWORK = 274;//网络不好
    public final static int ERROR_PAY = 275;//支付中断
    public final static int ERROR_ERPEAT = 276;//重复请求
    public final static int ERROR_PAYMENT = 277;//订单支付失败
    /**
     * pay casts this to Activity, so it must be an Activity whenever pay is used.
     */
    private Context mContext;
    /**
     * The handler calls this with no null check, so it has to be set before a payment result
     * arrives.
     */
    private OnResultCallback mResultCallback;
    private Handler mHandler;
    public PayUtil(Context context) {
        mContext=context;
        initHandler(mContext);
    }

    private void initHandler(final Context context){
        // Bound to the main looper, so the success toast and every callback run on the main thread
        // even though payV2 returns on a worker thread.
        mHandler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        // Dispatch is by exact string match on this status: for example 6002 leads
                        // to onError(ERROR_NETWORK), 8000 to onDealing and 6004 to onCancel, and
                        // any status not listed, including null, falls through to onOther.
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                            mResultCallback.onResult(resultInfo);
                        } else {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            if (TextUtils.equals(resultStatus, "8000")) {
                                mResultCallback.onDealing(resultInfo);
                            } else {
                                // 判断resultStatus 为非“9000”则代表可能支付失败
                                // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，
                                // 最终交易是否成功以服务端异步通知为准（小概率状态）
                                if (TextUtils.equals(resultStatus, "6001")) {
                                    // “6001”代表用户中途取消
                                    mResultCallback.onError(ERROR_PAY);
                                } else if (TextUtils.equals(resultStatus, "6002")) {
                                    // “6002”代表网络连接出错
                                    mResultCallback.onError(ERROR_NETWORK);
                                } else if (TextUtils.equals(resultStatus, "6004")) {
                                    // "6004"代表支付结果未知
                                    mResultCallback.onCancel(resultInfo);
                                } else if (TextUtils.equals(resultStatus, "4000")) {
                                    // "4000"代表订单支付失败
                                    mResultCallback.onError(ERROR_PAYMENT);
                                } else if (TextUtils.equals(resultStatus, "5000")) {
                                    // "5000"代表重复请求
                                    mResultCallback.onError(ERROR_ERPEAT);
                                } else {
                                    // 除了上述条件，其他失败方式
                                    mResultCallback.onOther(resultInfo);
                                }
                            }
                        }
                        break;
                    }
                }
            }
        };
    }

    public void pay(final String payInfo){
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask((Activity) mContext);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        // payV2 does not return until the payment flow ends, so it runs on this new thread and pay
        // returns to its caller at once.
        payThread.start();
    }

    public void setOnResultCallback(OnResultCallback resultCallback) {
        this.mResultCallback = resultCallback;
    }

    public interface OnResultCallback {
        void onResult(String result);
        void onCancel(String result);
        void onDealing(String result);
        void onOther(String result);
        void onError(int errorCode);
    }
}
