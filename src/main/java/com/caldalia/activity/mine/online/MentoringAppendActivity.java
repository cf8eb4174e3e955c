/*
 * Collects a follow-up description, an optional title and any number of pictures for the question
 * whose id arrives as the "QId" extra, then posts them through QuestionPostPresenter. Pictures
 * come from the camera or a gallery pick. Each one is decoded at reduced size and added twice: as
 * a Bitmap to imageDataList, which feeds the grid through a SimpleAdapter, and as Base64 JPEG text
 * to base64ImageList, which is uploaded. The two lists must stay index-aligned on every add and
 * remove. After each change the camera icon is shifted right to follow the pictures, and a
 * successful post sets result code 2 and closes the screen.
 */
package com.caldalia.activity.mine.online;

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
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.caldalia.R;
import com.caldalia.base.BaseActivity;
import com.caldalia.customview.MyGridView;
import com.caldalia.photoview.PhotoView;
import com.caldalia.photoview.PhotoViewAttacher;
import com.caldalia.presenter.QuestionPostPresenter;
import com.caldalia.utils.ActionSheetDialog;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.TimeUtils;
import com.caldalia.utils.UriUtils2;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MentoringAppendActivity extends BaseActivity {
    @BindView(R.id.zhuiwen_back)
    LinearLayout backImage;
    @BindView(R.id.ask_question_title)
    TextView askQuestionTitle;
    @BindView(R.id.question_zhuiwen_title)
    EditText zhuiWenTitle;
    @BindView(R.id.ask_question_content)
    TextView askQuestionContent;
    @BindView(R.id.question_zhuiwen_content)
    EditText zhuiWenContent;
    @BindView(R.id.add_question_gridview)
    MyGridView addImageGridView;
    @BindView(R.id.question_zhuiwen_commit)
    Button questionAskCommit;
    @BindView(R.id.ask_question_camera_image)
    ImageView ask_question_camera_image;
    private RxPermissions permissions;
    /**
     * initView overwrites this from the "QId" extra, which falls back to 0 when the extra is
     * absent, so -1 only holds before initView runs.
     */
    private int questionId = -1;
    private SimpleAdapter imageAdapter;
    private boolean isDeleteMode = false;
    private boolean isPending = false;
    /**
     * onActivityResult tells the two sources apart by these request codes: 222 is a capture
     * written to QUESTION_IMAGE_NAME, and 444 is a gallery pick returning a content Uri.
     */
    private static final int REQUEST_CAMERA = 222;
    private static final int REQUEST_PICK_IMAGE = 444;
    /**
     * In shakeView the pivot is the centre of an 80 by 94 box multiplied by scale. The ANGLE_
     * values are the swing amplitudes in degrees for its five-step cycle, and ANIM_OFFSET is the
     * length of each swing in milliseconds.
     */
    private static final int ANIM_WIDTH = 80;
    private static final int ANIM_HEIGHT = 94;
    private static final float ANGLE_LARGE_POS = 1.8f;
    private static final float ANGLE_LARGE_NEG = -2.0f;
    private static final float ANGLE_MEDIUM_POS = 2.0f;
    private static final float ANGLE_SMALL_NEG = -1.5f;
    private static final float ANGLE_SMALL_POS = 1.5f;
    private static final int ANIM_OFFSET = 80;

    private int animationIndex = 0;
    float scale;
    /**
     * The camera writes into this one fixed file, and each capture overwrites the last. That is
     * enough because the picture is decoded and encoded as soon as the capture returns.
     */
    public static final String QUESTION_IMAGE_NAME = "question.jpg";
    /**
     * 4. 装填图片的集合
     */
    private List<Map<String, Object>> imageDataList;
    /**
     * Parallel to imageDataList: entry n holds the Base64 text of the same picture under the same
     * "ImageData" key. Both lists are added to and removed from together.
     */
    private List<Map<String, String>> base64ImageList;
    /**
     * Rebuilt on every commit so that it has exactly one name per entry in base64ImageList.
     */
    private List<String> imageNameList;

    @Override
    public int getLayoutId() {
        return R.layout.mentoring_activity_append;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        //获取题目Id
        questionId = getIntent().getIntExtra("QId", 0);
        // The lists must exist before the adapter is built, because SimpleAdapter reads
        // imageDataList directly; later adds and removes appear once the grid is invalidated.
        imageDataList = new ArrayList<>();
        base64ImageList = new ArrayList<>();
        imageNameList = new ArrayList<>();
        // Places the camera icon at the start of the row before any picture exists.
        updateCameraPosition(imageDataList);
        imageAdapter = new SimpleAdapter(this, imageDataList, R.layout.online_item_add_img, new String[]{"ImageData"},
                new int[]{R.id.question_imageView});
        // SimpleAdapter cannot put a Bitmap into an ImageView by itself. This binder handles that
        // case and returns false for anything else, so the adapter's default binding runs.
        imageAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                if (view instanceof ImageView && data instanceof Bitmap) {
                    ImageView image = (ImageView) view;
                    image.setImageBitmap((Bitmap) data);
                    return true;
                } else {
                    return false;
                }
            }
        });
        addImageGridView.setAdapter(imageAdapter);
        addImageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // Each tap on a cell wires that cell's close button. The listener captures the
                // tapped position i, so closing removes whichever entry sat at i when the cell was
                // tapped. A cell's close button gets its listener only from a tap on that cell.
                adapterView.getChildAt(i)
                        .findViewById(R.id.iv_item_online_support_img_close)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //让最后一个图片的关闭按钮消失
                                adapterView.getChildAt(imageDataList.size() - 1)
                                        .findViewById(R.id.iv_item_online_support_img_close)
                                        .setVisibility(View.GONE);
                                // Only the closed image goes, e.g. with 3 images, closing the
                                // first or the third leaves 2.
                                if (i != 0) {
                                    base64ImageList.remove(i);
                                    imageDataList.remove(i);
                                } else {
                                    base64ImageList.remove(0);
                                    imageDataList.remove(0);
                                }
                                // The grid redraws from the shortened list, then the camera icon
                                // moves back one slot, e.g. from three times the 80 step to two
                                // times.
                                addImageGridView.invalidateViews();
                                updateCameraPosition(imageDataList);
                            }
                        });
                // In delete mode with at least one picture, a tap only leaves delete mode;
                // otherwise it opens the tapped picture full screen.
                if (isDeleteMode && base64ImageList.size() != 0) {
                    /**
                     * 13. 退出删除模式，隐藏除第一项外的关闭按钮
                     */
                    for (int j = 0; j < adapterView.getCount(); j++) {
                        if (j == 0) {
                            continue;
                        }
                        adapterView.getChildAt(j).findViewById(R.id.iv_item_online_support_img_close).setVisibility(View.GONE);
                    }
                    isDeleteMode = false;
                } else {
                    //放大显示点击的图片
                    Bitmap image = (Bitmap) imageDataList.get(i).get("ImageData");
                    showFullScreenPhoto(image);
                }
            }
        });
        // Back closes the screen without setting a result.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MentoringAppendActivity.this.finish();
            }
        });

    }

    @OnClick({R.id.question_zhuiwen_commit, R.id.ask_question_camera_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ask_question_camera_image:
                showPickDialog();
                break;
            case R.id.question_zhuiwen_commit:
                if (isQuestionValid()) {
                    // Names are 1-based and rebuilt on every commit. For example, two pictures
                    // give "ImageList_1" and "ImageList_2", so after removals the names still
                    // count up without gaps.
                    imageNameList.clear();
                    for (int i = 1; i <= base64ImageList.size(); ++i) {
                        imageNameList.add("ImageList_" + i);
                    }
                    // Validation runs first, so an empty description is reported even when
                    // offline. When offline nothing is sent and the screen stays open.
                    if (!NetworkUtils.isConnected(this)) {
                        Toast.makeText(this, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Sends the question id as text together with both text fields, read at this
                    // moment, and the parallel image and name lists.
                    new QuestionPostPresenter(this).submitQuestion(0, String.valueOf(questionId), zhuiWenTitle.getText().toString(), zhuiWenContent.getText().toString(), base64ImageList, imageNameList);
                }
                break;
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        // Any successful request ends the screen with result code 2 and an empty Intent, which the
        // calling screen receives in its own onActivityResult.
        super.onRequestSuccess(requestCode, data);
        MentoringAppendActivity.this.setResult(2, new Intent());
        MentoringAppendActivity.this.finish();
    }

    /*
       判断输入是否合法
     */
    private boolean isQuestionValid() {
        // Only the description is required; the title may be blank, and a description of nothing
        // but spaces still passes.
        if (zhuiWenContent.getText().toString().equals("")) {
            Toast.makeText(this, "问题描述未填写", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 6. 加载大图（压缩）
     *
     * @return 返回Bitmap对象
     */
    private Bitmap decodeSampledBitmap(String imagePath) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opt);
        // A fixed inSampleSize of 4 divides each side by four. For example, a 4000 × 3000 photo
        // decodes to 1000 × 750, about one sixteenth of the pixels.
        opt.inSampleSize = 4;
        opt.inJustDecodeBounds = false;
        // decodeFile returns null when the file cannot be decoded; both callers check for null
        // before adding anything.
        return BitmapFactory.decodeFile(imagePath, opt);
    }

    /**
     * 弹出选择框
     */
    private void showPickDialog() {
        //创建选择框，视图选择框
        new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        //"拍照"的点击事件
                        permissions = new RxPermissions(MentoringAppendActivity.this);
                        // RxPermissions emits a single true only when both camera and storage
                        // access are granted. Any other result shows the toast and no capture
                        // starts.
                        permissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            startCamera();
                                        } else {
                                            Toast.makeText(MentoringAppendActivity.this, "请开启对应权限", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }
                })
                .addSheetItem("从手机相册中选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    //"相册选择"的点击事件
                    @Override
                    public void onClick(int which) {
                        permissions = new RxPermissions(MentoringAppendActivity.this);
                        // A gallery pick needs only storage access. The chosen content Uri arrives
                        // in onActivityResult under REQUEST_PICK_IMAGE.
                        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            Intent pickPhoto = new Intent(Intent.ACTION_GET_CONTENT);
                                            pickPhoto.setType("image/*");
                                            startActivityForResult(pickPhoto, REQUEST_PICK_IMAGE);
                                        }else {
                                            Toast.makeText(MentoringAppendActivity.this, "请开启对应权限", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }
                }).show();
    }

    /**
     * 7. 相机拍摄
     */
    private void startCamera() {
        Intent takePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The full picture goes to the file named by EXTRA_OUTPUT rather than into the result
        // Intent. That is why the camera branch of onActivityResult reads the file and never the
        // Intent.
        takePhoto.putExtra("return-data", false);
        File outputImage = new File(NetworkUtils.getImageDir(), QUESTION_IMAGE_NAME);
        if (Build.VERSION.SDK_INT >= 24) {
            takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(MentoringAppendActivity.this, "com.caldalia.fileprovider", outputImage));
        } else {
            takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputImage));
        }
        takePhoto.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        //去除人脸识别功能
        takePhoto.putExtra("noFaceDetection", true);
        startActivityForResult(takePhoto, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //4. 拍摄或选择之后的结果回调
        if (resultCode == RESULT_OK) {
            /** 图片从相册获取 */
            if (requestCode == REQUEST_PICK_IMAGE && data != null) {
                Bitmap bm = null;
                Uri uri = data.getData();
                if (uri != null) {
                    // The first attempt reads the DATA column of the returned Uri itself, which
                    // gives a file path for plain media Uris.
                    String[] filePathColumns = {MediaStore.Images.Media.DATA};
                    ContentResolver resolver = activity.getContentResolver();
                    Cursor cursor = resolver.query(uri, filePathColumns, null,
                            null, null);
                    String path = null;
                    // Document-style Uris carry the media id after a colon, e.g. a path
                    // "/document/image:1234" gives id "1234", which is looked up again in
                    // MediaStore. If no row is found, the picture is copied to a file first.
                    if (Build.VERSION.SDK_INT > 18) {
                        String wholeID = uri.getPath();
                        path = wholeID;
                        if (!TextUtils.isEmpty(wholeID) && wholeID.contains(":")) {
                            String id = wholeID.split(":")[1];
                            String[] column = {MediaStore.Images.Media.DATA};
                            String sel = MediaStore.Images.Media._ID + "=?";
                            // The first cursor is closed before it is replaced, so it is not left
                            // open.
                            if (cursor != null) {
                                cursor.close();
                            }
                            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, new String[]{id}, null);
                        }
                    }
                    // A found row's DATA column overrides the raw Uri path; with no row, path
                    // keeps the value set above or stays null.
                    if (cursor != null && cursor.moveToFirst()) {
                        path = cursor.getString(cursor.getColumnIndex(filePathColumns[0]));
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    // UriUtils2.readablePath receives the Uri and the best path found so far, and
                    // its result is what gets decoded. An empty result leaves bm null, so nothing
                    // is added.
                    path = UriUtils2.readablePath(activity, uri, path);
                    if (!TextUtils.isEmpty(path)) {
                        bm = decodeSampledBitmap(path);
                    }
                }
                // Both lists grow together so that a picture and its Base64 text share an index;
                // the grid then redraws and the camera icon moves one slot right.
                if (bm != null) {
                    Map<String, Object> temp = new HashMap<>();
                    temp.put("ImageData", bm);
                    imageDataList.add(temp);
                    Map<String, String> base64Temp = new HashMap<>();
                    base64Temp.put("ImageData", encodeBitmapToBase64(bm));
                    base64ImageList.add(base64Temp);
                    addImageGridView.invalidateViews();
                    updateCameraPosition(imageDataList);
                }
            } else if (requestCode == REQUEST_CAMERA) {
                // 5. 获取拍摄的结果进行显示
                String path = NetworkUtils.getImageDir() + "/" + QUESTION_IMAGE_NAME;
                // The result Intent is not consulted, because with EXTRA_OUTPUT it may be null.
                // The picture is read from the same fixed file that startCamera named, and an
                // undecodable file adds nothing.
                Bitmap bm = decodeSampledBitmap(path);
                if (bm != null) {
                    Map<String, Object> temp = new HashMap<>();
                    temp.put("ImageData", bm);
                    imageDataList.add(temp);
                    Map<String, String> base64Temp = new HashMap<>();
                    base64Temp.put("ImageData", encodeBitmapToBase64(bm));
                    base64ImageList.add(base64Temp);
                    addImageGridView.invalidateViews();
                    updateCameraPosition(imageDataList);
                }
            }
        }
    }

    /**
     * Encodes at JPEG quality 100 with Base64.DEFAULT, which inserts line breaks into the text.
     * Closing a ByteArrayOutputStream has no effect, so toByteArray after close still returns
     * every byte and the repeat in finally is harmless. Any exception makes the method return
     * null.
     */
    public static String encodeBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            baos.flush();
            baos.close();
            byte[] bitmapBytes = baos.toByteArray();
            return Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
        } catch (Exception e) {
        } finally {
            try {
                baos.flush();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 10. 图片的点击放大
     */
    private void showFullScreenPhoto(Bitmap image) {
        // A black fullscreen Dialog holds a PhotoView showing the same Bitmap taken from
        // imageDataList. A tap on the picture dismisses the dialog.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        PhotoView photoView = new PhotoView(this);
        photoView.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        photoView.setImageBitmap(image);
        dialog.setContentView(photoView);
        dialog.show();
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 15. 抖动动画
     */
    private void shakeView(final View imageIndex) {
        //计算animationIndex位于一个5 Item 循环的哪一个位置
        int position = animationIndex++ % 5;
        // Successive calls step through five angles. For example, the third call has position 2
        // and swings between +2.0 and -2.0 degrees, so neighbouring cells shake out of step.
        float fllag = -1.5f;
        /**
         * 16. 确定顺时针和逆时针的方向
         */
        switch (position) {
            case 0:
                fllag = ANGLE_LARGE_POS;
                break;
            case 1:
                fllag = ANGLE_LARGE_NEG;
                break;
            case 2:
                fllag = ANGLE_MEDIUM_POS;
                break;
            case 3:
                fllag = ANGLE_SMALL_NEG;
                break;
            default:
                fllag = ANGLE_SMALL_POS;
                break;
        }
        /**
         * 17. 运用旋转动画 开始
         */
        final RotateAnimation forwardAnim = new RotateAnimation(
                fllag, -fllag, scale * ANIM_WIDTH / 2f, scale * ANIM_HEIGHT / 2f);
        final RotateAnimation backwardAnim = new RotateAnimation(
                -fllag, fllag, scale * ANIM_WIDTH / 2f, scale * ANIM_HEIGHT / 2f);
        // Each swing runs from the chosen angle to its negative about the point scale·40, scale·47
        // and lasts 80 ms; the backward swing mirrors it.
        forwardAnim.setDuration(ANIM_OFFSET);
        backwardAnim.setDuration(ANIM_OFFSET);
        forwardAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The two listeners restart each other, forward then backward, for as long as
                // isDeleteMode stays true. Once it turns false, the current swing finishes and the
                // view stops.
                if (isDeleteMode) {
                    // reset clears the finished animation so that the same object can be started
                    // again on the next cycle.
                    forwardAnim.reset();
                    imageIndex.startAnimation(backwardAnim);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        backwardAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isDeleteMode) {
                    backwardAnim.reset();
                    imageIndex.startAnimation(forwardAnim);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Only the first swing is started here; the listeners keep the loop going.
        imageIndex.startAnimation(forwardAnim);
    }

    /**
     * 动态调整相机的位置
     */
    private void updateCameraPosition(List<Map<String, Object>> imageDataList) {
        // New params replace whatever the layout set, so only these margins place the icon. The
        // left margin is TimeUtils.dp2px(activity, 80) once per picture and the top is
        // TimeUtils.dp2px(activity, 10); e.g. three pictures give three times the 80 value.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (imageDataList.size() > 0) {
            layoutParams.setMargins(TimeUtils.dp2px(activity, 80) * imageDataList.size(), TimeUtils.dp2px(activity, 10), 0, 0);
        } else {
            layoutParams.setMargins(0, TimeUtils.dp2px(activity, 10), 0, 0);
        }
        ask_question_camera_image.setLayoutParams(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick targets through
        // MentoringAppendActivity_ViewBinding, using the window's decor view as the root.
        ButterKnife.bind(this);

    }
}
