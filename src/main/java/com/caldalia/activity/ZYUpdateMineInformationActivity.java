/*
 * Edits the user's profile: name, sex and avatar. onCreate fills the fields from intent extras and
 * shows a saved avatar file if one exists. Choosing an avatar goes from the camera or gallery to
 * ZYCutPictureActivity and back to onActivityResult, where the cropped file is decoded, shown and
 * kept as Base64 in imageBase64. Submitting passes the current name, sex text and imageBase64 to a
 * new MineInfoPresenter, which reports back through the MineInfoView methods; on success the app
 * opens MainActivity. The request codes tie each started screen to its branch in onActivityResult.
 */
package com.caldalia.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.AppManager;
import com.caldalia.been.ZYZhaoHuiPassword;
import com.caldalia.presenter.MineInfoPresenter;
import com.caldalia.contract.MineInfoContract;
import com.caldalia.utils.ActionSheetDialog;
import com.caldalia.utils.CustomProgressDialog;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.StatusBarUtils;
import com.caldalia.utils.UriUtils2;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class ZYUpdateMineInformationActivity extends AppCompatActivity implements View.OnClickListener, MineInfoContract.MineInfoView {

    @BindView(R.id.update_mine_name_text)
    EditText userRealName;
    @BindView(R.id.update_user_sex)
    TextView userSex;
    @BindView(R.id.update_user_icon)
    ImageView userIocn;
    @BindView(R.id.update_mine_icon_layout)
    RelativeLayout userIconLayout;
    @BindView(R.id.update_mine_sex_layout)
    RelativeLayout userSexLayout;
    @BindView(R.id.update_information_but)
    Button commitBut;
    @BindView(R.id.userinforation_back)
    LinearLayout backImage;
    /**
     * Replaced by a new presenter on every submit, built from the field values at that moment.
     */
    private MineInfoPresenter updateInfoPresenter;


    private CustomProgressDialog loadingDialog;//进度对话框
    /**
     * The camera writes to this name under NetworkUtils.getSavePath(), and the REQUEST_CAMERA
     * branch of onActivityResult reads the same path back, so the two must stay in step.
     */
    public static final String TEMP_IMAGE_NAME = "temp.jpg";
    private RxPermissions rxPermissions;
    /**
     * The three request codes must stay distinct, because onActivityResult picks its branch by
     * them alone.
     */
    private static final int REQUEST_CAMERA = 222;
    private static final int REQUEST_GALLERY = 444;//从相册选择照片的请求码
    private static final int REQUEST_CUT_PICTURE = 3;
    /**
     * Stays empty until a cropped picture has been decoded, so a submit without a new avatar sends
     * an empty string for the image.
     */
    String imageBase64 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        setContentView(R.layout.activity_mine_information_layout);
        PushAgent.getInstance(this).onAppStart();
        ButterKnife.bind(this);
        // A previously saved avatar is read from myicon.png in the save directory; if the file is
        // absent, the image view keeps its layout default.
        String filesPath = NetworkUtils.getSavePath() + "/myicon.png";
        File file = new File(filesPath);
        if (file.exists()) {
            Bitmap bm = BitmapFactory.decodeFile(filesPath);
            userIocn.setImageBitmap(bm);
        }
        // Name and sex arrive as extras from the calling screen and are shown for editing.
        String userReal = getIntent().getStringExtra("userName");
        String sex = getIntent().getStringExtra("sex");
        userRealName.setText(userReal);
        userSex.setText(sex);
        // The submit button and the two layouts share onClick below, while the back layout gets
        // its own listener that only closes the screen.
        commitBut.setOnClickListener(this);
        userIconLayout.setOnClickListener(this);
        userSexLayout.setOnClickListener(this);
        loadingDialog = new CustomProgressDialog(ZYUpdateMineInformationActivity.this);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.update_information_but:
                // There is no local validation, so whatever the fields hold is sent, including an
                // empty name.
                String realName = userRealName.getText().toString();
                String userSexString = userSex.getText().toString();
                // Without a network, only a toast is shown and no presenter is created.
                if (NetworkUtils.isNetworkAvailable(ZYUpdateMineInformationActivity.this)) {
                    updateInfoPresenter = new MineInfoPresenter(realName, userSexString, imageBase64, ZYUpdateMineInformationActivity.this);
                    updateInfoPresenter.updateInfo();
                } else {
                    Toast.makeText(ZYUpdateMineInformationActivity.this, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.update_mine_icon_layout:
                // Offers the camera or the gallery as the avatar source. Each choice asks for
                // runtime permissions first; RxPermissions emits true only when all requested
                // permissions are granted, and a denial just shows a toast.
                new ActionSheetDialog(ZYUpdateMineInformationActivity.this)
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        rxPermissions = new RxPermissions(ZYUpdateMineInformationActivity.this);
                                        // Camera permission is needed to take the photo, and
                                        // storage permission so the photo can be written to the
                                        // save directory.
                                        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                .subscribe(new Consumer<Boolean>() {
                                                    @Override
                                                    public void accept(Boolean aBoolean) throws Exception {
                                                        if (aBoolean) {
                                                            launchCamera();
                                                        } else {
                                                            Toast.makeText(ZYUpdateMineInformationActivity.this, "请开启对应权限", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                });
                                    }
                                }
                        )
                        .addSheetItem("从手机相册中选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                rxPermissions = new RxPermissions(ZYUpdateMineInformationActivity.this);
                                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean aBoolean) throws Exception {
                                                if (aBoolean) {
                                                    Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
                                                    gallery.setType("image/*");
                                                    startActivityForResult(gallery, REQUEST_GALLERY);
                                                } else {
                                                    Toast.makeText(ZYUpdateMineInformationActivity.this, "请开启对应权限", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                            }
                        }).show();
                break;

            case R.id.update_mine_sex_layout:
                // Choosing a sex only changes the label text; nothing is sent until submit.
                new ActionSheetDialog(ZYUpdateMineInformationActivity.this).builder()
                        .setTitle("请选择性别")
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("男", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                userSex.setText("男");
                            }
                        }).addSheetItem("女", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        userSex.setText("女");
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    /**
     * Starts a camera app that writes the full photo to TEMP_IMAGE_NAME in the save directory
     * instead of returning it in the result intent.
     */
    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        intent.putExtra("return-data", false);

        File destFile = new File(NetworkUtils.getSavePath(), TEMP_IMAGE_NAME);
        // 把文件地址转换成URI地址
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(ZYUpdateMineInformationActivity.this, "com.caldalia.fileprovider", destFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        } else {
            Uri uri = Uri.fromFile(destFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // The result intent may carry no data, which is why the camera branch of onActivityResult
        // does not check it.
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void showLoading() {
        CustomProgressDialog.createAndShow(ZYUpdateMineInformationActivity.this, "正在加载...", true, null);
    }

    @Override
    public void hideLoading() {
        loadingDialog.hide();
    }

    @Override
    public void onSuccess(ZYZhaoHuiPassword zhaoHuiPassword) {
        Toast.makeText(ZYUpdateMineInformationActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(ZYUpdateMineInformationActivity.this, MainActivity.class);
        // MainActivity's tabs are 0-3; 3 is 我的.
        intent.putExtra("fragmentType", 3);
        startActivity(intent);
        // Finishing after startActivity removes this screen from the back stack under
        // MainActivity.
        finish();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(ZYUpdateMineInformationActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDialog(String message) {
        AppPrefs.redirectToLoginIfSignedIn(ZYUpdateMineInformationActivity.this, message, 4);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns another result code and is ignored, leaving the
        // avatar and imageBase64 unchanged.
        if (resultCode == Activity.RESULT_OK) {
            Bitmap bitmap = null;
            if (requestCode == REQUEST_GALLERY && data != null) {
                // 得到图片的全路径
                Uri uri = data.getData();
                if (uri != null) {
                    String picPath = null;

                    ContentResolver cr = ZYUpdateMineInformationActivity.this.getContentResolver();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // First tries the DATA column of the returned URI itself, which gives a file
                    // path for media-store URIs.
                    Cursor cursor = cr.query(uri, proj, null, null, null);

                    // On API 19 and later, a document URI's path has the form prefix:id. For
                    // example, "/document/image:42" yields id "42", which is then looked up by _id
                    // in the external images table.
                    if (Build.VERSION.SDK_INT > 18) {
                        picPath = uri.getPath();
                        if (!TextUtils.isEmpty(picPath) && picPath.contains(":")) {
                            String id = picPath.split(":")[1];
                            if (cursor != null) {
                                // The first cursor is closed before it is replaced, so only one
                                // stays open.
                                cursor.close();
                            }
                            cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, "_id=?", new String[]{id}, null);
                        }
                    }

                    // A row gives the picture's file. A picture with no file of its own (no row,
                    // e.g. from a photos app) is first copied to one, which the crop screen loads.
                    if (cursor != null) {
                        // If there is no row, picPath keeps the URI path set above on newer APIs,
                        // or null on older ones, and that value is passed on to readablePath.
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(proj[0]);
                            picPath = cursor.getString(columnIndex);
                        }
                        cursor.close();
                    }
                    picPath = UriUtils2.readablePath(this, uri, picPath);

                    // An empty path starts no crop, so the pick is dropped without a message.
                    if (!TextUtils.isEmpty(picPath)) {
                        Intent intent = new Intent(this, ZYCutPictureActivity.class);
                        intent.putExtra("path", picPath);
                        startActivityForResult(intent, REQUEST_CUT_PICTURE);
                    }
                }
            } else if (requestCode == REQUEST_CAMERA) {
                //拍摄成功后调用裁剪功能
                Intent intent = new Intent(this, ZYCutPictureActivity.class);
                // This is the same path that launchCamera wrote to; the crop screen receives it as
                // the "path" extra, just as it does for a gallery pick.
                intent.putExtra("path", NetworkUtils.getSavePath() + "/" + TEMP_IMAGE_NAME);
                startActivityForResult(intent, REQUEST_CUT_PICTURE);
            } else if (requestCode == REQUEST_CUT_PICTURE && data != null) {
                // The crop screen returns the cropped file's path under "path". This is the only
                // branch that produces a bitmap; the other two only start cropping.
                String picPath = data.getStringExtra("path");
                bitmap = loadScaledBitmap(picPath);
            }
            // A null bitmap, from a file that cannot be decoded, leaves the previous avatar and
            // imageBase64 as they were.
            if (bitmap != null) {
                imageBase64 = bitmapToBase64(bitmap);
                userIocn.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Decodes the file in two passes. The first, with inJustDecodeBounds, only fills outWidth and
     * outHeight without allocating pixels; the second decodes the pixels. With inSampleSize at 1
     * no downsampling happens, so a 3000x4000 photo comes back at 3000x4000. Returns null if the
     * file cannot be decoded.
     */
    private Bitmap loadScaledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 先只读取图片尺寸
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int imageWidth = options.outWidth / 90;
        int imageHeight = options.outHeight / 90;
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Compresses the bitmap to JPEG at quality 100 and Base64-encodes the bytes. The DEFAULT flag
     * wraps the output into lines of 76 characters with a trailing newline. On any exception it
     * returns null.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            baos.flush();
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
            // written bytes afterwards.
            baos.close();

            byte[] bitmapBytes = baos.toByteArray();
            result = android.util.Base64.encodeToString(bitmapBytes, android.util.Base64.DEFAULT);
        } catch (Exception e) {
            // 失败时返回null，流在下面关闭
        } finally {
            try {
                baos.flush();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Umeng analytics calls are paired in onResume and onPause so that the screen's
        // sessions are counted.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
