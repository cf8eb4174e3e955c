/*
 * Runs a form where the user asks a question: they pick a course classification from an expandable
 * dialog, pick one tag from a three-column grid, type a title and description, attach up to three
 * images, then submit through AskPresenter. Camera or gallery images are decoded at half size and
 * shown in a SimpleAdapter grid. Each image is also kept as a JPEG Base64 string in imageDataList,
 * at the same index as its Bitmap in imageItems. Presenter results return through onResult by
 * request type: 1 is tags, 2 is classifications, 3 is submit. Submitting disables the commit
 * button until onResult or showError re-enables it.
 */
package com.caldalia.fragment.mine;

import android.Manifest;
import android.app.Activity;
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
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.caldalia.R;
import com.caldalia.adapter.AskClassifyExpandableAdapter;
import com.caldalia.adapter.OnlinewSupportLableAdapter;
import com.caldalia.base.BaseFragment;
import com.caldalia.been.AskClassClassifyBean;
import com.caldalia.been.AskQuestionTagsBean;
import com.caldalia.customview.MyGridView;
import com.caldalia.customview.MyRecyclerView;
import com.caldalia.event.RefreshRecordEvent;
import com.caldalia.photoview.PhotoTapHelper;
import com.caldalia.photoview.PhotoView;
import com.caldalia.presenter.AskPresenter;
import com.caldalia.utils.ActionSheetDialog;
import com.caldalia.utils.DialogBuilder;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.TimeUtils;
import com.caldalia.utils.UriUtils2;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提问题
 */

public class AskQuestionFragment extends BaseFragment {
    /**
     * Shows the chosen subject name; while its text still equals the placeholder string,
     * checkRequiredFields treats the classification as unselected.
     */
    @BindView(R.id.question_ask_selectType)
    TextView question_ask_selectType;//问题分类
    @BindView(R.id.question_ask_rela)
    RelativeLayout questionAskRela;//点击问题分类
    @BindView(R.id.ask_question_title)
    TextView askQuestionTitle;//问题标题
    @BindView(R.id.question_ask_title)
    EditText questionAskTitle;
    @BindView(R.id.ask_question_content)
    TextView askQuestionContent;
    @BindView(R.id.question_ask_content)
    EditText getQuestionAskContent;
    @BindView(R.id.add_question_gridview)
    MyGridView addImageGridView;//添加问题图片GRIDVIEW
    @BindView(R.id.question_ask_label_gridview)
    MyRecyclerView questionAskLabelGridview;//问题标签
    @BindView(R.id.question_ask_commit)
    Button questionAskCommit;//提问
    @BindView(R.id.ask_question_camera_image)
    ImageView ask_question_camera_image;//添加按钮

    /**
     * Width of one thumbnail slot in dp; refreshCameraPosition steps the add button by this much
     * per image, and shakeView uses it with IMAGE_HEIGHT to place the rotation pivot.
     */
    private static final int IMAGE_WIDTH = 80;
    private static final int IMAGE_HEIGHT = 94;
    /**
     * Five angle pairs; each shake step swings from the angle to its negation and back, so 1.8
     * rotates between 1.8 and -1.8 degrees.
     */
    private static final float SHAKE_ANGLE_0 = 1.8f;       // 0号动画角度
    private static final float SHAKE_ANGLE_1 = -2.0f;       // 1号动画角度
    private static final float SHAKE_ANGLE_2 = 2.0f;        // 2号动画角度
    private static final float SHAKE_ANGLE_3 = -1.5f;       // 3号动画角度
    private static final float SHAKE_ANGLE_4 = 1.5f;        // 4号动画角度
    /**
     * Multiplied by IMAGE_WIDTH and IMAGE_HEIGHT to get the rotation pivot in pixels for
     * shakeView.
     */
    float density;
    /**
     * Rebuilt each time the user chooses a picker option, bound to the current activity.
     */
    private RxPermissions rxPermissions;

    private AskPresenter presenter;
    private ExpandableListView classifyListView;

    private static final int THUMB_SIZE = 80;
    /**
     * Empty until request type 2 returns; onViewClicked fetches only while it is empty, and reuses
     * the cached list after that.
     */
    private List<AskClassClassifyBean> classifyList;
    /**
     * Set by request type 1; resetForm walks it to clear every check mark.
     */
    List<AskQuestionTagsBean> tagList;
    OnlinewSupportLableAdapter labelAdapter; //问题标签

    /**
     * -1 means no tag chosen, and checkRequiredFields rejects it; the exam and subject ids below
     * are always set together by a child click in the classification dialog.
     */
    private int selectedLabelId = -1;
    private int selectedExamId = -1;
    private int selectedSubjectId = -1;

    /**
     * Every capture writes to this one file, so each new photo overwrites the last;
     * onActivityResult rebuilds the same path to read it back.
     */
    public final static String PHOTO_FILE_NAME = "question.jpg";

    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery pick.
     */
    private static final int REQUEST_CAMERA = 222;
    private static final int REQUEST_PICK_IMAGE = 444;


    /**
     * Wraps the bundle as fragment arguments so it survives the fragment being recreated.
     */
    public static AskQuestionFragment newInstance(Bundle bundle) {
        AskQuestionFragment fragment = new AskQuestionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Bitmaps for the grid, each under the key "ImageData"; entries are added and removed in step
     * with imageDataList.
     */
    private List<Map<String, Object>> imageItems;               //添加图片
    /**
     * Base64 JPEG strings under the same "ImageData" key; index i here is the same picture as
     * index i in imageItems.
     */
    private List<Map<String, String>> imageDataList;            //图片base64数据
    /**
     * Rebuilt on each submit as one name per entry in imageDataList.
     */
    private List<String> imageNames;                            //图片名称
    /**
     * labelItems and labelIds get one entry per tag, in the order the server sends them.
     */
    private List<Map<String, Object>> labelItems;               //问题标签
    private List<Integer> labelIds;                             //问题标签id集合
    private SimpleAdapter imageAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.online_fragment_question;
    }

    @Override
    public void initData() {

    }

    /**
     * Builds the lists and adapters, wires the image grid and tag selection, creates the
     * presenter, then loads tags only when the network is up.
     */
    @Override
    public void initView() {
        imageItems = new ArrayList<>();
        imageDataList = new ArrayList<>();//图片base64流
        imageNames = new ArrayList<>();
        classifyList = new ArrayList<>();
        // Called with the empty list, so the add button starts at a left margin of zero.
        refreshCameraPosition(imageItems);
        // Maps the "ImageData" key onto question_imageView; SimpleAdapter cannot bind a Bitmap by
        // default, so the ViewBinder below handles it.
        imageAdapter = new SimpleAdapter(mContext, imageItems, R.layout.online_item_add_img, new String[]{"ImageData"}, new int[]{R.id.question_imageView});
        imageAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                // Returning true marks the view as handled; false lets SimpleAdapter fall back to
                // its own binding.
                if (view instanceof ImageView && data instanceof Bitmap) {
                    ImageView imageView = (ImageView) view;
                    imageView.setImageBitmap((Bitmap) data);
                    return true;
                }
                return false;
            }
        });
        addImageGridView.setAdapter(imageAdapter);
        // A tap attaches a close handler to that item's close icon, then either ends shake mode or
        // opens the picture full screen.
        addImageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                parent.getChildAt(position).findViewById(R.id.iv_item_online_support_img_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides the close icon on the last item before the lists shrink by one.
                        parent.getChildAt(imageItems.size() - 1).findViewById(R.id.iv_item_online_support_img_close).setVisibility(View.GONE);
                        // Closing an item drops only that image from both parallel lists.
                        if (position != 0) {
                            imageDataList.remove(position);
                            imageItems.remove(position);
                        } else {
                            imageDataList.remove(0);
                            imageItems.remove(0);
                        }
                        // Redraws the grid from the shortened list and moves the add button back
                        // one slot.
                        addImageGridView.invalidateViews();
                        refreshCameraPosition(imageItems);
                    }
                });

                // In shake mode with at least one image, a tap hides the close icon on every item
                // except the first and ends shake mode, instead of opening a preview.
                if (isShaking && imageDataList.size() != 0) {
                    for (int i = 0; i < parent.getCount(); i++) {
                        if (i != 0) {
                            parent.getChildAt(i).findViewById(R.id.iv_item_online_support_img_close).setVisibility(View.GONE);
                        }
                    }
                    isShaking = false;
                } else {
                    // The bitmap comes from the same index in imageItems that the grid is showing.
                    showFullscreenPhoto((Bitmap) imageItems.get(position).get("ImageData"));
                }
            }
        });
        //问题标签
        labelItems = new ArrayList<>();
        labelIds = new ArrayList<>();
        // Starts with no data; setNewData fills it when request type 1 returns.
        labelAdapter = new OnlinewSupportLableAdapter(null);
        questionAskLabelGridview.setLayoutManager(new GridLayoutManager(mContext, 3));
        questionAskLabelGridview.setAdapter(labelAdapter);
        labelAdapter.setOnLabelSelectedListener(new OnlinewSupportLableAdapter.OnLabelSelectedListener() {

            @Override
            public void onLabelSelected(AskQuestionTagsBean entity) {
                // Only the most recent selection is kept, so one tag id is submitted.
                selectedLabelId = entity.getId();
            }
        });

        // Created before the network check, so a later tap on the classification row or commit can
        // still use it after an offline start.
        presenter = new AskPresenter(this);
        // Returns before any request is made, so no tags are requested offline.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
            return;
        }
        // The 1 comes back as reqeustType in onResult and selects the tag branch.
        presenter.loadQuestionTags(1);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onResult(int reqeustType, Object t) {
        super.onResult(reqeustType, t);
        // Request types: 1 is tags, 2 is classifications, 3 is submit. They match the numbers
        // passed to the presenter. A failed request delivers null, and showError has already
        // re-enabled commit.
        if (t == null) {
            return;
        }
        if (reqeustType == 1) {
            // Unchecked cast of the presenter payload; each tag's label and id are appended at the
            // same index as in tagList.
            tagList = (List<AskQuestionTagsBean>) t;
            for (int i = 0; i < tagList.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("label", tagList.get(i).getLabel());
                labelItems.add(map);
                labelIds.add(tagList.get(i).getId());
            }
            // Every tag is cleared before reaching the adapter, so none shows as preselected.
            for (AskQuestionTagsBean entity : tagList) {
                entity.setCheck(false);
            }
            labelAdapter.setNewData(tagList);
        } else if (reqeustType == 2) {
            // Cached so later taps on the classification row reopen the dialog without another
            // request.
            classifyList = (List<AskClassClassifyBean>) t;
            showClassifyDialog(question_ask_selectType, classifyList);
        } else if (reqeustType == 3) {
            // Re-enables commit, clears the form, then posts RefreshRecordEvent so subscribers can
            // reload their records.
            questionAskCommit.setEnabled(true);
            resetForm();
            EventBus.getDefault().post(new RefreshRecordEvent());
        }
    }

    /**
     * Failure path for any request; re-enables commit, which onViewClicked disabled when
     * submitting.
     */
    @Override
    public void showError(String msg) {
        super.showError(msg);
        questionAskCommit.setEnabled(true);
    }

    /**
     * 检查必填项是否已填写
     */
    private boolean checkRequiredFields() {
        // Checks classification, then description, then tag, and stops at the first missing one
        // with a toast; the title is never checked.
        if (question_ask_selectType.getText().equals(getResources().getString(R.string.dayi_ask_question_classtype_select))) {
            showToastMessage("课程分类未选择");
            return false;
        }
        // Only an exactly empty description is rejected; whitespace alone passes.
        if (getQuestionAskContent.getText().toString().equals("")) {
            showToastMessage("问题描述未填写");
            return false;
        }
        if (selectedLabelId == -1) {
            showToastMessage("问题标签未选择");
            return false;
        }
        return true;
    }

    /**
     * The first decode only fills in the image bounds, with no pixels. The second decodes at
     * inSampleSize 2, so a 4000x3000 file becomes 2000x1500, a quarter of the pixels. Returns null
     * when the file cannot be decoded.
     */
    private Bitmap decodeSampledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 2;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    //弹出图片来源
    private void showImagePicker() {
        // With three images already attached, the picker is refused.
        if (imageItems != null && imageItems.size() >= 3) {
            showToastMessage("最多选择三张照片");
            return;
        }
        // The action sheet has two choices: the camera item requests camera and storage
        // permission, and the gallery item requests storage only.
        new ActionSheetDialog(mContext).builder().setCancelable(true).setCanceledOnTouchOutside(true).
                addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        rxPermissions = new RxPermissions(getActivity());
                        // RxPermissions emits one combined Boolean, true only if every requested
                        // permission is granted.
                        rxPermissions.request(Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    openCamera();
                                } else {
                                    Toast.makeText(mContext, "请开启对应权限", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }).addSheetItem("从手机相册中选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                rxPermissions = new RxPermissions(getActivity());
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            Intent intent = new Intent("android.intent.action.GET_CONTENT");
                            intent.setType("image/*");
                            startActivityForResult(intent, REQUEST_PICK_IMAGE);
                        } else {
                            Toast.makeText(mContext, "请开启对应权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).show();
    }

    /**
     * 打开摄像头
     */
    private void openCamera() {
        // The capture app writes the full-size photo to the fixed file instead of returning a
        // thumbnail in the result intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("return-data", false);
        File file = new File(NetworkUtils.getPhotoDir(), PHOTO_FILE_NAME);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(mContext,"com.caldalia.fileprovider", file));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUEST_CAMERA);
    }
    /**
     * Only RESULT_OK is handled, so a cancelled pick or capture adds nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Resolves the picked Uri to a file path through MediaStore, then decodes that file.
            if (requestCode == REQUEST_PICK_IMAGE && null != data) {
                Bitmap b = null;
                String path = null;
                Uri uri = data.getData();
                if (null != uri) {
                    ContentResolver mContentResolver = mContext.getContentResolver();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // This first query asks the Uri itself for the _data column, which works for
                    // plain MediaStore Uris.
                    Cursor cursor = mContentResolver.query(uri, proj, null, null, null);
                    // On API 19 and later, document Uris carry a path ending in "type:id". The
                    // part after the colon is the MediaStore id. The raw path is kept in path as a
                    // fallback.
                    if (Build.VERSION.SDK_INT > 18) {
                        String wholeID = uri.getPath();
                        path = wholeID;
                        if (!TextUtils.isEmpty(wholeID) && wholeID.contains(":")) {
                            // For a path such as "/document/image:1234", the id is "1234"; the
                            // first cursor is closed before it is replaced by a query for that id.
                            String id = wholeID.split(":")[1];
                            if (null != cursor) {
                                cursor.close();
                            }
                            cursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, "_id=?", new String[]{id}, null);
                        }
                    }
                    // The _data column holds the file path. If no row matches, path keeps its earlier
                    // value.
                    if (null != cursor && cursor.moveToFirst()) {
                        int pathIndex = cursor.getColumnIndex(proj[0]);
                        path = cursor.getString(pathIndex);
                    }
                    if (null != cursor) {
                        cursor.close();
                    }
                    // A picture with no file of its own is copied to one first. If it cannot be
                    // read, nothing is added.
                    path = UriUtils2.readablePath(mContext, uri, path);
                    if (!TextUtils.isEmpty(path)) {
                        b = decodeSampledBitmap(path);
                    }
                }
                // If decoding failed, b is null and nothing is added; otherwise the Bitmap and its
                // Base64 form are appended together so both lists keep matching indices.
                if (b != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("ImageData", b);
                    imageItems.add(map);
                    Map<String, String> imagesMap = new HashMap<>();
                    imagesMap.put("ImageData", encodeBitmapToBase64(b));
                    imageDataList.add(imagesMap);
                    addImageGridView.invalidateViews();
                    refreshCameraPosition(imageItems);
                }
            }
            // Reads back the file that openCamera told the capture app to write; the data intent
            // is not used here.
            if (requestCode == REQUEST_CAMERA) {
                // Built from the same directory and file name as the File in openCamera.
                Bitmap b = decodeSampledBitmap(NetworkUtils.getPhotoDir() + "/" + PHOTO_FILE_NAME);
                if (b != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("ImageData", b);
                    imageItems.add(map);

                    Map<String, String> imagesMap = new HashMap<>();
                    imagesMap.put("ImageData", encodeBitmapToBase64(b));
                    imageDataList.add(imagesMap);

                    addImageGridView.invalidateViews();
                    refreshCameraPosition(imageItems);
                }
            }

        }
    }

    /**
     * Compresses at JPEG quality 100 and encodes with Base64.DEFAULT, which wraps the output into
     * lines of 76 characters. Returns null if anything throws. Closing a ByteArrayOutputStream has
     * no effect, so toByteArray still works after close.
     */
    public static String encodeBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream stream = null;
        try {
            stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);// 参数；压缩格式，压缩比例，输出流
            stream.flush();
            stream.close();
            byte[] bitmapByte = stream.toByteArray();
            // 转为Base64字符串
            return Base64.encodeToString(bitmapByte, Base64.DEFAULT);
        } catch (Exception e) {
        } finally {
            try {
                stream.flush();
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Shows a dialog where groups are classifications and children are their subjects; picking a
     * child fills textView and records both ids.
     */
    public void showClassifyDialog(final TextView textView, final List<AskClassClassifyBean> classifies) {

        View v = getActivity().getLayoutInflater().inflate(R.layout.mentoring_item_expand, null);

        final DialogBuilder dialog = new DialogBuilder(mContext);
        dialog.clearState();
        dialog.setCustomView(v);
        dialog.show(false);
        classifyListView = (ExpandableListView) v.findViewById(R.id.ew_dialog);
        classifyListView.setGroupIndicator(null);
        AskClassifyExpandableAdapter expandableAdapter = new AskClassifyExpandableAdapter(mContext, classifies);
        classifyListView.setAdapter(expandableAdapter);
        classifyListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {


            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Returning false leaves the default expand and collapse on a group tap.
                return false;

            }
        });

        classifyListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) throws RuntimeException {

                // The subject name and subject id come from the child, the exam id from its group,
                // and then the dialog closes.
                textView.setText(classifies.get(groupPosition).getSubjectList().get(childPosition).getSubjectName());
                selectedExamId = classifies.get(groupPosition).getExamId();
                selectedSubjectId = classifies.get(groupPosition).getSubjectList().get(childPosition).getSubjectId();
                dialog.dismiss();

                return true;
            }
        });
    }

    /**
     * Shows the bitmap in a full-screen PhotoView dialog; any tap on the photo dismisses it.
     */
    private void showFullscreenPhoto(Bitmap bitmap) {
        final Dialog mDialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        PhotoView mPhotoView = new PhotoView(mContext);
        mPhotoView.setLayoutParams(new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT));
        mPhotoView.setImageBitmap(bitmap);
        mDialog.setContentView(mPhotoView);
        mDialog.show();
        mPhotoView.setOnPhotoTapListener(new PhotoTapHelper.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Runs after a successful submit. Restoring the placeholder text makes checkRequiredFields
     * treat the classification as unselected again; the exam and subject ids are left as they are
     * until the next child click replaces them.
     */
    private void resetForm() {
        question_ask_selectType.setText(getResources().getString(R.string.dayi_ask_question_classtype_select));
        selectedLabelId = -1;
        questionAskTitle.setText("");
        getQuestionAskContent.setText("");

        for (int i = 0; i < imageItems.size(); i++) {
            final int index=i;
            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    Bitmap bitmap = (Bitmap) imageItems.get(index).get("ImageData");
                    if (!bitmap.isRecycled()) bitmap.recycle();
                }
            };
        }

        // imageItems is cleared before refreshCameraPosition so the add button returns to the
        // start, and imageDataList is cleared too so both lists stay parallel.
        imageItems.clear();
        refreshCameraPosition(imageItems);
        for (AskQuestionTagsBean entity : tagList) {
            entity.setCheck(false);
        }
        imageDataList.clear();

        // Both adapters are notified so the empty image grid and the unchecked tags are redrawn.
        imageAdapter.notifyDataSetChanged();
        labelAdapter.notifyDataSetChanged();
    }

    /**
     * While true, the two animation listeners in shakeView keep restarting each other; a grid tap
     * in shake mode sets it false.
     */
    private boolean isShaking = false;

    /**
     * Post-incremented on each call and taken modulo 5 to pick an angle pair; a count of 7 gives
     * pair 2.
     */
    private int shakeCounter = 0;

    /**
     * Alternates a forward and a backward rotation of 80 ms each around the center of an
     * IMAGE_WIDTH by IMAGE_HEIGHT box. Once isShaking turns false, the running half finishes and
     * nothing is started after it.
     */
    private void shakeView(final View view) {
        float fromDegrees, toDegrees;

        int i = (shakeCounter++) % 5;

        if (i == 0) {
            fromDegrees = SHAKE_ANGLE_0;
            toDegrees = -SHAKE_ANGLE_0;
        } else if (i == 1) {
            fromDegrees = SHAKE_ANGLE_1;
            toDegrees = -SHAKE_ANGLE_1;
        } else if (i == 2) {
            fromDegrees = SHAKE_ANGLE_2;
            toDegrees = -SHAKE_ANGLE_2;
        } else if (i == 3) {
            fromDegrees = SHAKE_ANGLE_3;
            toDegrees = -SHAKE_ANGLE_3;
        } else {
            fromDegrees = SHAKE_ANGLE_4;
            toDegrees = -SHAKE_ANGLE_4;
        }

        // The pivot is the box center; with density 2, it is (80, 94) pixels.
        final RotateAnimation backward = new RotateAnimation(toDegrees, fromDegrees,
                density * IMAGE_WIDTH / 2, density * IMAGE_HEIGHT / 2);
        final RotateAnimation forward = new RotateAnimation(fromDegrees, toDegrees,
                density * IMAGE_WIDTH / 2, density * IMAGE_HEIGHT / 2);
        forward.setDuration(80);
        backward.setDuration(80);

        // 采用的是图补间动画，表现的是一个来回
        forward.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 若正处于摇晃状态,则接着执行下一个动画
                if (isShaking) {
                    // Each animation is reset before the other starts, so it can run again from
                    // the beginning on the next turn.
                    forward.reset();
                    view.startAnimation(backward);
                }
            }
        });
        backward.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isShaking) {
                    backward.reset();
                    view.startAnimation(forward);
                }
            }
        });
        view.startAnimation(forward);
    }

    /**
     * Moves the add button right by one converted IMAGE_WIDTH per image, so with two images the
     * left margin is twice that value. The top margin is always the converted 10.
     */
    private void refreshCameraPosition(List<Map<String, Object>> list) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (list.size() > 0) {
            layoutParams.setMargins(TimeUtils.dp2px(getActivity(), IMAGE_WIDTH) * (list.size()), TimeUtils.dp2px(getActivity(), 10), 0, 0);
        } else {
            layoutParams.setMargins(0, TimeUtils.dp2px(getActivity(), 10), 0, 0);
        }
        ask_question_camera_image.setLayoutParams(layoutParams);
    }

    /**
     * ButterKnife routes clicks from the classification row, the commit button and the add button
     * here.
     */
    @OnClick({R.id.question_ask_rela, R.id.question_ask_commit, R.id.ask_question_camera_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.question_ask_rela:
                // Reuses the cached classifications if there are any; otherwise it sends request
                // type 2, and onResult opens the dialog once it returns.
                if (classifyList.size() > 0) {
                    showClassifyDialog(question_ask_selectType, classifyList);
                } else {
                    presenter.loadClassifies(2);
                }
                break;
            case R.id.question_ask_commit:
                if (checkRequiredFields()) {
                    imageNames.clear();
                    // Names are numbered from 1, so two images give ImageList_1 and ImageList_2,
                    // matching imageDataList indices 0 and 1.
                    for (int i = 1; i <= imageDataList.size(); i++) {
                        imageNames.add("ImageList_" + i);
                    }
                    // Ids go out as strings, and an empty title is sent as an empty string.
                    presenter.submitQuestion(3, String.valueOf(selectedExamId), String.valueOf(selectedSubjectId), String.valueOf(selectedLabelId), questionAskTitle.getText().toString(), getQuestionAskContent.getText().toString(), imageDataList, imageNames);
                    // Disabled to block duplicate submits until onResult type 3 or showError turns
                    // it back on.
                    questionAskCommit.setEnabled(false);
                }
                break;
            case R.id.ask_question_camera_image:
                // showImagePicker enforces the three-image limit before offering any source.
                showImagePicker();
                break;
        }
    }
}
