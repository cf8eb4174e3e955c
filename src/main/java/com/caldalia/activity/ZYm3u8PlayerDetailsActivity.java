/*
 * Plays one lesson video in VideoPlayView, starting at the position given in the intent, with
 * alternative URLs for other definitions. After a 5-second delay and then every 30 seconds, a
 * Timer posts message 1 to progressHandler on the main thread. For non-trial lessons with a
 * network, the handler takes the player position scaled by playback speed, stores it locally for
 * offline lessons, and reports it through UploadDurationPresenter. onPause makes the same report.
 * The presenter answers through showMessage, which stops the timer, and showError. onResume seeks
 * back to the saved position, and onDestroy cancels the timer and releases the player.
 */
package com.caldalia.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;
import com.caldalia.R;
import com.caldalia.config.AppPrefs;
import com.caldalia.been.ZYUploadCurrDuration;
import com.caldalia.contract.UploadDurationContract;
import com.caldalia.presenter.UploadDurationPresenter;
import com.caldalia.provider.LocalDao;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.zytv.danmaku.ijk.media.view.VideoPlayView;

import java.util.Timer;
import java.util.TimerTask;

public class ZYm3u8PlayerDetailsActivity extends AppCompatActivity implements UploadDurationContract.View2{

    private VideoPlayView playerView;
    private RelativeLayout container;

    private boolean isLive;
    private String lessonName;
    /**
     * Starts from the "currPosition" extra; the timer and onPause overwrite it with the position
     * times playback speed (60000 at 1.5x gives 90000), and onResume seeks to it.
     */
    private int currentPosition;
    private int lessonId;
    private boolean isTrial = false;//是否是试听
    private int localType;//0-线上，1-线下


    private String videoPath = "";//视频地址
    private String highPath = "";
    private String midPath="";
    private String onePointFivePath="";
    private String twoXPath="";

    private boolean hasStarted = false;
    /*进行播放进度的上传*/
    private UploadDurationPresenter progressReporter;


    //=================================
    /*锁定播放状态*/
    private boolean isActive = true;

    //=================================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m3u8_video_layout);
        com.umeng.message.PushAgent.getInstance(this).onAppStart();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Extras are read before initPlayer because the player and presenter are built from them.
        // The timer is scheduled after initPlayer, so progressReporter already exists when the
        // first tick arrives 5 seconds later.
        readIntentExtras();
        initPlayer();
        progressTimer.schedule(progressTask, 5000, 30*1000);
        /*设置允许移动网络播放*/
        if(!NetworkUtils.isNetworkAvailable(ZYm3u8PlayerDetailsActivity.this)){
            AppPrefs.setPlayTimeValue(false);
        }
    }

    //=================================================================================================
    /*读取传递的参数*/
    private void readIntentExtras() {
        isLive = getIntent().getBooleanExtra("isLive", false);
        lessonName = getIntent().getStringExtra("lessonName");
        currentPosition = getIntent().getIntExtra("currPosition", 0);
        lessonId = getIntent().getIntExtra("lessonId", 0);

        int classId = getIntent().getIntExtra("classId", 0);
        localType = getIntent().getIntExtra("isLocal", 0);

        //--------------------------------
        isTrial = classId == -1;
        if(localType != 1){
            // Marks online playback for any localType other than 1; onDestroy always sets it back
            // to "0".
            AppPrefs.setPlayOnline("1");
        }
        //--------------------------------
        videoPath = getIntent().getStringExtra("strVideoPath");
        highPath=getIntent().getStringExtra("highPath");
        midPath=getIntent().getStringExtra("midPath");
        onePointFivePath=getIntent().getStringExtra("onePointHalfPath");
        twoXPath=getIntent().getStringExtra("twoPath");
    }
    //============================================================
    /*启动播放器*/
    private void initPlayer() {
        playerView = (VideoPlayView) findViewById(R.id.view_m3u8_player);
        playerView.setIsLocal(localType == 1);
        playerView.setIsShiTing(isTrial);
        playerView.setTitle(lessonName).playUrlAt(videoPath, currentPosition);
        playerView.setDefinitionUrls(highPath,midPath,onePointFivePath,twoXPath);
        playerView.setScaleType("");
        playerView.setExtraParams(0, playerView.getMeasuredHeight());//初始化播放器时，竖屏模式下设置宽高
        // The presenter gets the duration as it stands at this point, the starting position, the
        // lesson id, and this activity as the view it reports back to.
        progressReporter = new UploadDurationPresenter(playerView.getDuration(), currentPosition, lessonId, this);
    }
    //===========================================================================
    //===============================================
    /*处理消息队列*/
    //===============================================
    Handler progressHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                /*进行播放进度记录*/
                if(!isTrial){
                    if(!NetworkUtils.isNetworkAvailable(ZYm3u8PlayerDetailsActivity.this)){
                        return;
                    }
                    /*传递参数表*/
                    String strVideoTime="";
                    double speed = playerView.getPlayBeishu();
                    // Scales the raw player position by the speed factor before storing and
                    // reporting it.
                    currentPosition = (int)(playerView.getCurrentPosition()*speed);

                    if(localType==1){
                        strVideoTime="";
                        // Offline lessons also save duration and position locally before the same
                        // report is sent.
                        LocalDao.setPlayInfo(ZYm3u8PlayerDetailsActivity.this,lessonId,String.valueOf(playerView.getDuration()),currentPosition);
                    }

                    progressReporter.updateProgress(currentPosition, strVideoTime, playerView.getDuration());
                    progressReporter.release();
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * One background thread drives the ticks; it is cancelled in showMessage and onDestroy, and a
     * cancelled Timer cannot be scheduled again.
     */
    Timer progressTimer=new Timer();;
    TimerTask progressTask=new TimerTask() {
        @Override
        public void run() {
            Message msg=new Message();
            msg.what=1;
            progressHandler.sendMessage(msg);
        }
    };

    //===========================================================================
    /*UI层从服务端接收到的，处理逻辑层的修改*/
    //===========================================================================
    @Override
    public void showMessage(String message) {
        // Stops further progress ticks for the rest of this activity before passing the server
        // message on.
        progressTimer.cancel();
        AppPrefs.redirectToLoginIfSignedIn(this, message, 2);
    }

    @Override
    public void showUploadResult(ZYUploadCurrDuration result) {

    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    //===========================================================================
    /*生命周期*/
    //===========================================================================
    @Override
    protected void onResume() {
        super.onResume();
        //===================
        /*网络播放承载*/
        if(playerView!= null && !isTrial) {
            // Resumes from the last saved or reported position; trial lessons leave the player
            // where it is.
            playerView.seekAndShow(currentPosition, true);//下次播放进度
        }
        playerView.onHostResume();//恢复播放播放
        /*播放状态记录*/
        isActive = true;
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(playerView == null){
            return;
        }
        //=======================================
        /*记录播放进度*/
        if(playerView.getCurrentPosition()>0){
            currentPosition = playerView.getCurrentPosition();
        }
        playerView.pausePlayback();//暂停视频的播放

        if(!isTrial && isActive) {
            if(!NetworkUtils.isNetworkAvailable(this)){
                return;
            }

            String strVideoTime="";
            double speed = playerView.getPlayBeishu();
            currentPosition = (int)(playerView.getCurrentPosition()*speed);

            if(localType==1){
                strVideoTime="";
                LocalDao.setPlayInfo(ZYm3u8PlayerDetailsActivity.this,lessonId,String.valueOf(playerView.getDuration()),currentPosition);
            }

            progressReporter.updateProgress(currentPosition, strVideoTime, playerView.getDuration());
            progressReporter.release();
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        isActive = false;
        // The timer is cancelled before the player is released, so no new tick starts after
        // release.
        progressTimer.cancel();
        playerView.release();//释放播放器资源
        /*移除本地当前播放信息*/
        AppPrefs.setPlayOnline("0");

        playerView.releaseVideo();
        super.onDestroy();
    }

    /**
     * 横竖屏切换的时候，activity不会重新走生命周期,在这横竖屏的时候同步一下播放器的布局
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The activity is not recreated on rotation, so the player gets the new configuration here
        // to redo its layout.
        if (playerView != null)
            playerView.onConfigurationChanged(newConfig);
    }

    /*播放器先处理返回键*/
    @Override
    public void onBackPressed() {
        if (playerView != null)
            if (playerView.exitFullScreenIfNeeded()) {
                return;
            }
        super.onBackPressed();
    }
}
