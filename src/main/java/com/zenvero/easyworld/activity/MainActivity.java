package com.zenvero.easyworld.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.mob.imsdk.MobIM;
import com.mob.imsdk.MobIMMessageReceiver;
import com.zenvero.easyworld.App;
import com.zenvero.easyworld.Constants;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.event.SwitchEvent;
import com.zenvero.easyworld.fragment.HomeFragment;
import com.zenvero.easyworld.fragment.MasterFragment;
import com.zenvero.easyworld.fragment.MessageFragment;
import com.zenvero.easyworld.fragment.PersonalFragment;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.presenter.MainContract;
import com.zenvero.easyworld.presenter.MainPresenter;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.RxBus;
import com.zenvero.easyworld.view.PublishDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Bottom-bar host. It switches tab fragments by show/hide, keeps the message badge up to date and
 * opens the publish dialog.
 */
public class MainActivity extends BaseActivity implements MainContract.View {

    @BindView(R.id.bbl)
    BottomBarLayout mBottomBarLayout;
    @BindView(R.id.bbi_add)
    BottomBarItem mBbiAdd;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.iv_publish)
    ImageView ivPublish;
    @BindView(R.id.ll_publish)
    LinearLayout llPublish;
    HomeFragment homeFragment;
    MasterFragment takeUFragment;
    MessageFragment messageFragment;
    PersonalFragment personalFragment;
    PublishDialog publishDialog;
    private MainPresenter presenter;
    /**
     * Unread count from the server. It is added to the IM unread count when the badge is drawn.
     */
    public int unreadCount = 0;
    private static int DEMAND_PUBLISH_REQUEST_CODE = 101;

    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        presenter = new MainPresenter(this);
        initListener();

        //动态注册消息接收器
        App application = (App) getApplication();
        application.regMsgRev();

        // Every batch of incoming IM messages recomputes the badge.
        messageReceiver = messageList -> {
            /**一条或多条消息接收*/
            freshUnreadMessageCount();
        };
        //添加消息监听
        MobIM.addMessageReceiver(messageReceiver);
        // Starts on the first tab.
        changeFragment(0);
    }

    private MobIMMessageReceiver messageReceiver;

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is refreshed on every resume, so changes made while away show up.
        getUnreadCount();
    }

    private void initListener() {
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.colorPrimary).init();
        mBottomBarLayout.setOnItemSelectedListener((bottomBarItem, previousPosition, currentPosition) -> {
            // changeFragment has no case for position 2, so that slot changes no fragment and gets
            // no animation or status bar change.
            if (currentPosition != 2) {
                changeFragment(currentPosition);
                // Reselecting the current tab still re-shows its fragment but skips the animation.
                if (previousPosition == currentPosition) {
                    return;
                }
                // 处理动画
                ImageView icon = bottomBarItem.getImageView();
                ObjectAnimator animatorObj = ObjectAnimator.ofFloat(icon, "rotation", 0f, -90f);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(icon, "rotation", -90f, 0f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(animatorObj).before(animatorY);
                // AnimatorSet.setDuration applies to each child. The two 200 ms rotations
                // therefore run back to back for 400 ms in total.
                animatorSet.setDuration(200);
                animatorSet.start();
                // Position 4 draws under a transparent status bar. Every other tab uses the
                // primary-colored bar.
                if (currentPosition == 4) {
                    mImmersionBar.fitsSystemWindows(false).transparentStatusBar().init();
                } else {
                    mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.colorPrimary).init();
                }
            }
        });
        llPublish.setOnClickListener(v -> {
            //弹出框形式
            if (publishDialog == null) {
                publishDialog = new PublishDialog(this);
                publishDialog.setFabuClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActivity.this, PublishDemandActivity.class);
                        startActivityForResult(intent, DEMAND_PUBLISH_REQUEST_CODE);
                        publishDialog.dismiss();
                    }
                });
                publishDialog.setHuishouClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActivity.this, PubDynamicActivity.class);
                        startActivity(intent);
                        publishDialog.dismiss();
                    }
                });
                publishDialog.setPingguClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActivity.this, DynamicsActivity.class);
                        intent.putExtra("flag", "all");
                        startActivity(intent);
                        publishDialog.dismiss();
                    }
                });
            }
            publishDialog.show();
        });
        // An event clicks the bottom item rather than calling changeFragment, so it takes the same
        // path as a user tap. Its position must be a valid bottom-bar index. Errors are ignored.
        RxBus.getIntanceBus().doSubscribe(SwitchEvent.class, switchEvent -> {
            mBottomBarLayout.getBottomItem(switchEvent.getPosition()).performClick();
        }, throwable -> {

        });
    }


    public void getUnreadCount() {
        User user = AppUtil.getUserPreferences(getApplicationContext());
        if (user != null) {
            // The stored user id must be numeric, or parseInt throws NumberFormatException.
            presenter.getUnreadMessageCount(Integer.parseInt(user.getId()));
        } else {
            // Without a stored user, the badge is redrawn from the IM count plus the last known
            // server count.
            freshUnreadMessageCount();
        }
    }

    public void freshUnreadMessageCount() {
        // Badge slot 3 shows IM unread plus the server count. For example, 2 + 5 shows 7. A sum of
        // zero or less clears it.
        int msgCount = MobIM.getChatManager().getAllUnreadMessageCount(true);
        msgCount += unreadCount;
        if (msgCount > 0) {
            mBottomBarLayout.setUnread(3, msgCount);
        } else {
            mBottomBarLayout.setUnread(3, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MobIM.removeMessageReceiver(messageReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity started the publish screen, so its result is handed on to the home list.
        if (requestCode == DEMAND_PUBLISH_REQUEST_CODE && homeFragment != null) {
            homeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void getUnreadCountSuccess(int count) {
        unreadCount = count;
        freshUnreadMessageCount();
    }

    @Override
    public void getUnreadCountFailed() {
        // On failure the server part drops to 0, so the badge falls back to the IM count alone.
        unreadCount = 0;
        freshUnreadMessageCount();
    }

    volatile boolean mBackKeyPressed;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The first back press shows a toast, consumes the event and opens a 2000 ms window. A
            // second press inside that window finishes and ends the process.
            if (!mBackKeyPressed) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mBackKeyPressed = true;
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's thread, not the main thread.
                        mBackKeyPressed = false;
                    }
                }, 2000);
                return true;
            } else {
                finish();
                System.exit(0);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A fragment is added with a tag on its first visit. Then all existing fragments are hidden
     * and the target is shown, in one transaction. Any other position commits an empty
     * transaction.
     */
    private void changeFragment(int position) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    ft.add(R.id.fl_content, homeFragment, "homeFragmentTag");
                    // hideFragment also hides the fragment just added. The show that follows must
                    // come after it, or the new tab stays hidden.
                    hideFragment(ft);
                    ft.show(homeFragment);
                } else {
                    hideFragment(ft);
                    ft.show(homeFragment);
                }
                break;
            case 1:
                if (takeUFragment == null) {
                    takeUFragment = new MasterFragment();
                    ft.add(R.id.fl_content, takeUFragment, "takeUFragment");
                    hideFragment(ft);
                    ft.show(takeUFragment);
                } else {
                    hideFragment(ft);
                    ft.show(takeUFragment);
                }
                break;

            case 3:
                if (messageFragment == null) {
                    messageFragment = new MessageFragment();
                    ft.add(R.id.fl_content, messageFragment, "messageFragment");
                    hideFragment(ft);
                    ft.show(messageFragment);
                } else {
                    hideFragment(ft);
                    ft.show(messageFragment);
                }
                break;
            case 4:
                if (personalFragment == null) {
                    personalFragment = new PersonalFragment();
                    ft.add(R.id.fl_content, personalFragment, "personalFragment");
                    hideFragment(ft);
                    ft.show(personalFragment);
                } else {
                    hideFragment(ft);
                    ft.show(personalFragment);
                }
                break;
            default:
                break;
        }
        ft.commit();
    }

    private void hideFragment(FragmentTransaction ft) {
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }
        if (takeUFragment != null) {
            ft.hide(takeUFragment);
        }
        if (messageFragment != null) {
            ft.hide(messageFragment);
        }
        if (personalFragment != null) {
            ft.hide(personalFragment);
        }
    }

    /**
     * For the matching action, shows an "account already logged in" dialog. Both buttons only
     * close it.
     */
    public static class MyPushReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if (Constants.BROADCAST_RECEIVER_ACTION.equals(action)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                builder.setMessage("该账户已登录")
                        .setCancelable(true)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                AlertDialog alertDialog = builder.create();
                // A receiver's Context is not an Activity, so the window type has to change before
                // show. That window type needs the overlay permission; from Android 8 it is the
                // application overlay type.
                alertDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT); //设置系统级别的
                alertDialog.show();

            }
        }
    }
}
