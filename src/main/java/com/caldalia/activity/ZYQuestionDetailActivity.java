/*
 * Shows one question and its replies. On creation it reads the question passed in the launching
 * intent and gives its id to a QuestionDetailPresenter, which answers through the view callbacks.
 * showDetail then builds a reply list in which each row holds a nested list of text and image
 * parts. Pull-to-refresh and a successful follow-up screen both call loadDetail again, which
 * replaces the whole adapter. Like toggles and image downloads bypass the presenter: likes use the
 * shared API service, and each image uses its own Retrofit client whose response body is decoded
 * into a bitmap.
 */
package com.caldalia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.base.AppManager;
import com.caldalia.been.ZYMyQuestion;
import com.caldalia.been.ZYMyQuestionDetial;
import com.caldalia.base.App;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.contract.QuestionContract;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.photoview.PhotoView;
import com.caldalia.photoview.PhotoViewAttacher;
import com.caldalia.presenter.QuestionDetailPresenter;
import com.caldalia.service.ProgressListener;
import com.caldalia.service.ProgressResponseBody;
import com.caldalia.utils.CustomProgressDialog;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.StatusBarUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Retrofit;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZYQuestionDetailActivity extends Activity implements QuestionContract.QuestionDetailView {


    @BindView(R.id.question_detial_back)
    LinearLayout backImage;

    @BindView(R.id.avtivity_myquestiondetial_list)
    RecyclerView QmuestionDetialListview;

    @BindView(R.id.store_house_ptr_frame_myquestion_detial)
    PtrFrameLayout storeHousePtrFrame;

    private CustomProgressDialog loadingDialog;

    /**
     * Taken from the intent extra "questionBeen"; its id keys every detail load and is also sent
     * to the follow-up screen.
     */
    private ZYMyQuestion.ZYMyQuestionBeen question;

    /**
     * Read from the "other_question" extra, defaulting to false; it only selects the action string
     * handed to the presenter.
     */
    private boolean isOtherQuestion;

    /**
     * Replaced by a new adapter on each showDetail call, so a reload rebuilds every row rather
     * than updating existing ones.
     */
    private CommonAdapter<ZYMyQuestionDetial.ZYMyQuestionDetialBeen> adapter;

    /**
     * Created once in initViews and reused by the first load, by pull-to-refresh and by the
     * follow-up result.
     */
    private QuestionDetailPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        setContentView(R.layout.activity_questiondetial_list);
        PushAgent.getInstance(this).onAppStart();
        // Must run after setContentView, because ButterKnife can only bind views that this layout
        // has already inflated.
        initViews();
    }

    private void initViews() {
        // Binding comes first: initRefreshHeader and the list setup below use the bound fields,
        // which stay null until this call.
        ButterKnife.bind(this);
        initRefreshHeader();

        QmuestionDetialListview.setLayoutManager(new LinearLayoutManager(this));
        QmuestionDetialListview.setItemAnimator(new DefaultItemAnimator());
        Intent intent = getIntent();
        isOtherQuestion = intent.getBooleanExtra("other_question", false);
        // The intent must carry a serializable "questionBeen"; the presenter construction below
        // calls getQuestionId on it directly.
        question = (ZYMyQuestion.ZYMyQuestionBeen) intent.getSerializableExtra("questionBeen");
        loadingDialog = new CustomProgressDialog(this);
        String accessAction = "";
        if (isOtherQuestion) {
            accessAction = "";
        } else {
            accessAction = "Android.Users.GetUserQuestionDetail";
        }
        backImage.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                finish();

            }

        });

        // The first load starts here. A missing connection only adds a toast after the request is
        // issued; it does not stop the request.
        presenter = new QuestionDetailPresenter(accessAction, question.getQuestionId(), this);
        presenter.loadDetail();
        if (!NetworkUtils.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
        }

    }

    private void initRefreshHeader() {
        // header
        storeHousePtrFrame.setResistance(1.7f);
        // Resistance 1.7 makes the header follow the finger more slowly, and a release counts as a
        // refresh once the pull reaches 1.2 times the header height.
        storeHousePtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        storeHousePtrFrame.setDurationToClose(200);
        storeHousePtrFrame.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh starts when the finger is released past the
        // threshold rather than during the pull, and the header stays visible while refreshing.
        storeHousePtrFrame.setPullToRefresh(false);
        storeHousePtrFrame.setKeepHeaderWhenRefresh(true);

        final StoreHouseHeader header = new StoreHouseHeader(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Converts 15 dp to whole pixels. For example, density 2.0 gives 30.5, which the cast
        // truncates to 30 px of top and bottom padding.
        int padding = (int) (dm.density * 15 + 0.5f);
        header.setPadding(0, padding, 0, padding);
        header.initWithString("DAYI");
        header.setTextColor(Color.RED);
        header.setBackgroundColor(Color.parseColor("#11000000"));

        storeHousePtrFrame.setHeaderView(header);
        // The header is both the displayed view and a UI handler, so it receives pull progress to
        // animate its text.
        storeHousePtrFrame.addPtrUIHandler(header);

        storeHousePtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the content is scrolled to its top; otherwise a
                // downward drag scrolls the list instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.loadDetail();
                // The header closes 150 ms after the reload is requested, whether or not the
                // presenter has delivered new data by then.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        storeHousePtrFrame.refreshComplete();
                    }
                }, 150);
            }
        });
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
    public void showDetail(ZYMyQuestionDetial questionDetial) {
        // The detail's reply list becomes the adapter data; each row inflates the reply item
        // layout and convert fills it.
        adapter = new CommonAdapter<ZYMyQuestionDetial.ZYMyQuestionDetialBeen>(this, R.layout.activity_questiondetial_item, questionDetial.getReplyList()) {
            @Override
            protected void convert(ViewHolder holder, final ZYMyQuestionDetial.ZYMyQuestionDetialBeen bean, int position) {
                final ZYMyQuestionDetial.ZYMyQuestionDetialBeen item = bean;
                TextView titleText = (TextView) holder.getView(R.id.dayi_detial_title_item);
                // Visibility is set in both branches because rows are recycled and would otherwise
                // keep the state of an earlier reply.
                if (!TextUtils.isEmpty(item.getQuestionTitle())) {
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setText(item.getQuestionTitle());
                } else {
                    titleText.setVisibility(View.GONE);
                }
                final LinearLayout zhuiwen_layout = (LinearLayout) holder.getView(R.id.question_zhuiwen_layout);
                final View question_view = (View) holder.getView(R.id.question_view);
                // The follow-up controls and their divider appear only for replies whose replay
                // flag equals 1.
                if (item.getIsReplay() == 1) {
                    zhuiwen_layout.setVisibility(View.VISIBLE);
                    question_view.setVisibility(View.VISIBLE);
                } else {
                    zhuiwen_layout.setVisibility(View.GONE);
                    question_view.setVisibility(View.GONE);
                }
                holder.setText(R.id.dayi_detial_username_item, item.getUserNickName());
                holder.setText(R.id.dayi_detial_time_item, item.getTime());
                ImageView icon = (ImageView) holder.getView(R.id.dayi_detial_icon_img_item);
                String iconUrl = item.getUserHeadImage();
                // The default avatar is set first so a recycled row never shows the previous
                // reply's picture. The tag records the URL this row now expects, and loadImageInto
                // applies a response only when its URL matches the tag.
                icon.setImageResource(R.drawable.mine_icon_default_avatar);
                icon.setTag(iconUrl == null ? "" : iconUrl);
                if (!TextUtils.isEmpty(iconUrl)) {
                    // Uses only the single-image branch of loadImageInto: the grid and both lists
                    // are null and count is 0.
                    loadImageInto(null, null, 0, null, icon, iconUrl);
                }

                RecyclerView exam_content_list = (RecyclerView) holder.getView(R.id.dayi_detial_content_list);
                exam_content_list.setLayoutManager(new LinearLayoutManager(mContext));
                exam_content_list.setItemAnimator(new DefaultItemAnimator());
                // Every row gets its own nested list; it stays without an adapter when the reply
                // has no content parts.
                if (item.getSbjContentList() != null) {
                    setupContentList(item, exam_content_list);
                }

                final TextView likeText = (TextView) holder.getView(R.id.question_dianzan_text);
                final ImageView likeIcon = (ImageView) holder.getView(R.id.question_zan);
                // A userStar of 0 shows the unliked state; any other value shows the liked state.
                if (item.getUserStar() == 0) {
                    likeText.setText("点赞");
                    likeText.setTextColor(getResources().getColor(R.color.actionsheet_gray));
                    likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.question_zan));
                } else {
                    likeText.setText("取消点赞");
                    likeText.setTextColor(getResources().getColor(R.color.blue));
                    likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.question_dianzan));
                }

                holder.getView(R.id.question_dianzan_relativlayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current label decides the request: "点赞" sends star 5 (like) and any
                        // other label sends star 0 (unlike). The label only changes after the
                        // server answers.
                        if (likeText.getText().equals("点赞")) {
                            likeQuestion(likeIcon, likeText, item.getQuestionId(), 5);
                        } else {
                            likeQuestion(likeIcon, likeText, item.getQuestionId(), 0);
                        }
                    }
                });


                holder.getView(R.id.question_zhuiwen_relativlayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the page's question id, not the reply's. Request code 1 is
                        // matched in onActivityResult, which reloads when the screen returns
                        // result 2.
                        Intent intent = new Intent(ZYQuestionDetailActivity.this, ZYZhuiWenActivity.class);
                        intent.putExtra("QId", question.getQuestionId());
                        startActivityForResult(intent, 1);
                    }
                });


            }
        };

        LoadMoreWrapper mAdapter = new LoadMoreWrapper(adapter);
        QmuestionDetialListview.setAdapter(mAdapter);
    }

    /**
     * Fills a reply's nested list from its content parts; each part's type code marks it as text
     * or as an image URL.
     */
    private void setupContentList(ZYMyQuestionDetial.ZYMyQuestionDetialBeen question, RecyclerView exam_content_list) {
        List<ZYMyQuestionDetial.ZYMyQuestionDetialListBeen> sbjContentList = question.getSbjContentList();
        CommonAdapter<ZYMyQuestionDetial.ZYMyQuestionDetialListBeen> zyMyQuestionListAdapter = new CommonAdapter<ZYMyQuestionDetial.ZYMyQuestionDetialListBeen>(this, R.layout.activity_kaoshi_content_item, sbjContentList) {
            @Override
            protected void convert(ViewHolder holder, ZYMyQuestionDetial.ZYMyQuestionDetialListBeen bean, int position) {
                ZYMyQuestionDetial.ZYMyQuestionDetialListBeen item = bean;
                // Type "1" shows text, type "2" treats the content as an image URL for loadImage,
                // and any other type hides both views.
                if (item.getQType().equals("1")) {
                    TextView contentText = (TextView) holder.getView(R.id.content_text);
                    contentText.setVisibility(View.VISIBLE);
                    contentText.setText(item.getQContent());
                    holder.getView(R.id.content_img).setVisibility(View.GONE);
                } else if (item.getQType().equals("2")) {
                    ImageView imageView = (ImageView) holder.getView(R.id.content_img);
                    imageView.setVisibility(View.VISIBLE);
                    holder.getView(R.id.content_text).setVisibility(View.GONE);
                    if (item.getQContent() != null) {
                        loadImage(imageView, item.getQContent());
                    }
                } else {
                    holder.getView(R.id.content_text).setVisibility(View.GONE);
                    holder.getView(R.id.content_img).setVisibility(View.GONE);
                }
            }
        };

        LoadMoreWrapper mAdapter = new LoadMoreWrapper(zyMyQuestionListAdapter);
        exam_content_list.setAdapter(mAdapter);
        // Tapping a part does nothing here; image taps are handled by the listener loadImage sets.
        // Returning false leaves long clicks unconsumed.
        zyMyQuestionListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDialog(String msg) {
        // Presenter messages go to the login redirect helper with code 7, the same call made when
        // a like request returns error code 100.
        AppPrefs.redirectToLoginIfSignedIn(this, msg, 7);
    }

    /**
     * Sends the stored user auth fields, the question id and the star value as a JSON body under
     * the UserStar action. When the server answers, the label, colour and icon are set from star:
     * 5 gives the liked state and any other value the unliked state.
     */
    public void likeQuestion(final ImageView likeIcon, final TextView likeText, int questionId, final int star) {
        RequestParams params = new RequestParams();
        params.addString("UserAuthKey", AppPrefs.getUserAuthkey());
        params.addString("UserTableId", AppPrefs.getUserTableId());
        params.addString("UserGroupId", AppPrefs.getUserGroupId());
        params.addInt("QId", questionId);
        params.addInt("QStar", star);
        String body = RequestParams.toJsonString(params);
        ApiService apiService = App.apiService(ApiService.class);
        // Reuses queryQuestionDetail with another action name, so the reply is parsed as a
        // question detail and only its error code and message are read.
        apiService.queryQuestionDetail("Android.Users.UserStar", "1", body)
                .compose(SchedulerTransformer.<ZYMyQuestionDetial>applySchedulers()).subscribe(new Observer<ZYMyQuestionDetial>() {
            @Override

            public void onSubscribe(Disposable disposable) {

            }

            @Override

            public void onNext(ZYMyQuestionDetial value) {

                onLikeResult(value);// 获取服务器返回的结果

            }

            public void onLikeResult(ZYMyQuestionDetial bean) {
                // Error code 100 triggers the login redirect instead of a state change, so the
                // like view keeps its previous look.
                if ("100".equals(bean.geterrCode())) {
                    AppPrefs.redirectToLoginIfSignedIn(ZYQuestionDetailActivity.this, bean.geterrMsg(), 7);
                } else {
                    if (star == 5) {
                        likeText.setText("取消点赞");
                        likeText.setTextColor(getResources().getColor(R.color.blue));
                        likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.question_dianzan));
                    } else {
                        likeText.setText("点赞");
                        likeText.setTextColor(getResources().getColor(R.color.actionsheet_gray));
                        likeIcon.setImageDrawable(getResources().getDrawable(R.drawable.question_zan));
                    }
                }
            }

            @Override

            public void onError(Throwable e) {
                e.printStackTrace();

                // For HTTP errors, only status 500 or 404 shows a toast; any other status ends
                // after the stack trace is printed.
                if (e instanceof HttpException) {
                    int statusCode = ((HttpException) e).code();
                    if (statusCode == 500 || statusCode == 404)
                        Toast.makeText(ZYQuestionDetailActivity.this, "服务器出错", Toast.LENGTH_SHORT).show();
                } else if (e instanceof ConnectException) {
                    Toast.makeText(ZYQuestionDetailActivity.this, "网络断开,请打开网络!", Toast.LENGTH_SHORT).show();
                } else if (e instanceof SocketTimeoutException) {
                    Toast.makeText(ZYQuestionDetailActivity.this, "网络连接超时!!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ZYQuestionDetailActivity.this, "发生未知错误", Toast.LENGTH_SHORT).show();

                }

            }

            @Override

            public void onComplete() {

            }

        });

    }

    /**
     * Builds a fresh Retrofit client on the configured base URL for every call. The network
     * interceptor wraps each body in ProgressResponseBody with a listener that ignores progress. A
     * successful response is decoded at full size, shown, and kept for a tap that opens the
     * full-screen viewer. A failure leaves the view unchanged.
     */
    private void loadImage(final ImageView imageView, String imgUrl) {


        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(AppPrefs.getBaseUrl());
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), new ProgressListener() {
                            @Override
                            public void onProgress(long bytesRead, long contentLength, boolean done) {

                            }
                        }))
                        .build();
            }
        });
        builder.client(clientBuilder.build());
        Retrofit mTWeikeRetrofit = builder.build();
        ApiService mService = mTWeikeRetrofit.create(ApiService.class);
        Call<ResponseBody> callapi = mService.fetchUrl(imgUrl);
        callapi.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {


                // A null body skips decoding. A stream that is not an image makes decodeStream
                // return null, which clears the view.
                if (response.body() != null) {
                    InputStream is = response.body().byteStream();
                    if (imageView != null) {
                        final Bitmap bitmap = BitmapFactory.decodeStream(is);
                        imageView.setImageBitmap(bitmap);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showFullImage(bitmap);

                            }
                        });

                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    //解析返回图片的二进制流
    public void loadImageInto(final List<Map<String, Object>> imageList_unAdd, final List<Map<String, Object>> imageList, final int count, final GridView gridView, final ImageView imageView, final String url) {


        // Uses the same per-call client as loadImage. The response callback then works in one of
        // two modes, chosen by whether gridView is null.
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(AppPrefs.getBaseUrl());
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), new ProgressListener() {
                            @Override
                            public void onProgress(long bytesRead, long contentLength, boolean done) {

                            }
                        }))
                        .build();
            }
        });
        builder.client(clientBuilder.build());
        Retrofit mTWeikeRetrofit = builder.build();
        ApiService mService = mTWeikeRetrofit.create(ApiService.class);
        Call<ResponseBody> callapi = mService.fetchUrl(url);
        callapi.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {


                if (response.body() != null) {
                    InputStream is = response.body().byteStream();


                    // Grid mode: each response appends a 70-pixel square thumbnail to imageList
                    // and the full bitmap to imageList_unAdd. Both lists therefore grow together,
                    // in the order responses arrive.
                    if (gridView != null) {

                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        //压缩
                        final Bitmap compressBitmap = compressBitmap(bitmap, 70);
                        Map<String, Object> imageMap = new HashMap<String, Object>();
                        imageMap.put("pic", compressBitmap);
                        imageList.add(imageMap);


                        Map<String, Object> imageOld = new HashMap<String, Object>();
                        imageOld.put("pic", bitmap);
                        imageList_unAdd.add(imageOld);

                        // Checked after each append, so the grid is built only when the number of
                        // thumbnails reaches count. If a request fails, the size stays below count
                        // and the grid is not touched.
                        if (imageList.size() == count) {
                            SimpleAdapter simpleAdapter = new SimpleAdapter(ZYQuestionDetailActivity.this, imageList, R.layout.online_item_add_img, new String[]{"pic"}, new int[]{R.id.question_imageView});
                            // SimpleAdapter has no default binding for a Bitmap, so this binder
                            // sets it on the ImageView directly and returns true. Returning false
                            // leaves any other value to the default binding.
                            simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
                                @Override
                                public boolean setViewValue(View view, Object data, String textRepresentation) {
                                    if (view instanceof ImageView && data instanceof Bitmap) {
                                        ImageView i = (ImageView) view;
                                        i.setImageBitmap((Bitmap) data);
                                        return true;
                                    }
                                    return false;
                                }
                            });
                            gridView.setAdapter(simpleAdapter);
                            gridView.setVisibility(View.VISIBLE);
                        }


                    } else if (imageView != null && (imageView.getTag() == null || imageView.getTag().equals(url))) {
                        // Single-image mode applies the result only while the view's tag is null
                        // or still equals this URL, so a recycled row rebound to another avatar
                        // ignores the earlier response. The sample size of 10 decodes a bitmap
                        // shrunk on each side.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        options.inSampleSize = 10;
                        options.inJustDecodeBounds = false;
                        Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
                        imageView.setImageBitmap(bitmap);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    /**
     * Scales the shorter side to scale pixels, keeping the aspect ratio, then cuts out the centred
     * scale-by-scale square. Example: 300x200 with scale 70 gives tempW = 300*70/200 = 105, a
     * 105x70 bitmap, left = 17, and a 70x70 crop starting at x 17. A null input, a scale of 0 or
     * less, or an exception while scaling or cropping returns null. Only the intermediate bitmap
     * is recycled, never the input.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int scale) {
        if (bitmap == null || scale <= 0) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap bitmapScale = null;
        // Both sides must exceed scale; for example, 70x500 with scale 70 fails this test.
        if (w > scale && h > scale) {
            if (w > h) {
                int tempW = Math.max(w, h) * scale / Math.min(w, h);
                try {
                    bitmapScale = Bitmap.createScaledBitmap(bitmap, tempW, scale, true);
                } catch (Exception e) {
                    return null;
                }
                int left = (tempW - scale) / 2;
                if (bitmapScale != null) {
                    try {
                        Bitmap bitmapCut = Bitmap.createBitmap(bitmapScale, left, 0, scale, scale);
                        bitmapScale.recycle();
                        bitmapScale = null;
                        return bitmapCut;
                    } catch (Exception e) {
                        return null;
                    }
                }
            } else if (w < h) {
                // Mirrors the landscape branch: 200x300 with scale 70 gives tempH 105, top 17, and
                // a 70x70 crop starting at y 17.
                int tempH = Math.max(w, h) * scale / Math.min(w, h);
                try {
                    bitmapScale = Bitmap.createScaledBitmap(bitmap, scale, tempH, true);
                } catch (Exception e) {
                    return null;
                }
                int top = (tempH - scale) / 2;
                if (bitmapScale != null) {
                    try {
                        Bitmap bitmapCut = Bitmap.createBitmap(bitmapScale, 0, top, scale, scale);
                        bitmapScale.recycle();
                        bitmapScale = null;
                        return bitmapCut;
                    } catch (Exception e) {
                        return null;
                    }
                }
            } else {
                try {
                    // A square input scales straight to scale by scale, so the crop from 0,0
                    // copies the whole scaled bitmap.
                    bitmapScale = Bitmap.createScaledBitmap(bitmap, scale, scale, true);
                } catch (Exception e) {
                    return null;
                }
                try {
                    Bitmap bitmapCut = Bitmap.createBitmap(bitmapScale, 0, 0, scale, scale);
                    bitmapScale.recycle();
                    bitmapScale = null;
                    return bitmapCut;
                } catch (Exception e) {
                    return null;
                }
            }
            // Reached only when a non-square branch ends with bitmapScale still null.
            return null;
        }
        // too small to crop: returned unchanged
        return bitmap;
    }


    /**
     * Shows the bitmap in a full-screen, untitled dialog filled by a PhotoView; a tap on the photo
     * dismisses the dialog.
     */
    private void showFullImage(Bitmap bitmap) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        PhotoView image = new PhotoView(this);
        image.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        image.setImageBitmap(bitmap);
        dialog.setContentView(image);
        dialog.show();
        image.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View photoView, float x, float y) {
                dialog.dismiss();

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 2 for request 1 reloads the detail; any other result leaves the list as it
        // is.
        if (resultCode == 2 && requestCode == 1) {
            presenter.loadDetail();
        }
    }

    //友盟统计
    @Override
    public void onResume() {
        super.onResume();
        // Each resume report is matched by the pause report below, so the analytics session for
        // this screen opens and closes with its visibility.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
