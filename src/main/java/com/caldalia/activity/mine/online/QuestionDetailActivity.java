/*
 * Shows one online question and its replies as a RecyclerView list, loading the detail through
 * OnlineQuestionRequest when the screen is built. Results come back through onRequestSuccess,
 * keyed by request id. Ids 1 and 2 rebuild the reply adapter from the returned reply list. Id 3,
 * the answer to a like or unlike, reloads the detail so the rows show the new state. Each reply
 * row nests its own list of text and image content, and images are fetched one by one with a
 * Retrofit call and decoded into bitmaps; a tapped content image opens full screen.
 */
package com.caldalia.activity.mine.online;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.caldalia.R;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.ApiService;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.OnlineSupportQuestionInfo;
import com.caldalia.been.OnlineQuestionDetailInfo;
import com.caldalia.presenter.OnlineQuestionRequest;
import com.caldalia.photoview.PhotoTapHelper;
import com.caldalia.photoview.PhotoView;
import com.caldalia.service.ProgressListener;
import com.caldalia.service.ProgressResponseBody;
import com.caldalia.utils.NetworkUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class QuestionDetailActivity extends BaseActivity {
    /**
     * Replaced on every successful detail load, so only the latest reply list is bound; rlvPublic
     * receives this adapter wrapped in a LoadMoreWrapper, not the adapter itself.
     */
    private CommonAdapter<OnlineSupportQuestionInfo> replyAdapter;

    @BindView(R.id.srl_public)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.rlv_public)
    RecyclerView rlvPublic;

    private boolean isOtherQuestion;
    private int questionId;
    private String questionType;

    /**
     * Created only when the network check in initView passes, so it stays null when the screen was
     * opened offline.
     */
    private OnlineQuestionRequest questionPresenter;
    /**
     * Reassigned by each reply row as it is bound, so after binding these hold the controls of the
     * most recently bound row; likeIcon is assigned only by rows built for request 1.
     */
    private TextView likeText;
    private RelativeLayout likeLayout;
    private ImageView likeIcon;

    /**
     * Taken from the launching intent's "questionBeen" extra and read only by the follow-up
     * button, which picks the entry at the reply row's position to get the question id it passes
     * on.
     */
    private List<OnlineSupportQuestionInfo> questionList;

    @Override
    public void initView() {
        initTitleBar("问题详情");

        rlvPublic.setLayoutManager(new LinearLayoutManager(this));
        rlvPublic.setItemAnimator(new DefaultItemAnimator());

        // Absent extras give false, 0 and null; a null "isType" sends the load below down the
        // request-2 path.
        isOtherQuestion = getIntent().getBooleanExtra("other_question", false);
        questionId = getIntent().getIntExtra("QId", 0);
        questionType = getIntent().getStringExtra("isType");
        questionList = (List<OnlineSupportQuestionInfo>) getIntent().getSerializableExtra("questionBeen");

        boolean otherQuestion = isOtherQuestion;

        // Offline, only a toast is shown: no request is made and the reply list stays empty.
        if (!NetworkUtils.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
        } else {
            questionPresenter = new OnlineQuestionRequest(this);
            // Type "1" loads with request id 1 through loadQuestionDetail; any other value,
            // including null, uses loadQuestionDetailByQId with request id 2, and that id selects
            // the branch in onRequestSuccess.
            if (TextUtils.equals(questionType, "1")) {
                questionPresenter.loadQuestionDetail(1, String.valueOf(questionId));
            } else {
                questionPresenter.loadQuestionDetailByQId(2, String.valueOf(questionId));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.public_recycler_view_refresh;
    }

    @Override
    public void initData() {
    }

    /**
     * The request id is the first argument given to the presenter call: 1 and 2 are cast to
     * OnlineQuestionDetailInfo, 3 marks a finished like or unlike, and any other id only gets the
     * base handling.
     */
    @Override
    public void onRequestSuccess(int requestId, Object msg) {
        super.onRequestSuccess(requestId, msg);
        switch (requestId) {
            case 1:
                OnlineQuestionDetailInfo questionReply = (OnlineQuestionDetailInfo) msg;
                List<OnlineSupportQuestionInfo> replyList = questionReply.getReplyList();
                // Each bound row fills title, author, time, avatar, nested content and the like
                // and follow-up buttons from one reply; the title view and the follow-up area
                // collapse with GONE when there is no title or when isReplay is not 1.
                replyAdapter = new CommonAdapter<OnlineSupportQuestionInfo>(QuestionDetailActivity.this,
                        R.layout.activity_questiondetial_item, replyList) {
                    @Override
                    protected void convert(ViewHolder holder, OnlineSupportQuestionInfo itemResult, int position) {
                        TextView titleText = holder.getView(R.id.dayi_detial_title_item);
                        String q_title = itemResult.getQuestionTitle();
                        if (!TextUtils.isEmpty(q_title)) {
                            titleText.setVisibility(View.VISIBLE);
                            titleText.setText(q_title);
                        } else {
                            titleText.setVisibility(View.GONE);
                        }

                        LinearLayout zhuiwen_layout = holder.getView(R.id.question_zhuiwen_layout);
                        if (itemResult.getIsReplay() == 1) {
                            zhuiwen_layout.setVisibility(View.VISIBLE);
                        } else {
                            zhuiwen_layout.setVisibility(View.GONE);
                        }

                        holder.setText(R.id.dayi_detial_username_item, itemResult.getUserNickName());
                        holder.setText(R.id.dayi_detial_time_item, itemResult.getTime());

                        ImageView icon = holder.getView(R.id.dayi_detial_icon_img_item);
                        String additionalUrl = itemResult.getUserHeadImage();
                        // The avatar is fetched only for a non-empty URL; loadImageGrid with a
                        // null grid decodes it subsampled straight into the icon, and otherwise
                        // the recycled icon keeps whatever image it had.
                        if (!TextUtils.isEmpty(additionalUrl))
                            loadImageGrid(null, null, 0, null, icon, additionalUrl);

                        RecyclerView contentView = holder.getView(R.id.dayi_detial_content_list);
                        contentView.setLayoutManager(new LinearLayoutManager(this.mContext));
                        contentView.setItemAnimator(new DefaultItemAnimator());
                        if (itemResult != null) {
                            bindContentList(itemResult, contentView, position);
                        }

                        // isStar 0 gives the unliked style with label "点赞"; any other value gives
                        // the liked style with label "已赞" and the white icon.
                        likeText = holder.getView(R.id.question_dianzan_text);
                        likeLayout = holder.getView(R.id.question_dianzan_relativlayout);
                        likeIcon = holder.getView(R.id.question_zan);
                        if (itemResult.getIsStar() == 0) {
                            likeText.setText("点赞");
                            likeText.setTextColor(getResources().getColor(R.color.text_blue_enable));
                            likeLayout.setBackgroundResource(R.drawable.shape_line_gray_25);
                            likeIcon.setBackgroundResource(R.mipmap.ask_like_icon);
                        } else {
                            likeText.setText("已赞");
                            likeText.setTextColor(getResources().getColor(R.color.white));
                            likeLayout.setBackgroundResource(R.drawable.btn_bg_blue_25);
                            likeIcon.setBackgroundResource(R.mipmap.ask_like_icon_white);
                        }

                        holder.getView(R.id.question_dianzan_relativlayout).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The label now on screen decides the score: a row showing "已赞"
                                // sends "0", any other label sends "5"; both use request id 3 and
                                // the screen's questionId.
                                if (((TextView) holder.getView(R.id.question_dianzan_text)).getText().equals("已赞")) {
                                    questionPresenter.rateQuestion(3, String.valueOf(questionId), "0");
                                } else {
                                    questionPresenter.rateQuestion(3, String.valueOf(questionId), "5");
                                }

                            }
                        });

                        holder.getView(R.id.question_zhuiwen_relativlayout).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(QuestionDetailActivity.this, MentoringAppendActivity.class);
                                // The follow-up screen is started with request code 1 and the
                                // question id of the questionList entry at this row's position.
                                intent.putExtra("QId", questionList.get(position).getQuestionId());
                                startActivityForResult(intent, 1);
                            }
                        });
                    }
                };
                // The wrapper is what rlvPublic receives, while replyAdapter keeps the reference
                // to the inner adapter.
                LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper<>(replyAdapter);
                rlvPublic.setAdapter(loadMoreWrapper);
                break;
            // Same row binding as request 1, except the liked label is "已点赞", the colours and
            // border differ and no like icon is set; the click check below compares against "已点赞",
            // so it matches the label this branch sets.
            case 2:
                OnlineQuestionDetailInfo questionReply2 = (OnlineQuestionDetailInfo) msg;
                List<OnlineSupportQuestionInfo> replyList2 = questionReply2.getReplyList();
                replyAdapter = new CommonAdapter<OnlineSupportQuestionInfo>(QuestionDetailActivity.this,
                        R.layout.activity_questiondetial_item, replyList2) {
                    @Override
                    protected void convert(ViewHolder holder, OnlineSupportQuestionInfo itemResult, int position) {
                        TextView titleText = holder.getView(R.id.dayi_detial_title_item);
                        String q_title = itemResult.getQuestionTitle();
                        if (!TextUtils.isEmpty(q_title)) {
                            titleText.setVisibility(View.VISIBLE);
                            titleText.setText(q_title);
                        } else {
                            titleText.setVisibility(View.GONE);
                        }

                        LinearLayout zhuiwen_layout = holder.getView(R.id.question_zhuiwen_layout);
                        if (itemResult.getIsReplay() == 1) {
                            zhuiwen_layout.setVisibility(View.VISIBLE);
                        } else {
                            zhuiwen_layout.setVisibility(View.GONE);
                        }

                        holder.setText(R.id.dayi_detial_username_item, itemResult.getUserNickName());
                        holder.setText(R.id.dayi_detial_time_item, itemResult.getTime());

                        ImageView icon = holder.getView(R.id.dayi_detial_icon_img_item);
                        String additionalUrl = itemResult.getUserHeadImage();
                        if (!TextUtils.isEmpty(additionalUrl))
                            loadImageGrid(null, null, 0, null, icon, additionalUrl);

                        RecyclerView contentView = holder.getView(R.id.dayi_detial_content_list);
                        contentView.setLayoutManager(new LinearLayoutManager(this.mContext));
                        contentView.setItemAnimator(new DefaultItemAnimator());
                        if (itemResult != null) {
                            bindContentList(itemResult, contentView, position);
                        }

                        likeText = holder.getView(R.id.question_dianzan_text);
                        likeLayout = holder.getView(R.id.question_dianzan_relativlayout);
                        if (itemResult.getIsStar() == 0) {
                            likeText.setText("点赞");
                            likeText.setTextColor(getResources().getColor(R.color.text_gray_a0));
                            likeLayout.setBackgroundResource(R.drawable.shape_line_gray_25);
                        } else {
                            likeText.setText("已点赞");
                            likeText.setTextColor(getResources().getColor(R.color.text_blue));
                            likeLayout.setBackgroundResource(R.drawable.shape_line_blue_25);
                        }

                        holder.getView(R.id.question_dianzan_relativlayout).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (((TextView) holder.getView(R.id.question_dianzan_text)).getText().equals("已点赞")) {
                                    questionPresenter.rateQuestion(3, String.valueOf(questionId), "0");
                                } else {
                                    questionPresenter.rateQuestion(3, String.valueOf(questionId), "5");
                                }

                            }
                        });

                        holder.getView(R.id.question_zhuiwen_relativlayout).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(QuestionDetailActivity.this, MentoringAppendActivity.class);
                                intent.putExtra("QId", questionList.get(position).getQuestionId());
                                startActivityForResult(intent, 1);
                            }
                        });
                    }
                };
                LoadMoreWrapper loadMoreWrapper2 = new LoadMoreWrapper<>(replyAdapter);
                rlvPublic.setAdapter(loadMoreWrapper2);
                break;
            // A like or unlike finished, so the detail is requested again with the same type
            // choice as initView; its success rebuilds the adapter, which redraws every like
            // button from the returned isStar.
            case 3: //点赞返回

                if (TextUtils.equals(questionType, "1")) {
                    questionPresenter.loadQuestionDetail(1, String.valueOf(questionId));
                } else {
                    questionPresenter.loadQuestionDetailByQId(2, String.valueOf(questionId));
                }
                break;
        }
    }

    /**
     * Builds a fresh adapter over the reply's content list each time a row is bound, so the nested
     * list always matches the reply currently shown in that row.
     */
    private void bindContentList(OnlineSupportQuestionInfo itemResult, RecyclerView contentView, int position) {
        //答疑详情问题列表
        List<OnlineSupportQuestionInfo.ContentListBean> contentList = itemResult.getContentList();
        CommonAdapter<OnlineSupportQuestionInfo.ContentListBean> contentAdapter =
                new CommonAdapter<OnlineSupportQuestionInfo.ContentListBean>(this, R.layout.activity_kaoshi_content_item, contentList) {
                    @Override
                    protected void convert(ViewHolder holder, OnlineSupportQuestionInfo.ContentListBean contentResult, int position) {
                        // QType "1" shows the text view with the content as text, and "2" shows
                        // the image view and treats the content as an image URL; with any other
                        // type the holder keeps the visibility it had from its last use.
                        if (contentResult.getQType().equals("1")) {
                            TextView tv = holder.getView(R.id.content_text);
                            tv.setVisibility(View.VISIBLE);
                            holder.getView(R.id.content_img).setVisibility(View.GONE);
                            tv.setText(contentResult.getQContent());
                        } else if (contentResult.getQType().equals("2")) {
                            ImageView iv = holder.getView(R.id.content_img);
                            iv.setVisibility(View.VISIBLE);
                            holder.getView(R.id.content_text).setVisibility(View.GONE);
                            if (contentResult.getQContent() != null) {
                                loadNetworkImage(iv, contentResult.getQContent());
                            }
                        }
                    }
                };
        LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper<>(contentAdapter);
        contentView.setAdapter(loadMoreWrapper);

        // The click handler does nothing and the long-click handler returns false, so long presses
        // are not consumed.
        contentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Builds a new Retrofit client for each image, with a network interceptor that wraps the
     * response body in a ProgressResponseBody whose listener ignores the reported progress.
     */
    private void loadNetworkImage(ImageView iv, String content) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppPrefs.getBaseUrl())
                .client(new OkHttpClient.Builder()
                        .addNetworkInterceptor(new Interceptor() {
                            @Override
                            public okhttp3.Response intercept(Chain chain) throws IOException {
                                okhttp3.Response originalResponse = chain.proceed(chain.request());
                                return originalResponse.newBuilder()
                                        .body(new ProgressResponseBody(originalResponse.body(), new ProgressListener() {
                                            @Override
                                            public void onProgress(long currentBytes, long totalBytes, boolean done) {

                                            }
                                        }))
                                        .build();
                            }
                        })
                        .build())
                .build();

        ApiService service = retrofit.create(ApiService.class);
        // Retrofit on Android delivers enqueue callbacks on the main thread, which is why the
        // bitmap can be set on the view directly.
        service.fetchUrl(content).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // An empty body leaves the view unchanged, and so does a failed call, whose
                // handler below is empty.
                if (response.body() == null)
                    return;
                InputStream inputStream = response.body().byteStream();
                if (iv != null) {
                    // decodeStream returns null for data it cannot decode, in which case the view
                    // is cleared and a tap opens an empty full-screen viewer.
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    iv.setImageBitmap(bitmap);

                    // The full-size decoded bitmap, not a scaled copy, is what the full-screen
                    // view receives.
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showFullScreenImage(bitmap);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    /**
     * 网络加载图片
     */
    public void loadImageGrid(List<Map<String, Object>> list, List<Map<String, Object>> data_list, final int mURI_num,
                              final GridView gridView, final ImageView iv, String content) {
        // With a non-null grid, each fetched image adds a thumbnail to data_list and the full
        // bitmap to list, and the grid is shown once data_list holds mURI_num entries; otherwise,
        // with a non-null iv, the image is decoded subsampled into that view. The calls in this
        // activity pass a null grid.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppPrefs.getBaseUrl())
                .client(new OkHttpClient.Builder()
                        .addNetworkInterceptor(new Interceptor() {
                            @Override
                            public okhttp3.Response intercept(Chain chain) throws IOException {
                                okhttp3.Response originalResponse = chain.proceed(chain.request());
                                return originalResponse.newBuilder()
                                        .body(new ProgressResponseBody(originalResponse.body(), new ProgressListener() {
                                            @Override
                                            public void onProgress(long currentBytes, long totalBytes, boolean done) {

                                            }
                                        }))
                                        .build();
                            }
                        })
                        .build())
                .build();

        ApiService service = retrofit.create(ApiService.class);
        service.fetchUrl(content).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null)
                    return;
                InputStream inputStream = response.body().byteStream();
                // Both lists are appended from separate callbacks for separate URLs, so entries
                // appear in the order responses arrive, not the order requests were made.
                if (gridView != null) {
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    // cropCenterSquare gives a 70px square, but returns the original bitmap when a
                    // side is 70 or less and null when scaling fails; either result is added to
                    // data_list as is.
                    Bitmap bmpFit = cropCenterSquare(bitmap, 70);
                    Map<String, Object> map_pic = new HashMap<String, Object>();
                    map_pic.put("pic", bmpFit);
                    data_list.add(map_pic);

                    Map<String, Object> map_pic1 = new HashMap<String, Object>();
                    map_pic1.put("pic", bitmap);
                    list.add(map_pic1);
                    // The adapter is built only when the count equals mURI_num exactly, e.g. after
                    // the third response when mURI_num is 3; a failed fetch adds no entry, so this
                    // method then never gives the grid an adapter.
                    if (data_list.size() == mURI_num) {
                        //网络加载图片完成
                        SimpleAdapter adapter_gallery = new SimpleAdapter(QuestionDetailActivity.this,
                                data_list, R.layout.online_item_add_img, // ImageView 的父布局
                                new String[]{"pic"},
                                new int[]{R.id.question_imageView});
                        // SimpleAdapter alone cannot bind a Bitmap to an ImageView, so this binder
                        // sets the bitmap and returns true to mark the view handled; returning
                        // false leaves other values to the default binding.
                        adapter_gallery.setViewBinder(new SimpleAdapter.ViewBinder() {
                            @Override
                            public boolean setViewValue(View view, Object data,
                                                        String textRepresentation) {
                                if (view instanceof ImageView && data instanceof Bitmap) {
                                    ImageView i = (ImageView) view;
                                    i.setImageBitmap((Bitmap) data);
                                    return true;
                                }
                                return false;
                            }
                        });
                        gridView.setAdapter(adapter_gallery);
                        gridView.setVisibility(View.VISIBLE);
                    }
                } else if (iv != null) {
                    BitmapFactory.Options ops = new BitmapFactory.Options();
                    ops.inJustDecodeBounds = true;
                    // The decode below produces a real bitmap subsampled by inSampleSize 10, which
                    // the decoder may round down to a power of two, so the avatar takes far less
                    // memory than the full image.
                    ops.inSampleSize = 10;
                    ops.inJustDecodeBounds = false;
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, ops);
                    iv.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Calculate the bitmap for a given size from the center of a the bitmap.
     *
     * @param bmp  Source bitmap
     * @param sizePX The size of the output square in pixels.
     */
    public static Bitmap cropCenterSquare(Bitmap bmp, int sizePX) {
        // Returns null for a null bitmap or a non-positive size, and also when scaling or cropping
        // throws, so callers must expect null.
        if (bmp == null || sizePX <= 0) {
            return null;
        }

        int width = bmp.getWidth();
        int height = bmp.getHeight();

        // don't need to scale and crop bitmap which is smaller than given size
        if (width <= sizePX || height <= sizePX) {
            return bmp;
        }

        // The shorter side is scaled to sizePX and the longer side in proportion, multiplying
        // before dividing to keep integer precision: with size 70, 200x100 gives 140x70, 100x300
        // gives 70x210, and 150x150 gives 70x70.
        int scaledWidth = sizePX;
        if (width > height) {
            scaledWidth = scaledWidth * Math.max(width, height) / Math.min(width, height);
        }
        int scaledHeight = sizePX;
        if (width < height) {
            scaledHeight = scaledHeight * Math.max(width, height) / Math.min(width, height);
        }

        Bitmap scaledBmp = bmp;
        try {
            scaledBmp = Bitmap.createScaledBitmap(bmp, scaledWidth, scaledHeight, true);
            width = scaledWidth;
            height = scaledHeight;
        } catch (Exception e) {
            return null;
        }

        int drawTopX = 0;
        int drawTopY = 0;

        // The crop is centred on the longer axis: for 140x70 the origin is (35, 0), and for 70x210
        // it is (0, 70).
        drawTopX = (width - sizePX) / 2;
        drawTopY = (height - sizePX) / 2;

        try {
            Bitmap croppedBmp = Bitmap.createBitmap(scaledBmp, drawTopX, drawTopY, sizePX, sizePX);
            // Only the scaled intermediate is recycled; it differs in size from bmp, which is left
            // to the caller.
            scaledBmp.recycle();
            return croppedBmp;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Shows the bitmap in a full-screen black dialog whose only content is a PhotoView filling the
     * screen.
     */
    private void showFullScreenImage(Bitmap bitmap) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        PhotoView photoView = new PhotoView(this);
        photoView.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        photoView.setImageBitmap(bitmap);
        dialog.setContentView(photoView);
        dialog.show();

        // A tap on the photo is the way this code closes the viewer.
        photoView.setOnPhotoTapListener(new PhotoTapHelper.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Only forwards to the superclass, so returning from the follow-up screen started with request
     * code 1 does not reload the replies.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks up the generated QuestionDetailActivity_ViewBinding and assigns
        // smartRefreshLayout and rlvPublic; it runs after super.onCreate has returned.
        ButterKnife.bind(this);
    }
}
