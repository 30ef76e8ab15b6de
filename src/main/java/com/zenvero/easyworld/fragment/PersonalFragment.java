/*
 * Shows the stored user in the profile header and opens the mine screens from an eight-entry grid
 * and four rows. showUser reads the user from AppUtil preferences whenever the view is created,
 * resumed or unhidden, and returns early once the views are unbound. An avatar change runs
 * pickPortrait, then onActivityResult takes the first selected path, uploadPortrait compresses it
 * and posts it through ReviseHeadPresenter, and RevisesHeadSuccess writes the new path to
 * preferences and the MobSDK user before redrawing. Whichever presenter callback answers closes
 * the upload's wait dialog.
 */
package com.zenvero.easyworld.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.mob.MobSDK;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.activity.mine.AlbumActivity;
import com.zenvero.easyworld.activity.mine.CertificationActivity;
import com.zenvero.easyworld.activity.mine.FeedBackActivity;
import com.zenvero.easyworld.activity.mine.FlyMeActivity;
import com.zenvero.easyworld.activity.mine.IntoBirdActivity;
import com.zenvero.easyworld.activity.mine.MyCollectionActivity;
import com.zenvero.easyworld.activity.mine.MyWalletActivity;
import com.zenvero.easyworld.activity.mine.PhoneVerificationActivity;
import com.zenvero.easyworld.activity.mine.ProfileActivity;
import com.zenvero.easyworld.activity.mine.TakeMeActivity;
import com.zenvero.easyworld.activity.start.ModifyPwdActivity;
import com.zenvero.easyworld.base.BaseFragment;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.model.UserImage;
import com.zenvero.easyworld.presenter.ReviseHeadContract;
import com.zenvero.easyworld.presenter.ReviseHeadPresenter;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.CircleTransform;
import com.zenvero.easyworld.util.PictureUtil;
import com.zenvero.easyworld.util.TimeUtil;
import com.zenvero.easyworld.util.ToastUtil;
import com.zenvero.easyworld.view.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 我的 (tab 4 of MainActivity): the stored user's avatar, nickname, gender and signature, refreshed
 * whenever the tab shows again (a saved profile comes back through the stored user). Tapping the
 * avatar picks a new picture and uploads it (ReviseHeadPresenter, user/updateUserPicture). The grid
 * and the rows open the mine screens: albums, wallet, collection, my applications and publications
 * (FlyMeActivity), my demands and requests (TakeMeActivity), account certification, phone
 * verification; profile, become a master, feedback, change password.
 */
public class PersonalFragment extends BaseFragment implements ReviseHeadContract.View, AdapterView.OnItemClickListener {

    /**
     * Bound by Butter Knife in onCreateView and null again after onDestroyView; showUser checks
     * this field to tell.
     */
    @BindView(R.id.iv_Image)
    ImageView portrait;
    @BindView(R.id.tv_nick)
    TextView nickName;
    @BindView(R.id.iv_gender)
    ImageView gender;
    @BindView(R.id.tv_signature)
    TextView signature;
    @BindView(R.id.gv)
    MyGridView gv;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.ll_bird)
    LinearLayout llBird;
    @BindView(R.id.ll_suggestions)
    LinearLayout llSuggestions;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    /**
     * Returned by ButterKnife.bind; released and nulled in onDestroyView so unbind is never called
     * twice.
     */
    Unbinder unbinder;

    /**
     * Request code matched in onActivityResult; results under other codes are ignored here.
     */
    private static final int REQUEST_IMAGE = 100;

    /**
     * Grid entries, in order: name, icon, and what a tap opens (see onItemClick).
     */
    private static final int ENTRY_ALBUM = 0;
    private static final int ENTRY_WALLET = 1;
    private static final int ENTRY_COLLECTION = 2;
    private static final int ENTRY_APPLY = 3;
    private static final int ENTRY_PUBLISH = 4;
    private static final int ENTRY_ORDERS = 5;
    private static final int ENTRY_CERTIFICATION = 6;
    private static final int ENTRY_PHONE = 7;
    /**
     * Must stay index-aligned with ENTRY_ICONS and the ENTRY_ constants: the adapter draws
     * position i from both arrays and onItemClick acts on i, so adding an entry means changing all
     * three.
     */
    private static final int[] ENTRY_NAMES = {R.string.sc_grid_album, R.string.sc_grid_wallet,
            R.string.sc_grid_collection, R.string.sc_grid_apply, R.string.sc_grid_publish,
            R.string.sc_grid_orders, R.string.sc_grid_certification, R.string.sc_grid_phone};
    /**
     * Same length as ENTRY_NAMES, since getView indexes both arrays by the same position.
     */
    private static final int[] ENTRY_ICONS = {R.drawable.icon_grzx_default, R.drawable.icon_grzx_okia,
            R.drawable.icon_grzx_label, R.drawable.icon_grzx_name, R.drawable.icon_grzx_okia,
            R.drawable.icon_grzx_label, R.drawable.icon_grzx_name, R.drawable.icon_grzx_default};

    /**
     * FlyMeActivity types: 7 opens my applications, 6 my publications (each on its first tab).
     */
    private static final int FLY_ME_APPLY = 7;
    private static final int FLY_ME_PUBLISH = 6;

    /**
     * Created per view in onCreateView and unsubscribed in onDestroyView.
     */
    private ReviseHeadPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        // Binding must come first: gv and the other fields stay null until it runs.
        unbinder = ButterKnife.bind(this, view);
        presenter = new ReviseHeadPresenter(this);
        gv.setAdapter(new EntryAdapter());
        gv.setOnItemClickListener(this);
        // Drawn at once so the header is filled before onResume runs.
        showUser();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // MainActivity hides and shows the tabs instead of replacing them.
        if (!hidden) {
            showUser();
        }
    }

    /**
     * Shows the stored user: avatar (round), nickname (or user name), gender icon ("0" male,
     * "1" female, none otherwise) and signature.
     */
    private void showUser() {
        // After onDestroyView the bound fields are null, and a detached fragment has no context;
        // in either case there is nothing to draw.
        if (portrait == null || getContext() == null) {
            return;
        }
        User user = AppUtil.getUserPreferences(getContext());
        // Glide shows the default person icon while loading and for a missing or failing path, and
        // passes the image through CircleTransform.
        Glide.with(this)
                .load(user.getImagePath())
                .placeholder(R.drawable.icon_default_person)
                .error(R.drawable.icon_default_person)
                .transform(new CircleTransform(getContext()))
                .into(portrait);
        // Example: an empty nickname with a user name set shows the user name; both empty shows
        // the default nick string.
        String nick = !TextUtils.isEmpty(user.getNickName()) ? user.getNickName() : user.getUserName();
        nickName.setText(TextUtils.isEmpty(nick) ? getString(R.string.sc_default_nick) : nick);
        // Compared as strings from the constant side, so a null sex hides the icon instead of
        // throwing.
        if ("0".equals(user.getUserSex())) {
            gender.setImageResource(R.drawable.icon_gender_mail);
            gender.setVisibility(View.VISIBLE);
        } else if ("1".equals(user.getUserSex())) {
            gender.setImageResource(R.drawable.icon_gender_femail);
            gender.setVisibility(View.VISIBLE);
        } else {
            gender.setVisibility(View.GONE);
        }
        signature.setText(TextUtils.isEmpty(user.getPersonalProfile())
                ? getString(R.string.sc_default_signature) : user.getPersonalProfile());
    }

    @OnClick({R.id.iv_Image, R.id.ll_data, R.id.ll_bird, R.id.ll_suggestions, R.id.ll_setting})
    public void onViewClick(View view) {
        // Each case opens one screen; ids not listed in @OnClick never reach this method.
        switch (view.getId()) {
            case R.id.iv_Image:
                pickPortrait();
                break;
            case R.id.ll_data:
                ProfileActivity.jumpTo(getActivity());
                break;
            case R.id.ll_bird:
                IntoBirdActivity.jumpTo(getActivity());
                break;
            case R.id.ll_suggestions:
                FeedBackActivity.jumpTo(getActivity());
                break;
            case R.id.ll_setting:
                ModifyPwdActivity.jumpTo(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is the grid index, which equals the ENTRY_ constant of the tapped cell.
        switch (position) {
            case ENTRY_ALBUM:
                AlbumActivity.jumpTo(getActivity());
                break;
            case ENTRY_WALLET:
                MyWalletActivity.jumpTo(getActivity());
                break;
            case ENTRY_COLLECTION:
                MyCollectionActivity.jumpTo(getActivity());
                break;
            case ENTRY_APPLY:
                openFlyMe(FLY_ME_APPLY);
                break;
            case ENTRY_PUBLISH:
                openFlyMe(FLY_ME_PUBLISH);
                break;
            case ENTRY_ORDERS:
                TakeMeActivity.jumpTo(getActivity());
                break;
            case ENTRY_CERTIFICATION:
                CertificationActivity.jumpTo(getActivity());
                break;
            case ENTRY_PHONE:
                PhoneVerificationActivity.jumpTo(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Opens FlyMeActivity with its mode in the "type" extra, where the other entries use each
     * screen's own jumpTo helper.
     */
    private void openFlyMe(int type) {
        Intent intent = new Intent(getActivity(), FlyMeActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Picks one picture (camera allowed) for the avatar. The selector starts from an Activity, so
     * it is handed one whose startActivityForResult starts the picker from this fragment: the
     * answer then comes back to onActivityResult here rather than to MainActivity.
     */
    private void pickPortrait() {
        // One image only, with count(1) and single mode; showCamera lets the user take a new photo
        // instead.
        MultiImageSelector.create(getContext())
                .showCamera(true)
                .count(1)
                .single()
                .start(this, REQUEST_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and missing data all end here without touching the
        // avatar.
        if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> paths = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
        // Only the first path is used, matching the single-image pick.
        if (paths == null || paths.isEmpty() || TextUtils.isEmpty(paths.get(0))) {
            return;
        }
        uploadPortrait(paths.get(0));
    }

    /**
     * Compresses the picture like AlbumActivity does and uploads it as the user's avatar
     * (multipart parts "files" and "userId").
     */
    private void uploadPortrait(String path) {
        User user = AppUtil.getUserPreferences(getContext());
        // An empty id means no stored login, so nothing is uploaded.
        if (TextUtils.isEmpty(user.getId())) {
            ToastUtil.showToast(getContext(), "请先登录");
            return;
        }
        // The compressed copy goes under easyworld/images on external storage, named by the
        // current time to the millisecond so each upload gets its own file.
        String targetPath = Environment.getExternalStorageDirectory() + "/easyworld/" + "images" + "/"
                + TimeUtil.getCurrentCompactTimeToMillisecond() + ".jpg";
        // The path compressImage returns, not targetPath, becomes the upload file.
        File compressedPic = new File(PictureUtil.compressImage(path, targetPath, 30));
        Map<String, RequestBody> map = new HashMap<>();
        // The key is "files" followed by a filename attribute, so a multipart layer that quotes
        // the key as the part name also sends the compressed file's name.
        map.put("files\";filename= \"" + compressedPic.getName(), RequestBody.create(MediaType.parse("image/png"), compressedPic));
        map.put("userId", RequestBody.create(MediaType.parse("multipart/form-data"), user.getId()));
        // Hidden by RevisesHeadSuccess, showMsg or the BaseFragment error handlers.
        showWaitDialog("上传中...");
        presenter.setReviseHead(map);
    }

    /**
     * The new avatar becomes the stored user's (and the IM user's) picture.
     */
    @Override
    public void RevisesHeadSuccess(UserImage img) {
        // Dismissed first so the dialog closes on every answer, the failure branch below included.
        hideWaitDialog();
        // A null reply or an empty filePath counts as failure and leaves the stored user
        // unchanged.
        if (img == null || TextUtils.isEmpty(img.filePath)) {
            ToastUtil.showToast(getContext(), "头像上传失败");
            return;
        }
        // Read again from preferences, then written back with only the image path changed.
        User user = AppUtil.getUserPreferences(getContext());
        user.setImagePath(img.filePath);
        AppUtil.setUserPreferences(getContext(), user);
        // Keeps the MobSDK user's avatar in step with the stored one; showUser then redraws from
        // preferences.
        MobSDK.setUser(user.getId(), user.getNickName(), img.filePath, null);
        showUser();
        ToastUtil.showToast(getContext(), "头像修改成功");
    }

    @Override
    public void showMsg(String msg) {
        // Any message from the presenter also ends the upload's wait dialog.
        hideWaitDialog();
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops pending presenter work once the view is gone; the next onCreateView makes a new
        // presenter.
        if (presenter != null) {
            presenter.unsubscribe();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * The grid's entries: icon over name.
     */
    private class EntryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One cell per name; ENTRY_ICONS is read at the same position.
            return ENTRY_NAMES.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the resolved name, which needs the fragment attached because
            // Fragment.getString goes through its context.
            return getString(ENTRY_NAMES[position]);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is reused when given; only the icon and the text are set for each
            // position.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_grid, parent, false);
            }
            ((ImageView) convertView.findViewById(R.id.iv_grid_icon)).setImageResource(ENTRY_ICONS[position]);
            ((TextView) convertView.findViewById(R.id.tv_grid_name)).setText(ENTRY_NAMES[position]);
            return convertView;
        }
    }
}
