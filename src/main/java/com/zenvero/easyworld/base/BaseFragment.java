/*
 * Gives fragments a shared BaseView implementation: a ProgressDialog the fragment creates lazily
 * and keeps, plus error handlers that show toasts. The wait-dialog helpers hold no dialog of their
 * own. They forward to the host activity when it implements DialogControl, and otherwise do
 * nothing and return null. Both error handlers first hide the activity's wait dialog, so a
 * presenter can report a failure without closing that dialog separately.
 */
package com.zenvero.easyworld.base;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.http.HttpErrorInfo;
import com.zenvero.easyworld.interf.DialogControl;
import com.zenvero.easyworld.util.ToastUtil;
import com.zenvero.easyworld.util.WaitDialog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public class BaseFragment extends Fragment implements BaseView {

	private ProgressDialog dialog;
	
	@Override
	public void showNormalProgressDialog(String message) {
        // The dialog is built once and reused; later calls only replace the message and show it
        // again, and it cannot be cancelled by the user.
        if (dialog == null) {
            dialog = new ProgressDialog(getActivity());
        }
        // A null or empty message falls back to the default loading text.
        dialog.setMessage(TextUtils.isEmpty(message) ? "正在加载..." : message);
        dialog.setCancelable(false);
        dialog.show();
    }

	@Override
	public void dismissNormalProgressDialog() {
        // Calling this before anything was shown, or twice in a row, does nothing because of the
        // null and isShowing checks.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
	
	@Override
	public void onHttpError(HttpErrorInfo httpErrorInfo) {
		hideWaitDialog();
		// A null error info gets a generic toast, while a non-null one with an empty message shows
		// no toast at all.
		if(httpErrorInfo==null){
			ToastUtil.showToast(getActivity(),"系统异常");
		}else{
			if(!TextUtils.isEmpty(httpErrorInfo.getMessage())){
				ToastUtil.showToast(getActivity(),httpErrorInfo.getMessage());
			}
		}
	}

	@Override
	public void onNetError(Throwable throwable) {
		hideWaitDialog();
		// Only timeouts and refused connections reach the user as a toast; any other throwable is
		// only logged.
		if(throwable instanceof SocketTimeoutException || throwable instanceof ConnectException){
			ToastUtil.showToast(getActivity(),"网络连接失败,请检查网络状态是否可用并重试");
		}else{
			Log.e("onNetError",throwable.getCause() + throwable.getMessage());
		}
	}
	
	protected void hideWaitDialog(){
		FragmentActivity activity = getActivity();
		if(activity instanceof DialogControl){
			((DialogControl) activity).hideWaitDialog();
		}
	}
	
	protected WaitDialog showWaitDialog(){
		return showWaitDialog(R.string.loading);
	}
	
	/**
	 * Callers get null when the host activity is not a DialogControl, so they must handle a
	 * missing dialog.
	 */
	protected WaitDialog showWaitDialog(int resid){
		FragmentActivity activity = getActivity();
		if(activity instanceof DialogControl){
			return ((DialogControl) activity).showWaitDialog(resid);
		}
		return null;
	}
	
	protected WaitDialog showWaitDialog(String title){
		FragmentActivity activity = getActivity();
		if(activity instanceof DialogControl){
			return ((DialogControl) activity).showWaitDialog(title);
		}
		return null;
	}
	

}
