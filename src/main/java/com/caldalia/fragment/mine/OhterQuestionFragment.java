/*
 * Shows support questions loaded by a SupportListPresenter; each row has the asker's name, exam
 * name, time, avatar and a nested list of text or image content items. initView or pull-to-refresh
 * asks the presenter for data, and onResult receives an OnlineSupportInfo, toggles the no-data
 * layout and builds a fresh adapter over its question list. Row binding starts asynchronous
 * downloads, loadImages for the avatar and loadImage for each content image, and each download
 * builds its own Retrofit client. Before drawing, each download checks that the ImageView's tag
 * still names the URL it fetched, so recycled rows do not show a stale picture. Tapping a content
 * image opens it full screen.
 */
package com.caldalia.fragment.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.caldalia.photoview.PhotoView;
import com.caldalia.photoview.PhotoViewAttacher;
import com.caldalia.service.ProgressListener;
import com.caldalia.service.ProgressResponseBody;
import com.caldalia.utils.NetworkUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OhterQuestionFragment extends BaseFragment implements OnRefreshLoadMoreListener {


    @BindView(R.id.avtivity_myquestion_list)
    RecyclerView myQuestionListview;
    /**
     * Holds the binding made in onCreateView so that onDestroyView can clear the view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.srl_study_main)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.no_data_img)
    ImageView noDataImg;
    @BindView(R.id.no_question_data_layout)
    RelativeLayout noDataLayout;
    private CommonAdapter<OnlineSupportQuestionInfo> questionAdapter;
    private SimpleAdapter imageAdapter;
    private SupportListPresenter supportPresenter;
    /**
     * Latest payload; the reply button reads its nickname and head image when clicked, not when
     * the row is bound.
     */
    private OnlineSupportInfo supportInfo;

    /**
     * Factory that attaches the given bundle as the fragment's arguments.
     */
    public static OhterQuestionFragment newInstance(Bundle bundle) {
        OhterQuestionFragment myQuestionFragment = new OhterQuestionFragment();
        myQuestionFragment.setArguments(bundle);
        return myQuestionFragment;
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.online_fragment_support_question;
    }

    @Override
    public void initData() {
        activity = getActivity();
    }

    @Override
    public void initView() {
        myQuestionListview.setLayoutManager(new LinearLayoutManager(activity));
        myQuestionListview.setItemAnimator(new DefaultItemAnimator());
        if (!NetworkUtils.isNetworkConnected(activity)) {
            Toast.makeText(activity, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
        } else {
            // The presenter is created here only if the network is up; onRefresh creates it if it
            // is still missing after an offline start.
            supportPresenter = new SupportListPresenter(this);
            supportPresenter.loadSupportList(0);
        }
    }

    @Override
    public void initListener() {
        // Content stays touchable while refreshing and load-more is disabled, so this layout only
        // triggers onRefresh.
        smartRefreshLayout.setDisableContentWhenRefresh(false);
        smartRefreshLayout.setDisableContentWhenLoading(false);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onResult(int what, Object data) {
        super.onResult(what, data);
        // The refresh indicator is stopped before the payload is looked at.
        smartRefreshLayout.finishRefresh();
        supportInfo = (OnlineSupportInfo) data;
        // An empty list shows the no-data layout, yet an empty adapter is still installed below
        // and replaces any previous rows.
        if (supportInfo.getQuestionList().size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
        List<OnlineSupportQuestionInfo> questions = supportInfo.getQuestionList();
        // A new adapter is built on every result instead of updating the old one; the click
        // handler captures this call's questions, so a reply button always refers to the list its
        // own adapter was built on.
        questionAdapter = new CommonAdapter<OnlineSupportQuestionInfo>(activity, R.layout.online_item_support_customer, questions) {
            @Override
            protected void convert(ViewHolder holder, OnlineSupportQuestionInfo item, int position) {
                ImageView ivHeader = holder.getView(R.id.civ_online_support_avatar);
                holder.setText(R.id.tv_online_support_name, item.getUserNickName());
                holder.setText(R.id.tv_online_support_course, item.getExamName());
                holder.setText(R.id.tv_online_support_time, item.getTime());
                String url = item.getUserHeadImage();
                // The keyed tag records which avatar URL this row expects, so a download that
                // finishes after the row was rebound fails the check in loadImages and is dropped.
                // String.valueOf turns a null url into the text "null", so this tag is set to a
                // non-null string.
                ivHeader.setTag(R.id.civ_online_support_avatar, String.valueOf(url));
                // An empty or null URL starts no download and leaves the ImageView as the recycled
                // holder had it.
                if (!TextUtils.isEmpty(url)) {
                    // A null grid and null lists select the single-ImageView branch of loadImages.
                    loadImages(null, null, 0, null, ivHeader, url);
                }
                holder.getView(R.id.btn_online_support_reply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, QuestionDetailActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("questionBeen", (Serializable) questions);
                        intent.putExtras(bundle1);
                        // position is the one captured when the row was bound, and it indexes
                        // questions, the list this adapter was created with.
                        intent.putExtra("QId", questions.get(position).getQuestionId());
                        intent.putExtra("isType", "2");
                        intent.putExtra("userName", supportInfo.getUserNickName());
                        intent.putExtra("userImage", supportInfo.getUserHeadImage());
                        startActivity(intent);
                    }
                });
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rlv_online_support_img);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                // A null content list clears the nested adapter, so a recycled row does not keep
                // the previous question's items.
                if (item.getContentList() != null) {
                    showContentList(item, recyclerView, position);
                } else {
                    recyclerView.setAdapter(null);
                }
            }

        };
        LoadMoreWrapper<OnlineSupportQuestionInfo> wrapper = new LoadMoreWrapper<>(questionAdapter);
        myQuestionListview.setAdapter(wrapper);
    }

    /**
     * Binds one question's content items into the row's nested RecyclerView with a new adapter
     * each time. Type "1" shows text and type "2" shows an image. Both views are hidden first so a
     * recycled holder shows only the one matching its type; any other type shows neither.
     */
    private void showContentList(final OnlineSupportQuestionInfo question, RecyclerView recyclerView, final int index) {
        final List<OnlineSupportQuestionInfo.ContentListBean> contentListBeen = question.getContentList();
        final CommonAdapter<OnlineSupportQuestionInfo.ContentListBean> contentAdapter = new CommonAdapter<OnlineSupportQuestionInfo.ContentListBean>(activity, R.layout.activity_kaoshi_content_item, contentListBeen) {
            @Override
            protected void convert(ViewHolder holder, OnlineSupportQuestionInfo.ContentListBean item, int position) {
                holder.getView(R.id.content_text).setVisibility(View.GONE);
                holder.getView(R.id.content_img).setVisibility(View.GONE);
                // getQType() must not be null, since equals is called on it.
                if (item.getQType().equals("1")) {
                    TextView tv = holder.getView(R.id.content_text);
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(item.getQContent());
                } else if (item.getQType().equals("2")) {
                    ImageView iv = holder.getView(R.id.content_img);
                    iv.setVisibility(View.VISIBLE);
                    // The plain (unkeyed) tag holds the URL itself, and loadImage compares against
                    // it when the response arrives.
                    iv.setTag(item.getQContent());
                    if (item.getQContent() != null) {
                        loadImage(iv, item.getQContent());
                    }
                }
            }
        };
        LoadMoreWrapper<OnlineSupportQuestionInfo.ContentListBean> wrapper = new LoadMoreWrapper<>(contentAdapter);
        recyclerView.setAdapter(wrapper);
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
     * Downloads one content image. If the view's plain tag still equals url when the response
     * arrives, it decodes the image at full size, shows it and makes a tap open showFullImage with
     * that bitmap. Each call builds a new OkHttp client and Retrofit instance whose network
     * interceptor wraps the response body in ProgressResponseBody with an empty progress listener.
     * Failures and null bodies leave the view unchanged.
     */
    private void loadImage(final ImageView imageView, final String url) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppPrefs.getBaseUrl())
                .client(new OkHttpClient.Builder().addNetworkInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        okhttp3.Response originalResponse = chain.proceed(chain.request());
                        return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(),
                                new ProgressListener() {
                                    @Override
                                    public void onProgress(long bytesRead, long contentLength, boolean done) {
                                    }
                                })).build();
                    }
                }).build())
                .build();
        ApiService httpServiceOne = retrofit.create(ApiService.class);
        Call<ResponseBody> call = httpServiceOne.fetchUrl(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit on Android delivers enqueue callbacks on the main thread by default,
                // which is why views are updated directly here.
                if (response.body() != null) {
                    final InputStream inputStream = response.body().byteStream();
                    // If the row was rebound to another URL in the meantime, the response is
                    // dropped without decoding; the body is closed in both cases.
                    if (imageView != null && url.equals(imageView.getTag())) {
                        final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        imageView.setImageBitmap(bitmap);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showFullImage(bitmap);
                            }
                        });
                    }
                    response.body().close();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * gridview picks one of two modes. With a grid, each downloaded picture is added to the
     * caller's lists at full size and as a 70-pixel square thumbnail, and a SimpleAdapter over the
     * thumbnails goes into the grid once smallSizePictures holds finalKaoshiNum entries. Without a
     * grid, the picture goes into imageView if it passes the avatar tag check. Entries are
     * appended in arrival order, not request order: for three URLs the grid is set only when the
     * third response lands. Within this file only the imageView mode is called.
     */
    public void loadImages(final List<Map<String, Object>> bigSizePictures, final List<Map<String, Object>> smallSizePictures, final int finalKaoshiNum, final GridView gridview, final ImageView imageView, final String url) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppPrefs.getBaseUrl())
                .client(new OkHttpClient.Builder().addNetworkInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        okhttp3.Response originalResponse = chain.proceed(chain.request());
                        return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(),
                                new ProgressListener() {
                                    @Override
                                    public void onProgress(long bytesRead, long contentLength, boolean done) {
                                    }
                                })).build();
                    }
                }).build())
                .build();
        ApiService httpServiceOne = retrofit.create(ApiService.class);
        Call<ResponseBody> call = httpServiceOne.fetchUrl(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    final InputStream inputStream = response.body().byteStream();
                    if (gridview != null) {
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        // A failed decode gives a null bitmap, and scaleBitmap returns null for
                        // it.
                        Bitmap thumbnail = scaleBitmap(bitmap, 70);
                        Map<String, Object> smallPicture = new HashMap<String, Object>();
                        smallPicture.put("pic", thumbnail);
                        smallSizePictures.add(smallPicture);
                        Map<String, Object> bigPicture = new HashMap<String, Object>();
                        bigPicture.put("pic", bitmap);
                        bigSizePictures.add(bigPicture);
                        // This is an equality test, so the adapter is built exactly when the count
                        // reaches finalKaoshiNum; later additions do not rebuild it.
                        if (smallSizePictures.size() == finalKaoshiNum) {
                            imageAdapter = new SimpleAdapter(activity, smallSizePictures,
                                    R.layout.online_item_add_img, new String[]{"pic"}, new int[]{R.id.question_imageView});
                            // SimpleAdapter's default ImageView binding handles only resource ids
                            // and text, so this binder sets Bitmap values itself; returning false
                            // hands other cases back to the default.
                            imageAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
                                @Override
                                public boolean setViewValue(View view, Object data, String textRepresentation) {
                                    if ((view instanceof ImageView) && (data instanceof Bitmap)) {
                                        ImageView i = (ImageView) view;
                                        i.setImageBitmap((Bitmap) data);
                                        return true;
                                    }
                                    return false;
                                }
                            });
                            gridview.setAdapter(imageAdapter);
                        }

                    } else if (imageView != null && (imageView.getTag(R.id.civ_online_support_avatar) == null
                            || url.equals(imageView.getTag(R.id.civ_online_support_avatar)))) {
                        BitmapFactory.Options bmpFactory = new BitmapFactory.Options();
                        bmpFactory.inJustDecodeBounds = true;
                        bmpFactory.inSampleSize = 2;
                        bmpFactory.inJustDecodeBounds = false;
                        // inJustDecodeBounds is false again by the time decodeStream runs, so the
                        // stream is decoded once with inSampleSize 2, halving each side; for
                        // example, 200x200 becomes 100x100.
                        Bitmap bitmaps = BitmapFactory.decodeStream(inputStream, null, bmpFactory);
                        imageView.setImageBitmap(bitmaps);
                    }
                    response.body().close();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * @param bitmap 原图
     * @param edgeLength 希望得到的正方形部分的边长
     * @return 缩放截取正中部分后的位图。
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int edgeLength) {
        if (null == bitmap || edgeLength <= 0) {
            return null;
        }

        Bitmap result = bitmap;
        int widthOrg = bitmap.getWidth();
        int heightOrg = bitmap.getHeight();

        // Only images larger than edgeLength in both dimensions are changed; if either side is at
        // most edgeLength, the original bitmap object is returned as it is.
        if (widthOrg > edgeLength && heightOrg > edgeLength) {
            //压缩到一个最小长度是edgeLength的bitmap
            int longerEdge = (int) (edgeLength * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg));
            int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
            int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
            Bitmap scaledBitmap;

            // A failure while scaling or cropping returns null instead of a partial result.
            try {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            } catch (Exception e) {
                return null;
            }

            //从图中截取正中间的正方形部分。
            int xTopLeft = (scaledWidth - edgeLength) / 2;
            int yTopLeft = (scaledHeight - edgeLength) / 2;

            try {
                result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength);
                scaledBitmap.recycle();
            } catch (Exception e) {
                return null;
            }
        }

        return result;
    }

    /**
     * Shows a bitmap full screen inside a PhotoView in a dialog, and a tap on the photo dismisses
     * it; it is opened from the content-image click set in loadImage.
     */
    private void showFullImage(Bitmap bitmap) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        PhotoView photoView = new PhotoView(activity);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        photoView.setLayoutParams(params);
        photoView.setImageBitmap(bitmap);
        dialog.setContentView(photoView);
        dialog.show();
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                dialog.dismiss();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page-timing pair with onPageEnd in onPause; both calls use the same page name.
        MobclickAgent.onPageStart("OhterQuestionFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OhterQuestionFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view the base class returns and keeps the Unbinder so
        // onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (supportPresenter == null) {
            supportPresenter = new SupportListPresenter(this);
        }
        // Each refresh reloads with the same argument, and onResult then replaces the whole
        // adapter.
        supportPresenter.loadSupportList(0);
    }
}
