/*
 * Shows the past attempts at one exam paper. onCreate reads the paper id and type name from the
 * launching intent and binds the views; when the network is up, it creates a
 * KaoShiHistoryPresenter that loads the records and answers through the HistoryContract.View2
 * callbacks. showHistory fills the RecyclerView with one row per attempt and toggles an
 * empty-state layout. Tapping a row opens ZYTiKuKaoShiHistoryReportAvtivity with the record's id,
 * score and time spent, which is computed from its start and end timestamps. Pulling the list down
 * asks the same presenter to load again.
 */
package com.caldalia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.base.AppManager;
import com.caldalia.been.ZYKaoShiHistory;
import com.caldalia.config.AppPrefs;
import com.caldalia.presenter.KaoShiHistoryPresenter;
import com.caldalia.contract.HistoryContract;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.StatusBarUtils;
import com.caldalia.utils.CustomProgressDialog;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ZYTiKuKaoShiHistoryActivity extends Activity implements HistoryContract.View2 {

    /**
     * These fields are filled by ButterKnife.bind in initViews and stay null until then.
     */
    @BindView(R.id.fragment_kaoshi_history_class_list)
    RecyclerView kaoshiHistoryList;
    @BindView(R.id.store_kaoshi_history_ptr_frame)
    PtrFrameLayout storeHousePtrFrame;
    @BindView(R.id.kaoshi_history_list_back)
    LinearLayout backImage;

    private CustomProgressDialog loadingDialog;
    private Context context;
    private KaoShiHistoryPresenter presenter;
    /**
     * Zero when the intent has no paperId extra. It goes to the presenter and, as a string, to the
     * report screen.
     */
    private int paperId;
    private String paperTypeName;
    private RelativeLayout noDataLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        setContentView(R.layout.activity_kaoshi_history_layout);
        PushAgent.getInstance(this).onAppStart();
        context = this;
        // initViews must run before the back listener is set, because backImage is only assigned
        // by the binding it performs.
        initViews();
        paperId = getIntent().getIntExtra("paperId", 0);
        // Null when the extra is absent; it is only passed on to the report screen.
        paperTypeName = getIntent().getStringExtra("paperTypeName");
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without a connection no presenter is created, so the list stays empty and later pulls
        // load nothing until the activity is recreated.
        if (NetworkUtils.isNetworkConnected(this)) {
            presenter = new KaoShiHistoryPresenter(paperId, this);
            presenter.loadData();
        } else {
            Toast.makeText(this, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
        }

    }


    private void initViews() {
        ButterKnife.bind(this);
        initPtrFrame();

        loadingDialog = new CustomProgressDialog(context);
        kaoshiHistoryList.setLayoutManager(new LinearLayoutManager(context));
        kaoshiHistoryList.setItemAnimator(new DefaultItemAnimator());

        // Looked up directly instead of being bound; showHistory switches it between visible and
        // gone.
        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_history_layout);
    }




    private void initPtrFrame() {
        // Resistance makes the content move less than the finger. A refresh needs a pull of 1.2
        // header heights, and with pull-to-refresh off it starts on release rather than as soon as
        // that distance is reached.
        storeHousePtrFrame.setResistance(1.7f);
        storeHousePtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        storeHousePtrFrame.setDurationToClose(200);
        storeHousePtrFrame.setDurationToCloseHeader(1000);
        storeHousePtrFrame.setPullToRefresh(false);
        // Keeps the header on screen for the whole refresh instead of sliding it away.
        storeHousePtrFrame.setKeepHeaderWhenRefresh(true);

        final StoreHouseHeader header = new StoreHouseHeader(context);
        float density = this.getResources().getDisplayMetrics().density;
        // Converts 15 dp to pixels with rounding. For example, density 2.0 gives 15*2+0.5 = 30.5,
        // truncated to 30 px above and below the header text.
        header.setPadding(0, (int) (15 * density + 0.5f), 0, (int) (15 * density + 0.5f));
        header.initWithString("HISTORY");
        header.setTextColor(Color.RED);
        header.setBackgroundColor(Color.parseColor("#11000000"));
        storeHousePtrFrame.setHeaderView(header);
        storeHousePtrFrame.addPtrUIHandler(header);


        storeHousePtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull counts only when the list is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // the presenter only exists when there was a connection at start
                if (presenter != null) {
                    presenter.loadData();
                }
                // The header closes 150 ms after the pull, whether or not the load has finished.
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
        CustomProgressDialog.createAndShow(context,"加载中...",true,null);
    }

    @Override
    public void hideLoading() {
        loadingDialog.hide();
    }

    @Override
    public void showHistory(final ZYKaoShiHistory history) {
        // An empty list shows the no-data layout, and the adapter is still set, so any old rows
        // are replaced by none.
        if (history.getList().size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
        // A new adapter is built on each call, so every reload replaces the whole list. Both the
        // rows and the click handler read from this history object.
        CommonAdapter<ZYKaoShiHistory.ZYKaoShiHistoryBean> adapter = new CommonAdapter<ZYKaoShiHistory.ZYKaoShiHistoryBean>(context, R.layout.activity_kaoshi_history_item, history.getList()) {
            @Override
            protected void convert(ViewHolder holder, ZYKaoShiHistory.ZYKaoShiHistoryBean o, int poition) {
                // The title is the paper name shared by all attempts, while each row shows its own
                // end time and score.
                String title = history.getPaperName();
                String time = "" + o.getTime();
                holder.setText(R.id.kaoshi_history_title,title);
                holder.setText(R.id.kaoshi_history_time,time+"，得分"+o.getScore()+"分");
            }
        };
        kaoshiHistoryList.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // getTime serves as the attempt's end time, the same value shown in the row and
                // sent as reportTime.
                String startTime = history.getList().get(position).getStartTime();
                String endTime = history.getList().get(position).getTime();
                // For example, a start of 10:00:00 and an end of 10:12:05 on the same day give 725
                // s, shown as 12:05.
                String timeLong = formatUseTime(startTime,endTime);
                Intent intent = new Intent(context,ZYTiKuKaoShiHistoryReportAvtivity.class);
                intent.putExtra("ExamRecordId",history.getList().get(position).getExamRecordId());
                // The report loads the paper by this id (a String extra).
                intent.putExtra("PaperId",String.valueOf(paperId));
                intent.putExtra("reportTime",history.getList().get(position).getTime());
                intent.putExtra("useTime",timeLong);
                intent.putExtra("paperTypeName",paperTypeName);
                intent.putExtra("paperName",history.getPaperName());
                intent.putExtra("defen",history.getList().get(position).getScore());
                startActivity(intent);
            }
        });
    }


    @Override
    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String msg) {
        // Errors are not shown as a toast. The message is handed to
        // AppPrefs.redirectToLoginIfSignedIn along with the context.
        AppPrefs.redirectToLoginIfSignedIn(context, msg, 2);
    }

    /*
    * Time between two "yyyy-MM-dd HH:mm:ss" date strings, formatted by formatDuration; "00:00"
    * when either does not parse.
    * */
    public String formatUseTime(String timeStart, String timeEnd) {
        String str = null;
        Date d1;
        Date d2;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            d1 = format.parse(timeStart);
            d2 = format.parse(timeEnd);
        } catch (ParseException | NullPointerException e) {
            return formatDuration(0);
        }
        // Difference between end and start in milliseconds.
        long diff = d2.getTime() - d1.getTime();

        str = Long.toString(diff);
        // Dividing by 1000 keeps whole seconds and drops any fraction; for example, 725400 ms
        // becomes 725 s.
        int seconds = Integer.parseInt(str) / 1000;

        return formatDuration(seconds);
    }


    /**
     * Formats seconds as mm:ss below one hour and as hh:mm:ss from one hour up, padding each part
     * to two digits. For example, 7 gives 00:07, 75 gives 01:15 and 3725 gives 01:02:05; hours of
     * 100 or more print all their digits.
     */
    public static String formatDuration(int sec) {
        if (sec < 10) {
            return "00:0" + sec;
        } else if (sec < 60) {
            return "00:" + sec;
        } else if (sec < 60 * 60) {
            // Splits into whole minutes and remaining seconds; for example, 725 gives 12 and 5.
            int _m = sec / 60;
            int _s = sec - _m * 60;
            if (_m < 10) {
                return _s < 10 ? "0" + _m + ":0" + _s : "0" + _m + ":" + _s;
            }
            return _s < 10 ? _m + ":0" + _s : _m + ":" + _s;

        } else {
            // For example, 3725 gives 1 hour, (3725-3600)/60 = 2 minutes and 3725-3600-120 = 5
            // seconds.
            int _h = sec / 3600;
            int _m = (sec - _h * 3600) / 60;
            int _s = sec - _h * 3600 - _m * 60;
            if (_h < 10) {
                if (_m < 10) {
                    return _s < 10 ? "0" + _h + ":0" + _m + ":0" + _s : "0" + _h + ":0" + _m + ":" + _s;
                }
                return _s < 10 ? "0" + _h + ":" + _m + ":0" + _s : "0" + _h + ":" + _m + ":" + _s;
            } else {
                if (_m < 10) {
                    return _s < 10 ? _h + ":0" + _m + ":0" + _s : _h + ":0" + _m + ":" + _s;
                }
                return _s < 10 ? _h + ":" + _m + ":0" + _s : _h + ":" + _m + ":" + _s;
            }
        }

    }

    /**
     * Reports resume and pause to Umeng analytics so that time spent on this screen is counted.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
