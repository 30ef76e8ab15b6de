/*
 * Sends a WeChat Pay request built from order fields in a WXBean, and checks whether the WeChat
 * client is installed. The constructor creates the IWXAPI and registers the app id before any
 * request is sent. pay then fills a PayReq on a new thread and passes it to sendReq.
 */
package com.zenvero.easyworld.alipay;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvero.easyworld.App;
import com.zenvero.easyworld.model.WXBean;

public class WXPayUtil {
    private Context mContext;
    private IWXAPI wxapi;

    public WXPayUtil(Context mContext) {
        this.mContext = mContext;
        //实例化微信对象
        wxapi = WXAPIFactory.createWXAPI(mContext, null);
        //注册appid
        wxapi.registerApp("YOUR_WX_APP_ID");
    }

    public void pay(final WXBean wxBean){
        Runnable PayRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                /**
                 *   appid：APPID
                 partnerid：商户号
                 prepayid: 订单号
                 noncestr：订单随机字符串，
                 timestamp：时间戳，
                 package：根据微信文档填”Sign=WXPay”
                 sign：签名串
                 */
                request.appId = wxBean.appid;
                request.partnerId =wxBean.partnerid;

                request.prepayId=wxBean.prepayid;
                request.nonceStr=wxBean.noncestr;
                request.timeStamp=wxBean.timestamp;
                // This is the only request field that does not come from the WXBean, and it is the
                // same for every payment.
                request.packageValue="Sign=WXPay";
                request.sign=wxBean.sign;
                wxapi.sendReq(request);
            }
        };
        Thread payThread = new Thread(PayRunnable);
        payThread.start();
    }

    /**
     * Returns true, after showing a short toast through the application context, when WeChat is
     * not installed, and false when it is.
     */
    public boolean checkWeixinApp(){
        if(!wxapi.isWXAppInstalled()){
            Toast.makeText(App.getAppContext(),"没有安装微信客户端",Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }
}
