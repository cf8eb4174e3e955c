/*
 * Shows the cached user's avatar, nickname and phone, and lets the user replace the avatar, open
 * the profile edit screen or open the password screen. initView fills the views from AppPrefs.
 * initData creates the upload presenter and the image picker that later clicks depend on. An
 * avatar pick runs from the chooser dialog to the picker callback, which previews the bitmap and
 * uploads the encoded file; onRequestSuccess then stores the returned URL in the cached user.
 * onActivityResult reloads the views after a profile edit and hands every other successful result
 * to the picker.
 */
package com.caldalia.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.activity.mine.setting.ChangePsWdActivity;
import com.caldalia.activity.mine.user.UserInfoChangeActivity;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.UserInfo;
import com.caldalia.config.AppPrefs;
import com.caldalia.customview.PhotoSelectDialog;
import com.caldalia.presenter.AvatarPresenter;
import com.caldalia.utils.ImagePicker;
import com.caldalia.utils.ImageLoaderUtil;
import com.caldalia.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 个人资料
 */
public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.civ_info_photo)
    CircleImageView civInfoPhoto;
    @BindView(R.id.tv_info_name)
    TextView tvInfoName;
    @BindView(R.id.tv_info_phone)
    TextView tvInfoPhone;
    @BindView(R.id.tv_info_change_pswd)
    TextView tvInfoChangePsWd;
    private ImagePicker photoPicker;
    UserInfo userInfo;
    String avatarUrl;
    AvatarPresenter avatarUploader;
    PhotoSelectDialog photoDialog;
    /**
     * Lets onActivityResult tell the profile edit result apart from results meant for the image
     * picker.
     */
    public static final int REQUEST_CODE_CHANGE_INFO = 410;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_info;
    }

    @Override
    public void initView() {
        initTitleBar("个人资料");
        PushAgent.getInstance(this).onAppStart();
        userInfo = AppPrefs.getUserInfo();
        // Shows the stored mobile even when no UserInfo is cached; a cached user's own mobile
        // replaces it below.
        tvInfoPhone.setText(AppPrefs.getMobile());
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getHeadImageUrl())) {
                String url;
                // Relative paths get the API host prepended, while values starting with "http"
                // (including "https") are used unchanged; for example "/img/a.png" becomes the
                // host followed by "/img/a.png".
                if (userInfo.getHeadImageUrl().startsWith("http")) {
                    url = userInfo.getHeadImageUrl();
                } else {
                    url = "https://api.app.example" + userInfo.getHeadImageUrl();
                }
                ImageLoaderUtil.loadImage(this,url, civInfoPhoto, R.drawable.mine_icon_default_avatar);
            }
            tvInfoName.setText(userInfo.getNickName());
            tvInfoPhone.setText(userInfo.getMobile());
        }
        // initView runs again after a profile edit, so these listeners are set again, replacing
        // the earlier ones.
        civInfoPhoto.setOnClickListener(this);
        tvInfoName.setOnClickListener(this);
        tvInfoChangePsWd.setOnClickListener(this);
    }

    @Override
    public void initData() {
        avatarUploader = new AvatarPresenter(this);
        photoPicker = new ImagePicker(this);
        // Cropping is switched on before any image is requested.
        photoPicker.setNeedCrop(true);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; only these three ids are handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.civ_info_photo:
                showAvatarChooser(civInfoPhoto);
                break;
            case R.id.tv_info_name:
                startActivityForResult(new Intent(this, UserInfoChangeActivity.class), REQUEST_CODE_CHANGE_INFO);
                break;
            case R.id.tv_info_change_pswd:
                startActivity(new Intent(this, ChangePsWdActivity.class));
                break;
        }
    }

    /**
     * 显示选择相机/相册窗口
     */
    private void showAvatarChooser(final CircleImageView avatar) {
        // The dialog is built once on first use and reused afterwards.
        if (photoDialog == null) {
            photoDialog = new PhotoSelectDialog(this);
        }
        photoDialog.showSelector(new PhotoSelectDialog.PhotoSelectListener() {
            @Override
            public void onCameraSelected() {
                uploadAvatar(avatar, true);
            }

            @Override
            public void onAlbumSelected() {
                uploadAvatar(avatar, false);
            }
        });
    }

    /**
     * 选择并上传头像
     */
    private void uploadAvatar(final CircleImageView avatar, Boolean fromCamera) {
        // Outputs are requested as Bitmap then FilePath, so results[0] is the bitmap and
        // results[1] the file path; swapping the order would break both casts.
        photoPicker.requestImage(fromCamera, 0, new ImagePicker.ResultCallback() {
            @Override
            public void onResult(int requestCode, Object... results) {
                Bitmap bitmap = (Bitmap) results[0];
                // The preview is shown before the upload starts and stays shown whatever the
                // upload returns.
                avatar.setImageBitmap(bitmap);
                avatarUrl = results[1].toString();
                // The picked file is encoded by TimeUtils.encodeFile and sent with flag 0.
                avatarUploader.updateAvatar(0, TimeUtils.encodeFile(avatarUrl));
            }
        }, ImagePicker.OutputType.Bitmap, ImagePicker.OutputType.FilePath);
    }

    @Override
    public void onRequestSuccess(int flag, Object response) {
        super.onRequestSuccess(flag, response);
        // A failed upload delivers null; with no cached user there is nothing to update.
        if (response == null || userInfo == null) {
            return;
        }
        // The response is cast to a String URL, then saved into the cached user so later reads of
        // AppPrefs see the new avatar.
        String url = (String) response;
        userInfo.setHeadImageUrl(url);
        AppPrefs.setUserInfo(userInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both the edit screen and the picker.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHANGE_INFO) {
                // Rereads AppPrefs so the edited nickname is shown.
                initView();
            } else {
                // Any other request code is treated as the picker's camera or album result.
                photoPicker.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
