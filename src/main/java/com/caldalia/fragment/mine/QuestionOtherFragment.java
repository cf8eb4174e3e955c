/*
 * Shows a refreshable list of support questions: initView checks connectivity and asks
 * SupportListPresenter for the list, and the loaded OnlineSupportInfo arrives in onResult, which
 * toggles the empty-state layout and builds a fresh adapter. Each question row shows the asker,
 * exam name and time, loads an avatar, opens QuestionDetailActivity from its reply button, and
 * nests a second list of text or image content items. Images are fetched through
 * ApiService.fetchUrl with a Retrofit client built for each call, then decoded in the response
 * callback. Tapping a content image opens it in a full-screen zoomable dialog. ButterKnife fills
 * the view fields between onCreateView and onDestroyView.
 */
package com.caldalia.fragment.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.caldalia.R;
import com.caldalia.activity.mine.online.QuestionDetailActivity;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.base.BaseFragment;
import com.caldalia.been.OnlineSupportInfo;
import com.caldalia.been.OnlineSupportQuestionInfo;
import com.caldalia.presenter.SupportListPresenter;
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
import java.io.Serializable;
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

/**
 * Description：客服问答
 */
public class QuestionOtherFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.avtivity_myquestion_list)
    RecyclerView myQuestionListview;
    @BindView(R.id.no_question_data_layout)
    RelativeLayout noDataLayout;
    @BindView(R.id.srl_study_main)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    /**
     * Latest loaded result; the reply click handlers read the user name and image from it when
     * clicked, so after a refresh they pass the newer values.
     */
    private OnlineSupportInfo supportInfo;
    private CommonAdapter<OnlineSupportQuestionInfo> questionAdapter;
    /**
     * Set in onCreateView and released in onDestroyView, which clears the bound view fields.
     */
    Unbinder binder;
    /**
     * Assigned only in the grid branch of loadImageGrid, and replaced each time a grid's thumbnail
     * count is reached.
     */
    private SimpleAdapter simpleAdapter;
    /**
     * Stays null when initView found no connection, so onRefresh then only ends the refresh
     * animation.
     */
    private SupportListPresenter presenter;

    public static QuestionOtherFragment newInstance(Bundle args) {
        QuestionOtherFragment fragment = new QuestionOtherFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.online_fragment_support_question;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife fills the @BindView fields from the inflated view, and the Unbinder is kept
        // so onDestroyView can null them.
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; a second unbind on the same binding throws
        // IllegalStateException.
        binder.unbind();
    }

    @Override
    public void initData(){
        // Content stays touchable while refreshing or loading, over-scroll dragging is off, and
        // this fragment receives both refresh and load-more events.
        smartRefreshLayout.setDisableContentWhenRefresh(false);
        smartRefreshLayout.setDisableContentWhenLoading(false);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initView() {
        myQuestionListview.setLayoutManager(new LinearLayoutManager(mContext));
        myQuestionListview.setItemAnimator(new DefaultItemAnimator());
        // With no connection a toast is shown and no presenter is created, so pull-to-refresh
        // cannot load anything until initView runs again.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
            return;
        }
        presenter = new SupportListPresenter(this);
        // Same request that onRefresh makes.
        presenter.loadSupportList(0);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (presenter != null) {
            presenter.loadSupportList(0);
        } else {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onVisible(){

    }

    @Override
    public void onResult(int flag, Object result) {
        super.onResult(flag, result);
        // Ends the refresh animation for both the first load and later pull-to-refresh loads.
        smartRefreshLayout.finishRefresh();
        supportInfo = (OnlineSupportInfo) result;
        // getQuestionList must not be null here, since size() is called on it directly.
        if (supportInfo.getQuestionList().size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
        List<OnlineSupportQuestionInfo> questions = supportInfo.getQuestionList();
        // A new adapter is built on every result and replaces the previous one, holding the
        // result's own question list.
        questionAdapter = new CommonAdapter<OnlineSupportQuestionInfo>(mContext, R.layout.online_item_support_customer, questions) {
            @Override
            protected void convert(ViewHolder holder, final OnlineSupportQuestionInfo info, final int position) {
                ImageView headImg = (ImageView) holder.getView(R.id.civ_online_support_avatar);
                holder.setText(R.id.tv_online_support_name, info.getUserNickName());
                holder.setText(R.id.tv_online_support_course, info.getExamName());
                holder.setText(R.id.tv_online_support_time, info.getTime());
                String headImage = info.getUserHeadImage();
                // Tags the avatar view with the URL this row now wants, or "" if there is none. If
                // a recycled row moves from URL A to URL B and A's response arrives late, the tag
                // B no longer equals A, so loadImageGrid drops that image.
                headImg.setTag(R.id.civ_online_support_avatar, headImage == null ? "" : headImage);
                //setheadimg
                if (!TextUtils.isEmpty(headImage)) {
                    // Null grid arguments and count 0 select the single-image branch of
                    // loadImageGrid.
                    loadImageGrid(null, null, 0, null, headImg, headImage);
                }
                holder.getView(R.id.btn_online_support_reply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, QuestionDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The whole question list goes to the detail screen, and QId marks the
                        // tapped row; the cast needs the runtime list to be Serializable.
                        bundle.putSerializable("questionBeen", (Serializable) questions);
                        intent.putExtras(bundle);
                        intent.putExtra("QId", questions.get(position).getQuestionId());
                        intent.putExtra("isType", "2");
                        // Name and image come from the top-level result, not from the tapped
                        // question.
                        intent.putExtra("userName", supportInfo.getUserNickName());
                        intent.putExtra("userImage", supportInfo.getUserHeadImage());
                        startActivity(intent);
                    }
                });
                // The nested list gets a new layout manager on every bind, including when the row
                // is recycled.
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rlv_online_support_img);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                if (info.getContentList() != null) {
                    bindContentList(info, recyclerView, position);
                }
            }
        };
        LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper<>(questionAdapter);
        myQuestionListview.setAdapter(loadMoreWrapper);
    }

    /**
     * Builds the adapter for one question's content items. Type "1" shows the text view, type "2"
     * shows the image view and downloads it. Any other type leaves visibility as the layout or a
     * previous binding set it.
     */
    private void bindContentList(OnlineSupportQuestionInfo info, RecyclerView recyclerView, int position) {
        List<OnlineSupportQuestionInfo.ContentListBean> contentList = info.getContentList();
        CommonAdapter mAdapter = new CommonAdapter<OnlineSupportQuestionInfo.ContentListBean>(mContext, R.layout.activity_kaoshi_content_item, contentList) {
            @Override
            protected void convert(ViewHolder holder, OnlineSupportQuestionInfo.ContentListBean contentListBean, int position) {
                if (contentListBean.getQType().equals("1")) {
                    TextView content_text = holder.getView(R.id.content_text);
                    content_text.setVisibility(View.VISIBLE);
                    holder.getView(R.id.content_img).setVisibility(View.GONE);
                    content_text.setText(contentListBean.getQContent());
                } else if (contentListBean.getQType().equals("2")) {
                    ImageView imageView = holder.getView(R.id.content_img);
                    imageView.setVisibility(View.VISIBLE);
                    holder.getView(R.id.content_text).setVisibility(View.GONE);
                    if (contentListBean.getQContent() != null)
                        loadImage(imageView, contentListBean.getQContent());
                }
            }
        };
        // The content adapter is wrapped the same way as the outer list.
        recyclerView.setAdapter(new LoadMoreWrapper(mAdapter));
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });
    }

    /**
     * Builds a new OkHttp client for each call, whose network interceptor wraps the body in
     * ProgressResponseBody with a listener that ignores progress. The image is decoded at full
     * size. Retrofit's Android callbacks run on the main thread, so the view is set directly, and
     * tapping it opens the bitmap full screen. Failures leave the view unchanged.
     */
    private void loadImage(final ImageView imageView, String imgUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppPrefs.getBaseUrl())
                .client(new OkHttpClient.Builder().addNetworkInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        okhttp3.Response originalResponse = chain.proceed(chain.request());
                        return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(), new ProgressListener() {
                            @Override
                            public void onProgress(long usedBytes, long totalBytes, boolean isFinish) {

                            }
                        })).build();
                    }
                }).build())
                .build();
        ApiService service = retrofit.create(ApiService.class);
        Call<ResponseBody> call = service.fetchUrl(imgUrl);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit gives a null body for non-2xx responses, so errors are dropped
                // silently.
                if (response.body() == null) return;
                InputStream inputStream = response.body().byteStream();
                if (imageView != null) {
                    // decodeStream returns null for data it cannot decode, which clears the view.
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    imageView.setImageBitmap(bitmap);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showFullImage(bitmap);
                        }
                    });
                }
                // Closing the body releases the connection; this is reached only when the body was
                // non-null.
                response.body().close();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * With a grid, every response adds one thumbnail and one full-size entry, in arrival order.
     * The grid adapter is built only when the thumbnail count equals count. Without a grid, the
     * image goes to imageView unless that view is now tagged for another URL; with neither, the
     * download is discarded.
     */
    public void loadImageGrid(final List<Map<String, Object>> multres, final List<Map<String, Object>> multthumb,
                              final int count, final GridView gridview, final ImageView imageView, String imageUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppPrefs.getBaseUrl())
                .client(new OkHttpClient.Builder().addNetworkInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        okhttp3.Response originalResponse = chain.proceed(chain.request());
                        return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(), new ProgressListener() {
                            @Override
                            public void onProgress(long usedBytes, long totalBytes, boolean isFinish) {

                            }
                        })).build();
                    }
                }).build())
                .build();
        ApiService service = retrofit.create(ApiService.class);
        Call<ResponseBody> call = service.fetchUrl(imageUrl);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null) return;
                InputStream inputStream = response.body().byteStream();
                if (gridview != null) {
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    // Thumbnail is a centered 70x70 square, or the original when either edge is 70
                    // or less.
                    Bitmap dst = scaleAndCrop(bitmap, 70);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("pic", dst);
                    multthumb.add(map);
                    map = new HashMap<String, Object>();
                    map.put("pic", bitmap);
                    multres.add(map);
                    // With count 3, the first two responses only add entries and the third builds
                    // the adapter. If any download fails or has no body, the count is never
                    // reached and the grid gets no adapter.
                    if (multthumb.size() == count) {
                        simpleAdapter = new SimpleAdapter(mContext, multthumb, R.layout.online_item_add_img,
                                new String[]{"pic"},
                                new int[]{R.id.question_imageView});
                        // SimpleAdapter by itself binds ImageViews only from resource ids or
                        // strings, so this binder sets Bitmap values directly. Returning false
                        // hands other views back to the default binding.
                        simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
                            @Override
                            public boolean setViewValue(View view, Object data,
                                                        String textRepresentation) {
                                if (view instanceof ImageView && data instanceof Bitmap) {
                                    ImageView img = (ImageView) view;
                                    img.setImageBitmap((Bitmap) data);
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        });
                        gridview.setAdapter(simpleAdapter);
                    }
                } else if (imageView != null && (imageView.getTag(R.id.civ_online_support_avatar) == null
                        || imageView.getTag(R.id.civ_online_support_avatar).equals(imageUrl))) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // Only inSampleSize 2 takes effect in the decode, so each side is halved: a
                    // 200x200 avatar decodes to 100x100.
                    options.inSampleSize = 2;
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                    imageView.setImageBitmap(bitmap);
                }
                // Also runs when the grid and image view were both absent or skipped, so the
                // download is discarded.
                response.body().close();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
    // Scales the bitmap so its shorter edge equals size, then crops the centered size x size square.
    public static Bitmap scaleAndCrop(Bitmap source, int size) {
        // Returns null for a missing bitmap or a size of zero or less.
        if (source == null || size <= 0) {
            return null;
        }
        int min;
        int left, top;
        int width = source.getWidth();
        int height = source.getHeight();

        // Returns the source itself, not a square, when either edge is already at or below size.
        if (width <= size || height <= size)
            return source;

        // Worked case: 300x150 with size 70 gives min 150 and scales to 140x70 (integer division),
        // then crops from left 35, top 0 to 70x70.
        min = Math.min(width, height);

        if (width > height) {
            width = width * size / min;
            height = size;
        } else {
            width = size;
            height = height * size / min;
        }
        try {
            // A failed scale returns null rather than the source.
            source = Bitmap.createScaledBitmap(source, width, height, true);
        } catch (Exception e) {
            return null;
        }
        left = (width - size) / 2;
        top = (height - size) / 2;
        try {
            Bitmap dest = Bitmap.createBitmap(source, left, top, size, size);
            // Recycles only the scaled intermediate; the bitmap the caller passed in is not
            // recycled.
            source.recycle();
            source = dest;
        } catch (Exception e) {
            return null;
        }
        return source;
    }

    /**
     * Shows the bitmap in a full-screen dialog whose PhotoView supports zoom; a tap on the photo
     * dismisses it.
     */
    private void showFullImage(Bitmap bitmap) {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        PhotoView iv = new PhotoView(mContext);
        iv.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT,
                ActionBar.LayoutParams.FILL_PARENT));
        iv.setImageBitmap(bitmap);
        dialog.setContentView(iv);
        dialog.show();
        iv.setOnPhotoTapListener(new PhotoTapHelper.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause so analytics records the time this page is visible under
        // a fixed name.
        MobclickAgent.onPageStart("QuestionOtherFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("QuestionOtherFragment");
    }
}
