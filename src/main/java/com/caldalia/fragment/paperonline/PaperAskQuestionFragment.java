/*
 * Builds the form for asking a question about a paper: the user types a description, attaches up
 * to three pictures from the camera or gallery, can pick a question-type tag, and submits.
 * initView reads the sbjId and subjectId arguments, wires the picture grid and the tag adapter,
 * and asks AskPresenter for tags with request code 1, which onResult turns into the tag list. Each
 * picture lands in two lists kept index-aligned, one holding the Bitmap shown in the grid and one
 * holding its Base64 JPEG for upload, and every add, removal or reset touches both. Submitting
 * sends request code 3 and disables the button until onResult or showError runs.
 */
package com.caldalia.fragment.paperonline;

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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.caldalia.R;
import com.caldalia.event.PositionEvent;
import com.caldalia.event.RefreshRecordEvent;
import com.caldalia.activity.paper.MentoringSubjectActivity;
import com.caldalia.adapter.OnlinewSupportLableAdapter;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.BaseFragment;
import com.caldalia.been.AskClassClassifyBean;
import com.caldalia.been.AskQuestionTagsBean;
import com.caldalia.customview.MyGridView;
import com.caldalia.photoview.PhotoTapHelper;
import com.caldalia.photoview.PhotoView;
import com.caldalia.presenter.AskPresenter;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 入口：在线答疑部分
 */

public class PaperAskQuestionFragment extends BaseFragment {
    @BindView(R.id.ask_question_content)
    TextView askQuestionContent;
    /**
     * 问题描述
     */
    @BindView(R.id.question_ask_content)
    EditText getQuestionAskContent;

    /**
     * Grid of picked pictures, backed by imageDataList through imageAdapter.
     */
    @BindView(R.id.add_question_gridview)
    MyGridView addImageGridView;

    /**
     * 确认提交
     */
    @BindView(R.id.question_ask_commit)
    Button questionAskCommit;

    /**
     * Add-picture button; updateCameraButtonPosition shifts it to sit right of the last thumbnail.
     */
    @BindView(R.id.ask_question_camera_image)
    ImageView ask_question_camera_image;

    /**
     * Its label switches between viewing and cancel text, tracked by paperViewing.
     */
    @BindView(R.id.tv_paper)
    TextView tv_paper;
    /**
     * 照相获取图片
     */
    private static final int CAMERA_REQUEST_CODE =222;
    /**
     * 从相册中获取
     */
    private static final int GALLERY_REQUEST_CODE =444;

    /**
     *答疑类型标签Id
     */

    private int selectedTagId = -1;//存储最终选择的Id
    private int selectedPosition = -1;
    float scale;
    /**
     * 答疑类型标签
     */
    List<AskQuestionTagsBean> questionTags;
    /**
     * Shows questionTags; its selection callback writes selectedTagId.
     */
    OnlinewSupportLableAdapter labelAdapter;


    /**
     * Paper subject id from the arguments; sent as the last submit field and passed on to
     * MentoringSubjectActivity.
     */
    private int sbjId;
    /**
     * Filled in step with tagIds on each tag load, so index i in both refers to the same tag.
     */
    private List<Map<String, Object>> labelMaps;
    private List<Integer> tagIds;

    /**
     * 科目Id
     */
    private  String subjectId = "";
    /**
     * 上传文件的容器
     */
    private List<Map<String, Object>> imageDataList;//保存3张图片
    /**
     * Same index as imageDataList: entry i holds, under key ImageData, the Base64 JPEG of the
     * bitmap shown at i.
     */
    private List<Map<String, String>> base64ImageList;
    /**
     * Rebuilt on each submit, one name per base64ImageList entry in the same order.
     */
    private List<String > imageListNames;//保存base64 3张图片的时候的上传的Key
    /**
     * Rxjava申请相应权限(照相，读写权限)
     */
    private RxPermissions rxPermissions;
    private SimpleAdapter imageAdapter;
    /**
     * 是否显示图片删除按钮
     */
    private boolean closeButtonsShown = false;
    /**
     * 所属分类
     */
    private List<AskClassClassifyBean> classifyBeans;
    /**
     * Created in initView; its answers come back through onResult with the request code that was
     * passed in.
     */
    private AskPresenter presenter;
    private int pendingCount = 0;
    /**
     * Every camera shot is written to and read back from this one file in the photo dir, so each
     * shot replaces the previous file; the decoded bitmap is kept separately in the lists.
     */
    public static final String questionImageFileName = "question.jpg";
    /**
     * The bundle should carry sbjId as an int and subjectId as a String; initView reads both.
     */
    public static PaperAskQuestionFragment newInstance(Bundle bundle){
        PaperAskQuestionFragment paperAskQuestionFragment = new PaperAskQuestionFragment();
        paperAskQuestionFragment.setArguments(bundle);
        return paperAskQuestionFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.paper_online_fragment_add_question;
    }

    @Override
    public void initData() {
    }


    /**
     * 是否正在查看试题
     */
    private boolean paperViewing = false;

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so update(PositionEvent) is received for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
        // Without arguments sbjId stays 0 and subjectId stays empty.
        if(getArguments()!=null){
                sbjId = getArguments().getInt("sbjId");
                subjectId = getArguments().getString("subjectId");
        }
        //保存图片 Bitmap，用于显示
        imageDataList = new ArrayList<>();
        //保存图片的 Base64，用于提交
        base64ImageList = new ArrayList<>();
        //保存图片的key:ImageList_1
        imageListNames = new ArrayList<>();
        //所属分类
        classifyBeans = new ArrayList<>();


        // With the list still empty this puts the add button at the left edge.
        updateCameraButtonPosition(imageDataList);

        // Each row maps the ImageData key to question_imageView; the binder below is needed
        // because SimpleAdapter's default binding only sets an ImageView from a resource id or a
        // string, not a Bitmap.
        imageAdapter = new SimpleAdapter(mContext,imageDataList
                , R.layout.online_item_add_img,
                new String[]{"ImageData"},
                new int[]{R.id.question_imageView});

        imageAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                // Returning false for anything else hands the value back to SimpleAdapter's
                // default binding.
                if ((view instanceof ImageView) && (data instanceof Bitmap)) {
                    ImageView i = (ImageView) view;
                    i.setImageBitmap((Bitmap) data);
                    return true;
                }
                return false;
            }
        });

        addImageGridView.setAdapter(imageAdapter);
        // A tap hides the remove icons when closeButtonsShown is set and pictures exist, and
        // otherwise opens the tapped picture full screen; either way it arms the remove icon of
        // the tapped cell.
        addImageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                // The remove listener captures this position; removing that index from both lists
                // keeps Bitmaps and Base64 entries aligned.
                parent.getChildAt(position).findViewById(R.id.iv_item_online_support_img_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides the remove icon on the cell of the current last picture before the
                        // list shrinks.
                        parent.getChildAt(imageDataList.size() - 1).findViewById(R.id.iv_item_online_support_img_close).setVisibility(View.GONE);
                        // The first image is removed on its own, as any other.
                        if (position != 0) {
                            base64ImageList.remove(position);
                            imageDataList.remove(position);
                        } else {
                            base64ImageList.remove(0);
                            imageDataList.remove(0);
                        }
                        // Redraws the grid from the shorter list, and the add button moves left by
                        // one cell, e.g. from 160dp to 80dp when two pictures drop to one.
                        addImageGridView.invalidateViews();
                        updateCameraButtonPosition(imageDataList);
                    }
                });

                if (closeButtonsShown && base64ImageList.size() != 0) {
                    for (int index = 0; index < parent.getCount(); index++) {
                        // Cell 0 keeps its icon state; the other cells are hidden.
                        if (index != 0) {
                            parent.getChildAt(index).findViewById(R.id.iv_item_online_support_img_close).setVisibility(View.GONE);
                        }
                    }
                    closeButtonsShown = false;
                } else {
                    Bitmap bitmap = (Bitmap) imageDataList.get(position).get("ImageData");
                    showFullScreenImage(bitmap);
                }
            }
        });


        labelMaps = new ArrayList<>();
        tagIds = new ArrayList<>();
        // Starts empty; the tags arrive later in onResult.
        labelAdapter = new OnlinewSupportLableAdapter(null);
        //选中事件
        labelAdapter.setOnLabelSelectedListener(new OnlinewSupportLableAdapter.OnLabelSelectedListener() {
            @Override
            public void onLabelSelected(AskQuestionTagsBean bean) {
                // Keeps only the chosen tag's id; -1 means none chosen yet.
                selectedTagId = bean.getId();
            }
        });

        //有网络时加载标签数据
        presenter = new AskPresenter(this);
        // Without a network no tag request is made, so the tag list stays empty while this view
        // lives.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            presenter.loadQuestionTags(1);
        } else {
            Toast.makeText(mContext,
                    R.string.play_no_connect, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onResult(int requestCode, Object response) {
        super.onResult(requestCode, response);
    // Request code 1 is the tag load started in initView. Code 3 is the submit started in
    // onViewClicked.
    // A failed request delivers null, and showError has already re-enabled submit.
    if(requestCode == 1 && response != null){//标签查询
        // For code 1 the presenter delivers the tags as a List.
        questionTags = (List<AskQuestionTagsBean>) response;
        // labelMaps and tagIds are appended in tag order so their indexes line up.
        for (int i = 0; i < questionTags.size(); i++) {
            Map<String, Object> m = new HashMap<>();
            m.put("label", questionTags.get(i).getLabel());
            labelMaps.add(m);
            tagIds.add(questionTags.get(i).getId());
        }
        // Every tag is shown unchecked at first.
        for (AskQuestionTagsBean questionTag : questionTags) {
            questionTag.setCheck(false);
        }
        labelAdapter.setList(questionTags);
    }else if(requestCode  == 3 && response != null){//提交
            questionAskCommit.setEnabled(true);
            // Clears the text, pictures and tag checks so the form is ready for the next question.
            resetForm();
            //通知提问已提交
            EventBus.getDefault().post(new RefreshRecordEvent());
        }
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // Any error re-enables submit so the user can try again.
        questionAskCommit.setEnabled(true);
    }

    @Override
    public void onNoData() {

    }



    /**
     * Only the description is required; pictures and tag are optional, and text made only of
     * spaces passes.
     */
    private boolean checkRequiredFields(){
        if(getQuestionAskContent.getText().toString().equals("")){
            showToastMessage("问题描述未填写");
            return false;
        }
        return true;
    }

    /**
     * 按 1/2 采样解码图片
     * @param path
     * @return
     */
    private Bitmap decodeSampledBitmap(String path){
        BitmapFactory.Options opts = new BitmapFactory.Options();
        /**
         * inJustDecodeBounds如果设置为true，仅仅返回图片实际的宽和高，宽和高是赋值给opts.outWidth,opts.outHeight；
         */
        opts.inJustDecodeBounds = true;
        // This pass allocates no pixels and only fills opts.outWidth and outHeight; the sample
        // size below is fixed at 2 whatever they are.
        BitmapFactory.decodeFile(path,opts);
        // inSampleSize 2 halves each side: a 4000x3000 photo decodes as 2000x1500, a quarter of
        // the pixels.
        opts.inSampleSize = 2;
        opts.inJustDecodeBounds = false;
        // decodeFile gives null when the file is missing or not an image; both callers add nothing
        // in that case.
        return BitmapFactory.decodeFile(path,opts);
    }

    /**
     * 图片的选择
     */

    private void showImagePicker() {

        // Caps the attachments at three: with 3 pictures already in imageDataList the picker is
        // not shown.
        if(!(imageDataList==null) && imageDataList.size() != 0){
            if(imageDataList.size() >= 3){
                showToastMessage("最多选择三张照片");
                return;
            }
        }

        new ActionSheetDialog(this.mContext).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        /**
                         * 拍照动态权限的申请
                         */
                        rxPermissions = new RxPermissions(getActivity());

                        //相机与读写权限请求
                        rxPermissions.request(Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        if (granted) {
                                            launchCamera();
                                        } else {
                                            Toast.makeText(mContext, "请开启对应权限", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });

                    }
                })
                .addSheetItem("从手机相册中选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        rxPermissions = new RxPermissions(getActivity());
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        if (granted) {
                                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                            intent.setType("image/*");
                                            startActivityForResult(intent, GALLERY_REQUEST_CODE);

                                        }else{
                                            Toast.makeText(mContext, "请开启对应权限", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }
                })
                .show();
    }


    /**
     * 打开照相机
     */
    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("return-data", false);
        File vFile = new File(NetworkUtils.getPhotoDir(), PaperAskQuestionFragment.questionImageFileName);
        //7.0 及以上通过“FileProvider”提供 Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mContext, "com.caldalia.fileprovider", vFile));
        }else{
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(vFile));
        }
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // The camera writes the full-size photo into vFile and returns no bitmap, so
        // onActivityResult reads the file back.
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and shots add nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GALLERY_REQUEST_CODE && data != null) {
                    /**
                     * 相册返回
                     */
                    Bitmap bitmap = null;
                        Uri uri = data.getData();
                        if (uri != null) {
                            ContentResolver resolver = mContext.getContentResolver();
                            String path = null;
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            // First tries the DATA column straight from the returned Uri.
                            Cursor cursor = resolver.query(uri, filePathColumn, null, null, null);
                            if (Build.VERSION.SDK_INT > 18) {
                                // A document Uri path looks like /document/image:42; the part
                                // after the first colon, 42, is the MediaStore id queried below.
                                String wholeID = uri.getPath();
                                // If no cursor row is found, the picture is copied to a file
                                // first (below).
                                path = wholeID;
                                if (!TextUtils.isEmpty(wholeID) && wholeID.contains(":")) {
                                    String id = wholeID.split(":")[1];
                                    String[] column = {MediaStore.Images.Media.DATA};
                                    String sel = MediaStore.Images.Media._ID + "=?";
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                    // Looks up that _ID among external images; the first cursor is
                                    // closed before being replaced so it is not leaked.
                                    cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, new String[]{id}, null);
                                }
                            }
                            // A found row's DATA column replaces the path; otherwise path keeps
                            // the raw Uri path, or stays null at SDK 18 and below.
                            if (null != cursor && cursor.moveToFirst()) {
                                int index = cursor.getColumnIndex(filePathColumn[0]);
                                path = cursor.getString(index);
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                            // UriUtils2 receives the Uri and the candidate path and yields the
                            // path that is decoded; an empty result adds no picture.
                            path = UriUtils2.readablePath(mContext, uri, path);
                            if (!TextUtils.isEmpty(path)) {
                                bitmap = decodeSampledBitmap(path);
                            }

                        }
                        // Both lists grow together, so index i stays the same picture for display
                        // and for upload.
                        if (bitmap != null) {
                            Map<String, Object> m = new HashMap<String, Object>();
                            //用于后期显示
                            m.put("ImageData", bitmap);
                            imageDataList.add(m);
                            Map<String, String> map = new HashMap<>();
                            //用于后期提交
                            map.put("ImageData", encodeBitmapToBase64(bitmap));
                            base64ImageList.add(map);
                            addImageGridView.invalidateViews();
                            updateCameraButtonPosition(imageDataList);
                        }
                    } else if (requestCode == CAMERA_REQUEST_CODE) {
                    /**
                     * 拍照返回
                     */
                    Bitmap bmp = decodeSampledBitmap(NetworkUtils.getPhotoDir()+ "/" + PaperAskQuestionFragment.questionImageFileName);
                    if (bmp != null) {
                        Map <String, Object> m = new HashMap<String, Object>();
                        m.put("ImageData", bmp);
                        imageDataList.add(m);
                        Map<String, String> map = new HashMap<>();
                        map.put("ImageData", encodeBitmapToBase64(bmp));
                        base64ImageList.add(map);
                        addImageGridView.invalidateViews();
                        updateCameraButtonPosition(imageDataList);
                    }
                }
            }
        }

        /**
         * 将选取到的图片转为 Base64，准备上传
         *@param bitmap 选取到的图片
         *@return  bitmap转化为Base64 字符串
         */
        public static String encodeBitmapToBase64(Bitmap bitmap) {
            // Quality 100 still recompresses to JPEG; Base64.DEFAULT wraps the output into lines
            // of at most 76 characters.
            ByteArrayOutputStream bos = null;
            try {
                bos = new ByteArrayOutputStream();//字节数组输出流
                /**
                 *按照100%的质量压缩Bitmap，把压缩后的数据存放到bos中，Sends the compressed data to the specified stream
                 */
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                //将缓冲区的数据清空到字节数组中
                bos.flush();
                // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
                // data.
                bos.close();
                //要写入字节的字节数组
                byte[] imgData = bos.toByteArray();
                return Base64.encodeToString(imgData, Base64.DEFAULT);
            } catch (Exception e) {
                if(bos != null) {
                    try {
                        //将缓冲区的数据清空到字节数组中
                        bos.flush();
                        bos.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            // Reached only after an exception; callers then store a null value as that picture's
            // Base64 entry.
            return null;
        }

    /**
     * 全屏显示图片
     * @param bitmap
     */
    private void showFullScreenImage(Bitmap bitmap) {
        // The fullscreen theme and a MATCH_PARENT PhotoView fill the screen; a tap on the photo
        // dismisses the dialog.
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        PhotoView imageView = new PhotoView(mContext);
        imageView.setLayoutParams(new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT));
        imageView.setImageBitmap(bitmap);
        dialog.setContentView(imageView);
        dialog.show();
        imageView.setOnPhotoTapListener(new PhotoTapHelper.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                dialog.dismiss();
            }
        });

    }


    /**
     * Clears the description, both picture lists and every tag's check mark, then moves the add
     * button back and refreshes both grids.
     */
    private void resetForm() {
        getQuestionAskContent.setText("");
        for(int i = 0;i<imageDataList.size();i++){
            final int index = i;
            new Runnable(){
                @Override
                public void run() {
                    Bitmap bitmap = (Bitmap) imageDataList.get(index).get("ImageData");
                    if(!bitmap.isRecycled()){
                        bitmap.recycle();
                    }
                }
            };
        }
        // The Bitmap list is cleared here and the Base64 list below; both are empty before the
        // adapters redraw.
        imageDataList.clear();
        updateCameraButtonPosition(imageDataList);
        if (questionTags != null) {
            for (AskQuestionTagsBean questionTag : questionTags) {
                questionTag.setCheck(false);
            }
        }
        base64ImageList.clear();
        imageAdapter.notifyDataSetChanged();//刷新gridview
        labelAdapter.notifyDataSetChanged();//刷新labelgridview
    }

    /**
     * Places the add button one 80dp cell per picture to the right and 10dp from the top: 2
     * pictures give a 160dp left margin, converted to px.
     */
    private void updateCameraButtonPosition(List<Map<String, Object>> list) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        if(list.size() > 0){
            params.setMargins(TimeUtils.dp2px(getActivity(),80)*list.size(),TimeUtils.dp2px(getActivity(),10),0,0);
        }else{
            params.setMargins(0,TimeUtils.dp2px(getActivity(),10),0,0);
        }
        ask_question_camera_image.setLayoutParams(params);
    }


    /**
     * 布局文件中的点击事件，点击，提交回调的事件
     * @param view
     */
    @OnClick({R.id.question_ask_commit, R.id.ask_question_camera_image,R.id.tv_paper})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.question_ask_commit://提交
                if (checkRequiredFields()) {
                    // Rebuilt from scratch so the names match the current picture count: 2
                    // pictures give ImageList_1 and ImageList_2.
                    imageListNames.clear();
                    for (int i = 1; i <= base64ImageList.size(); i++) {
                        imageListNames.add("ImageList_" + i);
                    }
                    // Code 3 routes the answer to onResult's submit branch; the exam id comes from
                    // the class-type info stored in AppPrefs.
                    presenter.submitQuestionWithSubject(3,
                            String.valueOf(AppPrefs.getWorClassTypeInfo().getExamId()), subjectId, "1", "",
                            getQuestionAskContent.getText().toString(), base64ImageList,imageListNames,sbjId+"");
                    // Disabled right after sending to block a second submission; onResult code 3
                    // or showError turns it back on.
                    questionAskCommit.setEnabled(false);
                }
                break;
            case R.id.ask_question_camera_image:
                showImagePicker();
                break;
            case R.id.tv_paper:
                //查看试题
                if(!paperViewing){
                    Intent intent = new Intent(mContext, MentoringSubjectActivity.class);
                    intent.putExtra("sbjId", sbjId);
                    startActivity(intent);
                    // The new screen slides in from the bottom; 0 gives the current screen no exit
                    // animation.
                    getActivity().overridePendingTransition(R.anim.push_bottom_in, 0);
                    tv_paper.setText("取消查看");
                    paperViewing = true;
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 结束查看试题，恢复按钮文字
     * @param intHolder
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(PositionEvent intHolder){
        // Runs on the main thread because it changes tv_paper; clearing the flag lets the paper be
        // opened again.
        paperViewing = false;
        tv_paper.setText("查看试题");
    }

}
