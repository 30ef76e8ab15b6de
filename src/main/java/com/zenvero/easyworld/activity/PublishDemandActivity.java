/*
 * Screen where a user composes and publishes a request: a description of at least 15 characters, a
 * reward type with an optional amount, up to four labels, an optional deadline and pictures.
 * Picture paths live in the static lists of Bimp, which the grid adapter shows, the camera result
 * adds to and onDestroy clears. On submit, the fields are checked and turned into a multipart
 * RequestBody map keyed by form name, and each picture is compressed and attached. The map then
 * goes to PublishDemandPresenter, which answers through publishSuccess or publishFailed. A success
 * makes finish report RESULT_OK to the caller.
 */
package com.zenvero.easyworld.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.event.SwitchEvent;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.picselect.Bimp;
import com.zenvero.easyworld.picselect.FileUtils;
import com.zenvero.easyworld.picselect.GridAdapter;
import com.zenvero.easyworld.picselect.ImageFactory;
import com.zenvero.easyworld.picselect.PhotoActivity;
import com.zenvero.easyworld.picselect.SelectPicActivity;
import com.zenvero.easyworld.presenter.PublishDemandContract;
import com.zenvero.easyworld.presenter.PublishDemandPresenter;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.PictureUtil;
import com.zenvero.easyworld.util.RxBus;
import com.zenvero.easyworld.util.StrUtils;
import com.zenvero.easyworld.util.TimeUtil;
import com.zenvero.easyworld.util.ToastUtil;
import com.zenvero.easyworld.view.DateTimePickDialog;
import com.zenvero.easyworld.view.MyGridView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 发布需求界面
 */
public class PublishDemandActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, PublishDemandContract.View {
    @BindView(R.id.cancel_text)
    TextView cancelText;
    @BindView(R.id.submit_text)
    TextView submitText;
    @BindView(R.id.demand_et)
    EditText demandEt;
    @BindView(R.id.bounty_type)
    TextView bountyType;
    @BindView(R.id.switch_compat)
    SwitchCompat switchCompat;
    @BindView(R.id.select_time_et)
    TextView selectTime;
    @BindView(R.id.tags1_et)
    EditText tags1Et;
    @BindView(R.id.tags2_et)
    EditText tags2Et;
    @BindView(R.id.tags3_et)
    EditText tags3Et;
    @BindView(R.id.tags4_et)
    EditText tags4Et;
    @BindView(R.id.select_time_layout)
    LinearLayout selectTimeLayout;
    @BindView(R.id.grid_view)
    MyGridView gridView;

    @BindView(R.id.bounty_et)
    EditText bountyEt;

    /**
     * Created in initPresenter with this activity as its view; submit hands it the finished part
     * map.
     */
    private PublishDemandPresenter presenter;
    private GridAdapter adapter;//图片适配器

    /**
     * Set only by publishSuccess and read by finish to decide whether to report RESULT_OK.
     */
    private boolean isSuccess;//发布需求是否成功
    /**
     * Starts the screen without asking for a result, so the RESULT_OK set in finish reaches only
     * callers that launch it for a result themselves.
     */
    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, PublishDemandActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_demand);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new PublishDemandPresenter(this);
    }

    private PopupMenu popupMenu;

    /**
     * Builds the reward-type menu and the picture grid and loads the stored user; onCreate calls
     * it after ButterKnife.bind because it uses the bound views.
     */
    private void initView() {
        popupMenu = new PopupMenu(this, bountyType);
        popupMenu.getMenuInflater().inflate(R.menu.reward_menu, popupMenu.getMenu());
        // Each choice records the reward type in position, which submit reads. Custom makes the
        // amount field editable and clears it; the other two lock the field and fill it with the
        // item title so the choice shows there.
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.custom:
                    position = 0;
                    bountyEt.setFocusable(true);
                    bountyEt.setFocusableInTouchMode(true);
                    bountyEt.setText("");
                    bountyType.setText(item.getTitle());
                    break;
                case R.id.face2face:
                    position = 1;
                    bountyEt.setFocusable(false);
                    bountyEt.setText(item.getTitle());
                    bountyType.setText(item.getTitle());
                    break;
                case R.id.noReward:
                    position = 2;
                    bountyEt.setFocusable(false);
                    bountyEt.setText(item.getTitle());
                    bountyType.setText(item.getTitle());
                    break;
                default:break;
            }
            return true;
        });
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        adapter.update();
        gridView.setAdapter(adapter);
        // The lambda's position parameter shadows the reward-type field. A tap at index
        // Bimp.bmp.size() opens the camera/album popup; any other index opens PhotoActivity with
        // that index as the "ID" extra.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            if (position == Bimp.bmp.size()) {
                hideSoftKeyBoard();
                new PopupWindows(this, gridView);
            } else {
                Intent intent = new Intent(this, PhotoActivity.class);
                intent.putExtra("ID", position);
                startActivity(intent);
            }
        });
        // May be null when no user is stored; submit then sends userId "0".
        user = AppUtil.getUserPreferences(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the grid each time the screen comes back to the foreground, such as after the
        // picker or PhotoActivity, so it matches the current Bimp lists.
        adapter.update();
    }

    /**
     * 是否限时
     */
    private boolean isLimited;

    /**
     * One handler for every view bound with a listener; each case is chosen by view id.
     */
    @OnClick({R.id.cancel_text, R.id.submit_text, R.id.switch_compat, R.id.select_time_et, R.id.bounty_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bounty_type:
                if (popupMenu != null) {
                    popupMenu.show();
                }
                break;
            case R.id.cancel_text:
                hideSoftKeyBoard();
                finish();
                break;
            case R.id.select_time_et:
                DateTimePickDialog dateTimePicKDialog = new DateTimePickDialog(this, selectTime.getText().toString());
                dateTimePicKDialog.dateTimePicKDialog(selectTime);
                break;
            case R.id.submit_text:
                // Keeps quick repeated taps from sending the same request more than once.
                if (!isFastDoubleClick()) {
                    submit();
                }
                break;
            case R.id.switch_compat:
                // isLimited follows the switch only here, so submit's deadline check uses the
                // state after the last tap. Turning the switch off also clears the date, which
                // makes submit send an empty endTime.
                isLimited = switchCompat.isChecked();
                if (isLimited) {
                    selectTimeLayout.setVisibility(View.VISIBLE);
                } else {
                    selectTimeLayout.setVisibility(View.GONE);
                    selectTime.setText("");
                }
                break;
            default:break;
        }
    }

    private User user;//用户信息

    /**
     * Checks run in order: description, deadline, reward. The first failure shows a toast and
     * returns before anything is sent. Otherwise the parts are built and passed to the presenter
     * behind a wait dialog.
     */
    private void submit() {
        if (TextUtils.isEmpty(demandEt.getText().toString().trim())) {
            ToastUtil.showToast(this, "请描述您的求带需求");
        } else if (demandEt.getText().toString().trim().length() < 15) {
            ToastUtil.showToast(this, "发布的需求不能少于15字");
        } else {
            if (isLimited) {
                if (TextUtils.isEmpty(selectTime.getText())) {
                    ToastUtil.showToast(this, "请选择截止时间");
                    return;
                } else {
                    try {
                        // The picked date and the current instant are both parsed through the same
                        // yyyy-MM-dd pattern, so each falls on midnight of its day. Picking today
                        // gives equal values and passes; yesterday gives a smaller value and is
                        // rejected. The local long selectTime shadows the view field inside this
                        // block.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String timeStr = selectTime.getText().toString().trim();
                        long selectTime = sdf.parse(timeStr).getTime();

                        long currentTimeMillis = System.currentTimeMillis();
                        String timeString = sdf.format(new Date(currentTimeMillis));
                        long currentTime = sdf.parse(timeString).getTime();
                        if (selectTime < currentTime) {
                            ToastUtil.showToast(this, "请选择当前之后的时间");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }

            HashMap<String, RequestBody> map = new HashMap<>();
            //发布者id
            if (user != null) {
                map.put("userId", setRequestBody(user.getId()));
            } else {
                map.put("userId", setRequestBody("0"));
            }
            //问题描述
            map.put("problemDescription", setRequestBody(demandEt.getText().toString().trim()));
            // Face-to-face is sent as reward "0" and no reward as "-1"; only the custom type reads
            // the amount field.
            if (1 == position) {
                map.put("rewards", setRequestBody("0"));
            } else if (2 == position) {
                map.put("rewards", setRequestBody("-1"));
            } else {
                //悬赏金额
                String str = bountyEt.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    ToastUtil.showToast(this,"请输入赏金");
                    return;
                }
                if (StrUtils.isPositiveInt(str)) {
                    ToastUtil.showToast(this,"请输入正整数");
                    return;
                }
                String strLast = StrUtils.filterZero(str);
                map.put("rewards", setRequestBody(strLast));
            }
            //问题标签
            map.put("questionLabel1", setRequestBody(tags1Et.getText().toString()));
            map.put("questionLabel2", setRequestBody(tags2Et.getText().toString()));
            map.put("questionLabel3", setRequestBody(tags3Et.getText().toString()));
            map.put("questionLabel4", setRequestBody(tags4Et.getText().toString()));
            //截止时间
            map.put("endTime", setRequestBody(selectTime.getText().toString()));
            //将图片添加到requestBody
            for (int i = 0; i < Bimp.pickedPaths.size(); i++) {
                // Each picked path is mapped by its base name to a file under FileUtils.SDPATH:
                // for /a/b/IMG_7.png the name IMG_7 gives SDPATH + "IMG_7.JPEG". The path needs a
                // "." after its last "/", since substring throws when lastIndexOf returns -1.
                String str = Bimp.pickedPaths.get(i).substring(Bimp.pickedPaths.get(i).lastIndexOf("/") + 1, Bimp.pickedPaths.get(i).lastIndexOf("."));
                String path = FileUtils.SDPATH + str + ".JPEG";
                // A timestamp to the millisecond names each compressed copy under easyworld/images
                // on external storage.
                String targetPath = Environment.getExternalStorageDirectory()+"/easyworld/images/"+ TimeUtil.getCurrentCompactTimeToMillisecond()+".jpg";

                //压缩图片
                String compressImage = PictureUtil.compressImage(path, targetPath, 30);
                // The path returned by compressImage, called with quality argument 30, is the file
                // that is uploaded.
                File compressedPic = new File(compressImage);
                // The quotes embedded in the key add a filename attribute after the part name, so
                // each picture goes as a part named files that carries its compressed file's name.
                map.put("files\";filename= \"" + compressedPic.getName(), RequestBody.create(MediaType.parse("image/png"), compressedPic));
            }
            showWaitDialog("提交中...");
            // The wait dialog is hidden again by publishSuccess or publishFailed.
            presenter.publishDemand(map);
        }
    }

    /**
     * 悬赏方式：0 自定义，1 面议，2 无悬赏
     */
    private int position = 0;


    /**
     * 拿到requestBody
     */
    private RequestBody setRequestBody(String str) {
        // Each text field becomes a part body with the multipart/form-data type.
        return RequestBody.create(MediaType.parse("multipart/form-data"), str);
    }

    /**
     * Popup for choosing where a picture comes from. Building it shows it at once, filling the
     * screen and anchored to the bottom of parent. Each source button runs the matching permission
     * check and then dismisses the popup.
     */
    public class PopupWindows extends PopupWindow {
        public PopupWindows(Context context, View parent) {
            View view = View.inflate(context, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A non-null background lets outside touches and back dismiss the window on older
            // platform versions.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            TextView cameraBtn = view.findViewById(R.id.camera_btn);
            TextView photoBtn = view.findViewById(R.id.photo_btn);
            Button cancelBtn = view.findViewById(R.id.cancel_btn);
            cameraBtn.setOnClickListener(v -> {
                applyPermissions();
                PopupWindows.this.dismiss();
            });
            photoBtn.setOnClickListener(v -> {
                applyStoragePermissions();
                PopupWindows.this.dismiss();
            });
            cancelBtn.setOnClickListener(v -> dismiss());
        }
    }

    /**
     * 照相获取图片
     */
    public void photo() {
        // Opens the camera to write into a new file from ImageFactory.getName and stores that
        // file's path in path, which onActivityResult adds to Bimp.pickedPaths when the capture
        // succeeds.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = ImageFactory.getName();
        Uri photoOutputUri;
        path=file.getPath();
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            photoOutputUri = FileProvider.getUriForFile(this, "com.zenvero.easyworld.fileprovider", file);
        }else {
            photoOutputUri = Uri.fromFile(file);
        }
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    private static final int TAKE_PICTURE = 0;
    /**
     * Carries the last camera output path from photo to onActivityResult; a second capture before
     * a result overwrites it.
     */
    private String path = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                // A camera picture is added only while fewer than Bimp.MAX_NUM are held. A cancelled capture
                // adds nothing.
                if (Bimp.pickedPaths.size() < Bimp.MAX_NUM && resultCode == RESULT_OK) {
                    Bimp.pickedPaths.add(path);
                }
                break;
            default:break;
        }
    }

    @Override
    protected void onDestroy() {
        // Bimp's lists and counter are static and outlive this screen; clearing them here makes
        // the next opening start with no pictures.
        super.onDestroy();
        //清空图片资源占用
        Bimp.bmp.clear();
        Bimp.pickedPaths.clear();
        Bimp.loadedCount = 0;
    }

    @Override
    public void publishSuccess() {
        hideWaitDialog();
        isSuccess = true;
        // Posts SwitchEvent(0) on the RxBus for any subscribers before closing.
        RxBus.getIntanceBus().post(new SwitchEvent(0));
        finish();
    }

    @Override
    public void publishFailed(String msg) {
        hideWaitDialog();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void finish() {
        // Only a successful publish reports RESULT_OK; cancel and back leave the default result.
        if (isSuccess) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    private static final int REQUEST_CAMERA_CODE = 101;
    private static final int REQUEST_EXTERNAL_STORAGE = 100;
    /**
     * 申请权限
     */
    @AfterPermissionGranted(REQUEST_CAMERA_CODE)
    private void applyPermissions() {
        // Below Android M permissions are granted at install, so the camera opens directly. When
        // the permission is missing it is requested, and once it is granted EasyPermissions calls
        // this annotated method again, which then reaches photo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                photo();
            } else {
                EasyPermissions.requestPermissions(this, "EasyWorld需要打开摄像头权限", REQUEST_CAMERA_CODE, Manifest.permission.CAMERA);
            }
        } else {
            photo();
        }
    }

    /**
     * 存储权限
     */
    @AfterPermissionGranted(REQUEST_EXTERNAL_STORAGE)
    private void applyStoragePermissions() {
        // Same flow as applyPermissions, but for read access to storage, ending in
        // SelectPicActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Intent intent = new Intent(this, SelectPicActivity.class);
                startActivity(intent);
            } else {
                EasyPermissions.requestPermissions(this, "EasyWorld需要存储权限", REQUEST_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        } else {
            Intent intent = new Intent(this,SelectPicActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the result to EasyPermissions triggers the @AfterPermissionGranted re-run and
        // the two callbacks above, which do nothing here.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
