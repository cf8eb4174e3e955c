/*
 * Shows packages and their classes as groups and children in an expandable list with
 * pull-to-refresh. The presenter is built from the intent extras examId, prevLevelId and
 * currentLevel, and its data reaches the list through showClassList. Tapping a child either opens
 * another instance of this same activity for a deeper level or opens ZYCourseAvtivity with the
 * whole package and the child's index. packageList and classList are kept parallel, so entry i of
 * classList is the class list of package i, and the child click relies on that.
 */
package com.caldalia.activity;

import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.base.AppManager;
import com.caldalia.been.ZYClass;
import com.caldalia.adapter.ClassTypeAdapter;
import com.caldalia.presenter.ClassTypePresenter;
import com.caldalia.contract.ClassTypeContract;
import com.caldalia.config.AppPrefs;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.StatusBarUtils;
import com.caldalia.utils.CustomProgressDialog;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZYClassTypeActivity extends ExpandableListActivity implements ClassTypeContract.ClassTypeView{

    @BindView(R.id.no_classtype_data_layout)
    RelativeLayout noDataLayout;
    @BindView(R.id.classtype_list_back)
    LinearLayout backImage;
    @BindView(R.id.ptr_frame)
    PtrFrameLayout PtrFrame;

    private ClassTypePresenter classTypePresenter;
    private Context context;
    @BindView(android.R.id.list)
    ExpandableListView mListView;
    /**
     * One inner list per group, at the same index as its package in packageList.
     */
    private ArrayList<List<ZYClass.ClassBean>> classList;
    private ArrayList<ZYClass.PackageBean> packageList;
    private ClassTypeAdapter classTypeAdapter;
    private CustomProgressDialog loadingDialog;
    private int examId;
    private String examName;
    private int prevLevelId;
    private int currentLevel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        setContentView(R.layout.fragment_tingke_classtype_list_activity);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        context = this;

        Intent classTypeIntent = getIntent();
        examId = classTypeIntent.getIntExtra("examId",0);
        examName = classTypeIntent.getStringExtra("examName");
        prevLevelId = classTypeIntent.getIntExtra("prevLevelId",0);
        // A missing extra falls back to level 3, while examId and prevLevelId fall back to 0.
        currentLevel = classTypeIntent.getIntExtra("currentLevel",3);

        initViews();
        // Runs after initViews because the refresh handler calls classTypePresenter, which
        // initViews creates.
        initPtrFrame();
    }

    /**
     * 下拉刷新控件设置属性
     */
    private void initPtrFrame() {
        // 阻尼系数
        PtrFrame.setResistance(1.7f);
        //触发刷新时移动的位置距离界面上方高度
        PtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        //回弹时长
        PtrFrame.setDurationToClose(200);
        PtrFrame.setDurationToCloseHeader(1000);
        //下拉刷新
        PtrFrame.setPullToRefresh(false);
        //刷新时保持头部
        PtrFrame.setKeepHeaderWhenRefresh(true);
        final StoreHouseHeader header = new StoreHouseHeader(context);
        final float density = getResources().getDisplayMetrics().density;
        header.setPadding(0, (int) (15 * density + 0.5f), 0, (int) (15 * density + 0.5f));
        header.initWithString("ZYGK");
        header.setTextColor(Color.RED);
        header.setBackgroundColor(Color.parseColor("#11000000"));
        PtrFrame.setHeaderView(header);
        PtrFrame.addPtrUIHandler(header);
        PtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // As on the address screen, the header closes after a fixed 150 ms rather than
                // when the data arrives.
                classTypePresenter.refresh();
                ptrFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PtrFrame.refreshComplete();
                    }
                }, 150);

            }
        });
    }

    private void initViews() {
        loadingDialog=new CustomProgressDialog(context);

        packageList = new ArrayList<ZYClass.PackageBean>();
        classList = new ArrayList<List<ZYClass.ClassBean>>();

        // ExpandableListActivity returns the view whose id is android.R.id.list, so the layout
        // must contain that id.
        mListView = getExpandableListView();

        // The adapter starts without data and is filled later in showClassList through setPackages
        // and setClasses.
        classTypeAdapter = new ClassTypeAdapter(this,null,null);

        mListView.setAdapter(classTypeAdapter);

        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                ZYClass.ClassBean child = classList.get(groupPosition).get(childPosition);
                // A class type of "0" means one more level. For example, tapping a child whose
                // group has current id 15 and whose next level is 4 opens a new screen whose
                // presenter is built with (examId, 15, 4). Any other value opens the course
                // screen.
                if(child.getIsClassType().equals("0")){
                    Intent classTypeAvtivity=new Intent(ZYClassTypeActivity.this,ZYClassTypeActivity.class);
                    classTypeAvtivity.putExtra("examId",examId);
                    classTypeAvtivity.putExtra("prevLevelId",packageList.get(groupPosition).getCurrentId());
                    classTypeAvtivity.putExtra("currentLevel",child.getNextLevel());
                    startActivity(classTypeAvtivity);
                }else {
                    Intent courseIntent = new Intent(ZYClassTypeActivity.this, ZYCourseAvtivity.class);
                    courseIntent.putExtra("ExamId",examId);
                    // The package object is passed whole, so it must be Serializable at runtime or
                    // the cast throws. The course screen receives the exam id under the key
                    // "ExamId", not "examId".
                    courseIntent.putExtra("ClassTypeList",(Serializable)packageList.get(groupPosition));
                    courseIntent.putExtra("childPosition",childPosition);
                    startActivity(courseIntent);
                }
                // Returning true marks the click as handled, so the list does no further
                // processing.
                return true;
            }
        });

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        classTypePresenter = new ClassTypePresenter(examId,prevLevelId,currentLevel,this);
        classTypePresenter.loadClassTypes();

        // The check runs after the load has started. It only shows a toast and does not stop the
        // request.
        if(!NetworkUtils.isNetworkAvailable(context)){
            Toast.makeText(context, R.string.play_no_connect,Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick({R.id.classtype_list_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.classtype_list_back:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void showProgress(int buffered) {

    }

    @Override
    public Context getContext() {
        return context;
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
    public void showClassList(ZYClass classTypes) {

        // A null result is ignored, and the list already on screen stays.
        if (classTypes != null) {
            if(packageList !=null && packageList.size()>0){
                // Both lists are cleared together to keep their indexes aligned.
                packageList.clear();
                classList.clear();
            }
            packageList.addAll(classTypes.getPackageList());

            for (int i=0;i < packageList.size();i++){
                // For example, three packages produce three entries in classList at indexes 0 to
                // 2, matching the group positions.
                classList.add(packageList.get(i).getClassList());
            }

            // The adapter receives the same list objects, and notifyDataSetChanged redraws the
            // groups from them.
            classTypeAdapter.setPackages(packageList);
            classTypeAdapter.setClasses(classList);
            classTypeAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void showToast(String toastMessage) {
        Toast.makeText(context,toastMessage,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String errorMessage) {
        // Errors are handed to AppPrefs together with this screen's code 2.
        AppPrefs.redirectToLoginIfSignedIn(context, errorMessage, 2);
    }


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
