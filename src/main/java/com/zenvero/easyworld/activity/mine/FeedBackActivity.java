/*
 * Lets the signed-in user type feedback and submit it through FeedBackPresenter. initView reads
 * the user id once from preferences and wires the commit button. The button rejects blank text, or
 * shows a wait dialog and calls InputFeedClassList. FeedBackSuccess shows a toast and closes the
 * screen. FeedBackFailed only hides the dialog and shows the message, so the text stays for
 * another try.
 */
package com.zenvero.easyworld.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.presenter.FeedBackContract;
import com.zenvero.easyworld.presenter.FeedBackPresenter;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 反馈意见
 */
public class FeedBackActivity extends BaseActivity<FeedBackPresenter> implements FeedBackContract.View {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_commit)
    Button commit;

    /**
     * initPresenter sets the presenter in this field, and the click handler calls it here rather
     * than through mPresenter.
     */
    private FeedBackPresenter feedBackPresenter;

    /**
     * Null when no user is stored. Both the click handler and getTeam pass it to Integer.parseInt,
     * which throws NumberFormatException for null or non-numeric text.
     */
    private String userId;

    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        feedBackPresenter = new FeedBackPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        User user = AppUtil.getUserPreferences(this);
        if (user != null) {
            userId = user.getId();
        }
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before the comparison, so whitespace-only feedback takes the
                // empty-content branch.
                if (!"".equals(etContent.getText().toString().trim())) {
                    showWaitDialog("提交反馈中...");
                    feedBackPresenter.InputFeedClassList(Integer.parseInt(userId),etContent.getText().toString().trim());
                } else {
                    ToastUtil.showToast(FeedBackActivity.this, "反馈内容不能为空！");
                }
            }
        });
    }

    /*
    * 构造反馈参数
    * */
    public Map<String, Object> getTeam() {
        // Builds the same two values the click handler sends: userId as an Integer and the trimmed
        // content.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", Integer.parseInt(userId));
        map.put("content", etContent.getText().toString().trim());
        return map;
    }

    @Override
    public void FeedBackSuccess() {
        hideWaitDialog();
        ToastUtil.showToast(FeedBackActivity.this, "提交成功");
        // Closes only on success. A failure leaves the screen open with the typed text.
        finish();
    }

    @Override
    public void FeedBackFailed(String msg) {
        hideWaitDialog();
        ToastUtil.showToast(this, msg);
    }
}
