package com.zenvero.easyworld.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.mob.imsdk.MobIM;
import com.mob.imsdk.MobIMCallback;
import com.mob.imsdk.MobIMMessageReceiver;
import com.mob.imsdk.MobIMReceiver;
import com.mob.imsdk.model.IMConversation;
import com.mob.imsdk.model.IMGroup;
import com.mob.imsdk.model.IMMessage;
import com.mob.imsdk.model.IMReminder;
import com.mob.imsdk.model.IMUser;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.activity.MainActivity;
import com.zenvero.easyworld.base.BaseFragment;
import com.zenvero.easyworld.im.activity.ChatActivity;
import com.zenvero.easyworld.im.component.ConversationAdapter;
import com.zenvero.easyworld.im.component.DialogYesOrNo;
import com.zenvero.easyworld.im.component.ViewHolder;
import com.zenvero.easyworld.im.util.Utils;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.presenter.MainContract;
import com.zenvero.easyworld.presenter.MainPresenter;
import com.zenvero.easyworld.push.PushMessageActivity;
import com.zenvero.easyworld.util.AppUtil;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 消息界面
 */
public class MessageFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, MainContract.View {
    @BindView(R.id.srLayout)
    SwipeRefreshLayout srLayout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.tv_size)
    TextView tvSize;


    private MobIMMessageReceiver messageReceiver;
    private MobIMCallback<List<IMConversation>> conversationCallback;
    private MobIMReceiver generalReceiver;
    private ConversationAdapter adapter;
    private User user;
    Unbinder unbinder;
    private MainPresenter mPresenter;

    public static MessageFragment instance() {
        return new MessageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        Resources resources = getResources();
        int color[] = new int[]{resources.getColor(android.R.color.holo_orange_light),
                resources.getColor(android.R.color.holo_blue_light),
                resources.getColor(android.R.color.holo_green_light),
                resources.getColor(android.R.color.holo_red_light)};
        srLayout.setColorSchemeColors(color);
        srLayout.setOnRefreshListener(this::refreshData);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        srLayout.setEnabled(true);
        mPresenter = new MainPresenter(this);
        user = AppUtil.getUserPreferences(getActivity());

        messageReceiver = messageList -> {
            refreshData();
            ((MainActivity) getActivity()).freshUnreadMessageCount();
        };


        generalReceiver = new MobIMReceiver() {
            @Override
            public void onConnected() {
                refreshData();
            }

            @Override
            public void onConnecting() {

            }

            @Override
            public void onDisconnected(int error) {
            }
        };
        MobIM.addMessageReceiver(messageReceiver);
        MobIM.addGeneralReceiver(generalReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    private void refreshData() {
        if (mPresenter != null) {
            mPresenter.getUnreadMessageCount(user == null ? 0 : Integer.parseInt(user.getId()));
        }
        MobIM.getChatManager().getAllLocalConversations(initConversationCallback());
    }

    private MobIMCallback<List<IMConversation>> initConversationCallback() {
        if (conversationCallback == null) {
            conversationCallback = new MobIMCallback<List<IMConversation>>() {
                @Override
                public void onSuccess(List<IMConversation> conversationList) {
                    setData(conversationList);
                    srLayout.setEnabled(true);
                    if (srLayout.isRefreshing()) {
                        srLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onError(int errorCode, String error) {
                    Utils.showErrorToast(errorCode);
                    srLayout.setEnabled(true);
                    if (srLayout.isRefreshing()) {
                        srLayout.setRefreshing(false);
                    }
                }
            };
        }
        return conversationCallback;
    }

    private void setData(List<IMConversation> conversations) {
        if (adapter == null) {
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            adapter = new ConversationAdapter(getContext(), R.layout.list_conversation_item) {
                @Override
                protected void initViews(ViewHolder holder, final int position, IMConversation data) {
                    ImageView ivIcon = (ImageView) holder.getView(R.id.ivIcon);
                    TextView tvName = (TextView) holder.getView(R.id.tvName);
                    TextView tvTime = (TextView) holder.getView(R.id.tvTime);
                    TextView tvMsg = (TextView) holder.getView(R.id.tvMsg);
                    TextView tvDot = (TextView) holder.getView(R.id.tvDot);
                    IMMessage lastMessage = data.getLastMessage();
                    if (lastMessage == null) {
                        tvTime.setText(dateFormat.format(data.getCreateTime()));
                        tvMsg.setText("");
                    } else {
                        tvTime.setText(dateFormat.format(lastMessage.getCreateTime()));
                        IMMessage.Attach attach = lastMessage.getAttach();
                        if (attach == null) {
                            String body = lastMessage.getBody();
                            if (TextUtils.isEmpty(body)) {
                                tvMsg.setText("");
                            } else {
                                tvMsg.setText(Utils.changeStrToWithEmoji(getActivity(), lastMessage.getBody()));
                            }
                        } else {
                            if (attach.getType() == IMMessage.Attach.TYPE_AUDIO) {
                                tvMsg.setText(R.string.attach_audio);
                            } else if (attach.getType() == IMMessage.Attach.TYPE_FILE) {
                                tvMsg.setText(R.string.attach_file);
                            } else if (attach.getType() == IMMessage.Attach.TYPE_IMAGE) {
                                tvMsg.setText(R.string.attach_image);
                            } else if (attach.getType() == IMMessage.Attach.TYPE_VIDEO) {
                                tvMsg.setText(R.string.attach_video);
                            } else {
                                tvMsg.setText("");
                            }
                        }
                    }
                    // 单聊会话
                    if (data.getType() == IMConversation.TYPE_USER) {
                        final IMUser user = data.getOtherInfo();
                        tvName.setTag(data);
                        MobIM.getUserManager().getUserInfo(user == null ? data.getId() : user.getId(), new MobIMCallback<IMUser>() {
                            @Override
                            public void onSuccess(IMUser imUser) {
                                if (tvName.getTag() != data) {
                                    return;
                                }
                                if (imUser == null) {
                                    Glide.with(getActivity()).load(user == null ? null : user.getAvatar())
                                            .placeholder(R.drawable.icon_default_person).into(ivIcon);
                                    tvName.setText(user == null ? "" : user.getNickname());
                                } else {
                                    data.setOtherInfo(imUser);
                                    Glide.with(getActivity()).load(imUser.getAvatar()).placeholder(R.drawable.icon_default_person).into(ivIcon);
                                    tvName.setText(imUser == null ? "" : imUser.getNickname());
                                }
                            }

                            @Override
                            public void onError(int errorCode, String error) {
                                if (tvName.getTag() != data) {
                                    return;
                                }
                                Glide.with(getActivity()).load(user == null ? null : user.getAvatar()).dontAnimate()
                                        .placeholder(R.drawable.icon_default_person).into(ivIcon);
                                tvName.setText(user == null ? "" : user.getNickname());
                            }
                        });
                    }
                    tvDot.setVisibility(View.GONE);
                    tvDot.setEnabled(!data.isDisturb());
                    int unReadCount = data.getUnreadMsgCount();
                    if (unReadCount > 0) {
                        tvDot.setVisibility(View.VISIBLE);
                        if (unReadCount > 99) {
                            tvDot.setText("99+");
                        } else {
                            tvDot.setText(String.valueOf(unReadCount));
                        }
                    } else {
                        tvDot.setVisibility(View.GONE);
                    }
                }
            };
            listView.setAdapter(adapter);
        }
        adapter.refreshData(conversations);
        listView.post(() -> listView.setSelection(0));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        MobIM.removeMessageReceiver(messageReceiver);
        MobIM.removeGeneralReceiver(generalReceiver);
    }

    @OnClick(R.id.layout)
    public void onViewClicked() {
        PushMessageActivity.StartActivity(getActivity());
        tvSize.setText("");
        tvSize.setVisibility(View.GONE);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!srLayout.isRefreshing()) {
            IMConversation data = adapter.getItem(position);
            if (data != null) {
                adapter.notifyDataSetChanged();
                if (data.getType() == IMConversation.TYPE_USER) {
                    ChatActivity.gotoUserChatPage(getActivity(), data);
                }
                data.setUnreadMsgCount(0);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!srLayout.isRefreshing()) {
            final IMConversation data = adapter.getItem(position);
            if (data != null) {
                final int type = data.getType();
                String targetId = null;
                if (type == IMConversation.TYPE_GROUP) {
                    IMGroup group = data.getGroupInfo();
                    if (group != null) {
                        targetId = group.getId();
                    }
                } else if (data.getType() == IMConversation.TYPE_USER) {
                    IMUser user = data.getOtherInfo();
                    if (user != null) {
                        targetId = user.getId();
                    }
                } else if (data.getType() == IMConversation.TYPE_REMINDER) {
                    IMReminder message = data.getReminderInfo();
                    if (message != null) {
                        targetId = message.getId();
                    }
                }

                if (!TextUtils.isEmpty(targetId)) {
                    final String tmpId = targetId;
                    DialogYesOrNo dialog = new DialogYesOrNo(getActivity(), "确定删除该会话吗？",
                            android.R.string.cancel, android.R.string.ok,
                            new DialogYesOrNo.OnConfirmClickListener() {
                                @Override
                                public void onConfirm() {
                                    if (MobIM.getChatManager().delConversation(tmpId, type)) {
                                        data.setUnreadMsgCount(0);
                                        ((MainActivity) getActivity()).freshUnreadMessageCount();
                                        refreshData();
                                    }
                                }
                            });
                    dialog.show();
                }
            }
        }
        return true;
    }

    @Override
    public void getUnreadCountSuccess(int count) {
        if (tvSize != null) {
            if (count > 0 && count < 100) {
                tvSize.setVisibility(View.VISIBLE);
                tvSize.setText(String.valueOf(count));
            } else if (count >= 100) {
                tvSize.setVisibility(View.VISIBLE);
                tvSize.setText("99+");
            } else {
                tvSize.setText("");
                tvSize.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getUnreadCountFailed() {
        if (tvSize != null) {
            tvSize.setText("");
            tvSize.setVisibility(View.GONE);
        }
    }
}
