/*
 * Lets a user write a follow-up to an existing question, with a title, a required description and
 * attached pictures, and hands them to SubmitQuestionTask. Pictures come from the camera or the
 * gallery through onActivityResult, which decodes each one at reduced size and appends it to two
 * parallel lists: imageItems, which backs the grid and starts with the camera tile at index 0, and
 * encodedImages, which holds each picture's Base64 JPEG, so grid position n matches encoded index
 * n-1. A long press turns on deleteMode, which shows close buttons and rocks each picture tile
 * until the next tap clears it. The task reports back through the QuestionAskView callbacks.
 */
package com.caldalia.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.base.AppManager;
import com.caldalia.been.ZYAskQuestion;
import com.caldalia.contract.QuestionAskContract;
import com.caldalia.config.AppPrefs;
import com.caldalia.presenter.SubmitQuestionTask;
import com.caldalia.photoview.PhotoView;
import com.caldalia.photoview.PhotoViewAttacher;
import com.caldalia.utils.ActionSheetDialog;
import com.caldalia.utils.CustomProgressDialog;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.StatusBarUtils;
import com.caldalia.utils.UriUtils2;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：在线答疑界面，追问页面
 */

public class ZYZhuiWenActivity extends AppCompatActivity implements QuestionAskContract.QuestionAskView {
    /**
     * Size of a grid tile in dp. shakeView multiplies half of each value by density to get the
     * rotation pivot in pixels: at density 2.0 the pivot is (80, 94).
     */
    private static final int SHAKE_WIDTH = 80;
    private static final int SHAKE_HEIGHT = 94;

    /**
     * Peak rotation angles in degrees. shakeView picks them in turn, so neighbouring tiles rock by
     * different amounts and in different directions.
     */
    private static final float SHAKE_ANGLE_1 = 1.8f;
    private static final float SHAKE_ANGLE_2 = -2.0f;
    private static final float SHAKE_ANGLE_3 = 2.0f;
    private static final float SHAKE_ANGLE_4 = -1.5f;
    private static final float SHAKE_ANGLE_5 = 1.5f;

    /**
     * Length in milliseconds of each half-swing of the shake.
     */
    private static final int ANIMATION_DURATION = 80;

    @BindView(R.id.add_question_gridview)
    GridView addImageGridView;
    @BindView(R.id.question_zhuiwen_commit)
    Button questionAskCommit;
    @BindView(R.id.question_zhuiwen_title)
    EditText zhuiWenTitle;
    @BindView(R.id.question_zhuiwen_content)
    EditText zhuiWenContent;
    @BindView(R.id.zhuiwen_back)
    LinearLayout backImage;
    private CustomProgressDialog loadingDialog;
    private SimpleAdapter imageAdapter;
    /**
     * Grid rows keyed by "ImageData". Index 0 holds the camera drawable id and later entries hold
     * decoded Bitmaps.
     */
    private List<Map<String, Object>> imageItems;
    /**
     * One Base64 JPEG string per picture, in the same order as imageItems without the camera tile;
     * these are sent with the follow-up.
     */
    private List<Map<String, String>> encodedImages;
    /**
     * Part names for the upload, rebuilt on every submit so they match encodedImages one for one.
     */
    private List<String> imageNames;
    private RxPermissions permissionRequester;
    private SubmitQuestionTask submitTask;
    /**
     * Id of the question being followed up. initViews replaces it with the "QId" extra, which
     * reads as 0 when the extra is absent.
     */
    private int questionId = -1;
    /**
     * True while close buttons are shown. The next grid tap clears it, and the shake listeners
     * stop once they see it false.
     */
    private boolean deleteMode = false;

    private static final int REQUEST_GALLERY = 444;
    private static final int REQUEST_CAMERA = 222;
    private boolean isSubmitting = false;
    /**
     * Counts shakeView calls so that successive tiles cycle through the five angles.
     */
    private int shakeCounter = 0;
    /**
     * Display density. initViews sets it before any long press can call shakeView.
     */
    float density;
    /**
     * File name in the image directory where the camera writes its picture; openCamera and
     * onActivityResult must build the same path from it.
     */
    public static final String QUESTION_IMAGE_FILE = "question.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        setContentView(R.layout.activity_zhuiwen_layout);
        // Binding must come after setContentView so that the annotated views exist; initViews then
        // uses them straight away.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initViews();
    }

    /**
     * Description:初始化控件，处理所有事务
     */
    private void initViews() {
        questionId = getIntent().getIntExtra("QId", 0);
        loadingDialog = new CustomProgressDialog(this);
        imageItems = new ArrayList<>();
        encodedImages = new ArrayList<>();
        imageNames = new ArrayList<>();
        //初始化集合，并且给提问图片集合添加一张相机图片
        Map<String, Object> map1 = new HashMap<>();
        // The camera tile stores a drawable resource id, which SimpleAdapter binds by itself; only
        // Bitmap values need the custom binder below.
        map1.put("ImageData", R.drawable.ask_question_camera);
        imageItems.add(map1);
        imageAdapter = new SimpleAdapter(this, imageItems, R.layout.online_item_add_img, new String[]{"ImageData"}, new int[]{R.id.question_imageView});
        imageAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data,
                                        String textRepresentation) {
                // Returning false lets SimpleAdapter fall back to its own binding, which handles
                // the camera tile's int resource id.
                boolean bind = false;
                if (view instanceof ImageView && data instanceof Bitmap) {
                    ((ImageView) view).setImageBitmap((Bitmap) data);
                    return (bind = true);
                }
                return bind;
            }
        });
        addImageGridView.setAdapter(imageAdapter);
        addImageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                // Each tap attaches a close handler to the tapped tile. The handler removes that
                // picture from both lists and uses position-1 for encodedImages, because the
                // camera tile has no encoding.
                parent.getChildAt(position).findViewById(R.id.iv_item_online_support_img_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        parent.getChildAt(imageItems.size() - 1).findViewById(R.id.iv_item_online_support_img_close).setVisibility(View.GONE);
                        encodedImages.remove(position - 1);
                        imageItems.remove(position);
                        addImageGridView.invalidateViews();
                    }
                });
                // A tap while close buttons are shown only leaves delete mode. It hides every
                // close button except the one on the camera tile and neither opens nor picks
                // anything.
                if (deleteMode && encodedImages.size() != 0) {
                    for (int i = 0; i < parent.getCount(); i++) {
                        if (i == 0) {
                            continue;
                        }
                        View v = parent.getChildAt(i);
                        v.findViewById(R.id.iv_item_online_support_img_close)
                                .setVisibility(View.GONE);
                    }
                    deleteMode = false;
                } else {
                    // Otherwise, position 0 opens the camera-or-gallery choice, and any other tile
                    // shows its Bitmap full screen.
                    if (position == 0) {
                        showPickDialog();
                    } else {
                        Bitmap selectedBitmap = (Bitmap) imageItems.get(position).get("ImageData");
                        showFullscreenPhoto(selectedBitmap);
                    }
                }
            }
        });
        addImageGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Shows the close button on every tile after the camera tile at index 0 and starts
                // each one rocking; getChildAt reads visible children by index.
                for (int i = 0; i < parent.getCount(); i++) {
                    if (i == 0) {
                        continue;
                    }
                    View v = parent.getChildAt(i);
                    v.findViewById(R.id.iv_item_online_support_img_close)
                            .setVisibility(View.VISIBLE);
                    shakeView(parent.getChildAt(i));
                    deleteMode = true;
                }
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 摇晃动画的旋转中心按屏幕密度换算
        density = getResources().getDisplayMetrics().density;
    }

    /**
     * Description:提交问题
     */
    @OnClick(R.id.question_zhuiwen_commit)
    public void onClick() {
        // Nothing is sent unless the description is filled in; the title may be empty.
        if (isContentFilled()) {
            imageNames.clear();
            // Names start at ImageList_1, so two pictures give ImageList_1 and ImageList_2,
            // matching encodedImages by index.
            for (int i = 1; i <= encodedImages.size(); i++) {
                imageNames.add("ImageList_" + i);
            }
            // With no network, only a toast is shown and the entered text and pictures are kept.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
            } else {
                String title = zhuiWenTitle.getText().toString();
                String content = zhuiWenContent.getText().toString();
                // A new task is built on each submit from the current lists and text, and it
                // reports back through this activity as the view.
                submitTask = new SubmitQuestionTask(imageNames, encodedImages, questionId, title, content, this);
                submitTask.submit();
            }
        }
    }

    /**
     * Description:检查问题是否填充完毕
     */
    private boolean isContentFilled() {
        // Only an exactly empty description is rejected; a description of spaces alone passes.
        if (zhuiWenContent.getText().toString().equals("")) {
            Toast.makeText(this, "问题描述未填写", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Description:根据图片的路径对图片进行采样
     *
     * @param imagePath
     * @return
     */
    private Bitmap decodeSampledBitmap(String imagePath) {
        // 设置options的inJustDecodeBounds属性为true，这样就不会请求内存了,否则当你获取的图片比较大时很容易发生OOM错误。
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        //对图片进行采样，这里的采样率设置为4
        options.inSampleSize = 4;
        options.inJustDecodeBounds = false;
        // Each side shrinks by a factor of 4, so a 4000x3000 photo decodes to about 1000x750 and
        // takes one sixteenth of the memory. decodeFile returns null if the file cannot be
        // decoded.
        return BitmapFactory.decodeFile(imagePath, options);
    }

    /**
     * Description:显示对话框，从相机获取照片或者从相册中选择照片
     */
    private void showPickDialog() {
        // Both choices ask for runtime permissions first and act only when every requested
        // permission is granted, because RxPermissions.request emits a single combined Boolean.
        new ActionSheetDialog(this).builder()
                .setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                permissionRequester = new RxPermissions(ZYZhuiWenActivity.this);
                                permissionRequester
                                        .request(
                                                Manifest.permission.CAMERA,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean granted)
                                                    throws Exception {
                                                if (granted) {
                                                    openCamera();
                                                } else {
                                                    Toast.makeText(
                                                            ZYZhuiWenActivity.this,
                                                            "请开启对应权限",
                                                            Toast.LENGTH_SHORT)
                                                            .show();
                                                }
                                            }
                                        });
                            }
                        })
                .addSheetItem("从手机相册中选择",
                        ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                permissionRequester = new RxPermissions(ZYZhuiWenActivity.this);
                                permissionRequester
                                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean granted)
                                                    throws Exception {
                                                if (granted) {
                                                    // The picked image comes back to onActivityResult
                                                    // under REQUEST_GALLERY.
                                                    Intent intent = new Intent(
                                                            Intent.ACTION_GET_CONTENT);
                                                    intent.setType("image/*");
                                                    startActivityForResult(intent,
                                                            REQUEST_GALLERY);
                                                } else {
                                                    Toast.makeText(
                                                            ZYZhuiWenActivity.this,
                                                            "请开启对应权限",
                                                            Toast.LENGTH_SHORT)
                                                            .show();
                                                }
                                            }
                                        });
                            }
                        }).show();
    }

    /**
     * Description:打开手机相机拍照
     */
    private void openCamera() {
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra("return-data", false);
        // The camera writes into this fixed file, so each new shot replaces the last one; the
        // decoded copy already held in the lists is unaffected.
        File file = new File(NetworkUtils.getImageDir(),
                QUESTION_IMAGE_FILE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri photoURI = FileProvider.getUriForFile(this,
                    "com.caldalia.fileprovider",
                    file);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        } else {
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(file));
        }
        openCameraIntent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        openCameraIntent.putExtra("noFaceDetection",
                true);
        // The result arrives in onActivityResult under REQUEST_CAMERA, usually with no data
        // intent.
        startActivityForResult(openCameraIntent, REQUEST_CAMERA);
    }

    /**
     * Description:处理拍照或相册选择的结果，加入提问图片
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a gallery pick that returns no intent, adds nothing. A camera shot
        // saved through EXTRA_OUTPUT returns no intent, so the camera needs none.
        if (resultCode == RESULT_OK && (data != null || requestCode == REQUEST_CAMERA)) {
            String imagePath = null;
            Bitmap selectedBitmap = null;
            // A Uri is present for gallery picks, and it is resolved to a file path through the
            // media DATA column.
            Uri selectedPhotoUri = data == null ? null : data.getData();
            if (selectedPhotoUri != null) {
                ContentResolver contentResolver = ZYZhuiWenActivity.this.getContentResolver();
                String column = MediaStore.Images.Media.DATA;
                String[] filePathColumns = {column};
                Cursor cursor = contentResolver
                        .query(selectedPhotoUri,
                                filePathColumns, null, null,
                                null);
                // Above API 18, a gallery result is a document Uri whose path ends in "type:id".
                // The part after the colon is looked up by _ID in the external images table, so a
                // path ending in "image:42" queries id 42.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if (requestCode == REQUEST_GALLERY) {
                        String docId = selectedPhotoUri.getPath();
                        // The raw Uri path is kept as a fallback in case no cursor row is found.
                        imagePath = docId;
                        // 这里开始的第二部分，获取图片的路径：低版本的是没问题的，但是sdk>19会获取不到
                        if (!TextUtils.isEmpty(docId)
                                && docId.contains(":")) {
                            String imageId = docId.split(":")[1];
                            String selection = BaseColumns._ID + "=?";
                            String[] selectionArgs = {imageId};
                            // The first cursor is closed before it is replaced, so it is not left
                            // open.
                            if (cursor != null) {
                                cursor.close();
                            }
                            cursor = contentResolver
                                    .query(
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            filePathColumns,
                                            selection,
                                            selectionArgs,
                                            null);
                        }
                    }
                }
                // When a row is found, its DATA value overrides the path taken from the Uri.
                if (cursor != null && cursor.moveToFirst()) {
                    int picIndex = cursor
                            .getColumnIndex(filePathColumns[0]);
                    // 最后根据索引值获取图片路径
                    imagePath = cursor.getString(picIndex);
                }
                if (cursor != null) {
                    cursor.close();
                }
                // A picture with no file of its own is copied to one first. An empty path or a
                // failed decode leaves selectedBitmap null, and nothing is added.
                imagePath = UriUtils2.readablePath(this, selectedPhotoUri, imagePath);
                if (!TextUtils.isEmpty(imagePath)) {
                    selectedBitmap = decodeSampledBitmap(imagePath);
                }
            } else {
                // With no Uri, only a camera result is read, from the file that openCamera told
                // the camera to write.
                if (requestCode == REQUEST_CAMERA) {
                    selectedBitmap = decodeSampledBitmap(NetworkUtils.getImageDir() + "/" + QUESTION_IMAGE_FILE);
                }
            }
            // The Bitmap and its encoding are appended together, so grid position n still matches
            // encodedImages index n-1. If encoding fails, the map holds null.
            if (selectedBitmap != null) {
                //添加图片
                Map<String, Object> map = new HashMap<>();
                map.put("ImageData", selectedBitmap);
                imageItems.add(map);
                //添加图片对应的base64格式
                Map<String, String> imageMap = new HashMap<>();
                imageMap.put("ImageData", encodeToBase64(selectedBitmap));
                encodedImages.add(imageMap);
                addImageGridView.invalidateViews();
            }
        }
    }

    /**
     * Description:将Bitmap转换成base64字符串以便上传
     */
    public static String encodeToBase64(Bitmap image) {
        // Compresses the Bitmap as a JPEG at quality 100 and Base64-encodes the bytes with DEFAULT
        // flags, which insert line breaks. It returns null if either step throws. Closing a
        // ByteArrayOutputStream has no effect, so toByteArray still works after close.
        ByteArrayOutputStream baos = null;
        String imageEncoded = null;
        try {
            baos = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            baos.flush();
            baos.close();
            byte[] b = baos.toByteArray();
            imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
        } catch (Exception e) {
            // 编码失败时返回null，流在finally中关闭
        } finally {
            if (baos != null) {
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return imageEncoded;
    }

    @Override
    public void showLoading() {
        CustomProgressDialog.createAndShow(this, "正在加载...", true, null);
    }

    @Override
    public void hideLoading() {
        loadingDialog.hide();
    }

    @Override
    public void onQuestionSubmitted(ZYAskQuestion questionAsk) {
        // Any server message is shown first. Then result code 2 is returned to the caller and the
        // screen closes, whether or not a message came back.
        if (questionAsk.geterrMsg() != null) {
            Toast.makeText(this, questionAsk.geterrMsg(), Toast.LENGTH_SHORT).show();
        }
        setResult(2, new Intent());
        finish();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void shareText(String question) {
        // Signs out and opens login (back to the questions page) only if a user is signed in.
        AppPrefs.redirectToLoginIfSignedIn(this, question, 7);
    }

    /**
     * @param bitmap
     * @描述 显示全屏图片
     */
    private void showFullscreenPhoto(Bitmap bitmap) {
        // The fullscreen theme makes the dialog cover the whole screen. PhotoView adds pinch zoom,
        // and a tap on the picture dismisses the dialog.
        final Dialog dialog = new Dialog(ZYZhuiWenActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        PhotoView imageView = new PhotoView(ZYZhuiWenActivity.this);
        ViewGroup.LayoutParams layout = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layout);
        imageView.setImageBitmap(bitmap);
        dialog.setContentView(imageView);
        dialog.show();
        //点击图片关闭
        imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Description:摇晃
     *
     * @param v
     */
    private void shakeView(final View v) {
        float angle;

        // The counter post-increments, so the first tile gets 1.8, the second -2.0 and the sixth
        // 1.8 again; the counter keeps running across long presses.
        int shakeTime = shakeCounter++ % 5;
        if (shakeTime == 0) {
            angle = SHAKE_ANGLE_1;
        } else if (shakeTime == 1) {
            angle = SHAKE_ANGLE_2;
        } else if (shakeTime == 2) {
            angle = SHAKE_ANGLE_3;
        } else if (shakeTime == 3) {
            angle = SHAKE_ANGLE_4;
        } else {
            angle = SHAKE_ANGLE_5;
        }

        // 旋转中心以绝对坐标给出
        final RotateAnimation clockwise = new RotateAnimation(angle,
                -angle, ZYZhuiWenActivity.this.density * SHAKE_WIDTH / 2, ZYZhuiWenActivity.this.density * SHAKE_HEIGHT / 2);
        final RotateAnimation counterClockwise = new RotateAnimation(-angle
                , angle, ZYZhuiWenActivity.this.density * SHAKE_WIDTH / 2, ZYZhuiWenActivity.this.density * SHAKE_HEIGHT / 2);

        // Each half-swing takes 80 ms, so one full rock back and forth lasts 160 ms.
        clockwise.setDuration(ANIMATION_DURATION);
        counterClockwise.setDuration(ANIMATION_DURATION);

        // The two listeners chain the swings into an endless rock. Once deleteMode is false, the
        // current swing finishes and no next one starts.
        clockwise.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (deleteMode) {
                    clockwise.reset();
                    v.startAnimation(counterClockwise);
                }
            }
        });
        counterClockwise.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (deleteMode) {
                    counterClockwise.reset();
                    v.startAnimation(clockwise);
                }
            }
        });
        v.startAnimation(clockwise);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this page's resume to the analytics agent; it stays paired with the pause call
        // in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
