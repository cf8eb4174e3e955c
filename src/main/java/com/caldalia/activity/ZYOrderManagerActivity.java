/*
 * Order screen with two tabs, unpaid and paid orders, each a fragment shown in a ViewPager that
 * the TabLayout follows. When started with the "isSuccess" extra set to 1, it asks the server for
 * a promotion for the order id saved under "zhifu_orderid" and, if the reply says to show it,
 * loads the reply's image URL into an overlay with Glide. The finish button opens MainActivity
 * with fragmentType 2 and closes this screen; the back bar only closes it.
 */
package com.caldalia.activity;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.been.ZYErWeiMa;
import com.bumptech.glide.Glide;
import com.caldalia.base.App;
import com.caldalia.base.AppManager;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.AspxObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.fragment.PaidOrderFragment;
import com.caldalia.fragment.UnpaidOrderFragment;
import com.caldalia.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class ZYOrderManagerActivity extends FragmentActivity{
    TabLayout tabLayout;
    ViewPager viewPager;
    private OrderPagerAdapter pagerAdapter;
    private UnpaidOrderFragment unpaidFragment ;
    private PaidOrderFragment paidFragment;
    private ImageView qrCodeImage;
    private RelativeLayout promotionLayout;
    /**
     * Read from "isSuccess"; only 1 triggers loadPromotion.
     */
    private int paymentResult;//支付结果

    /**
     * The order here sets the tab order: index 0 is unpaid and 1 is paid, matching titles in the
     * adapter.
     */
    private List<Fragment> fragments=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);

        setContentView(R.layout.activity_ordermanager);
        PushAgent.getInstance(this).onAppStart();//友盟统计

        // An absent extra yields 0, so a plain visit skips the promotion request.
        paymentResult=getIntent().getIntExtra("isSuccess",0);

            unpaidFragment= UnpaidOrderFragment.newInstance(null);
            paidFragment= PaidOrderFragment.newInstance(null);

        fragments.add(unpaidFragment);
        fragments.add(paidFragment);

        // The list is handed to the adapter by reference, not copied, so changes to fragments
        // change the pages.
        pagerAdapter=new OrderPagerAdapter(getSupportFragmentManager(),fragments);

        viewPager=(ViewPager) findViewById(R.id.download_tab_viewpager);
        tabLayout=(TabLayout) findViewById(R.id.download_tab);
        viewPager.setAdapter(pagerAdapter);
        // Runs after setAdapter so the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        qrCodeImage=(ImageView) findViewById(R.id.weweima_img);
        promotionLayout=(RelativeLayout)  findViewById(R.id.huodong_layout);

        promotionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拦截点击，不传给下层视图
            }
        });

        //完成按钮
        ((TextView)findViewById(R.id.zhufi_finish_but)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ZYOrderManagerActivity.this,MainActivity.class);
                // Tab 2 of MainActivity, using the same fragmentType extra that ZYLoginActivity
                // passes.
                intent.putExtra("fragmentType", 2);
                startActivity(intent);
                finish();
            }
        });

        //返回按钮
        ((LinearLayout)findViewById(R.id.order_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if(paymentResult==1){
            loadPromotion();//显示活动二维码
        }

    }

    class OrderPagerAdapter extends FragmentStatePagerAdapter{

        public List<Fragment> fragments;

        public OrderPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
            super(fm);
            this.fragments=fragments;
        }

        /**
         * Indexed by position in getPageTitle, so its length must match fragments; a third
         * fragment would throw ArrayIndexOutOfBoundsException there.
         */
        public String[] titles={"未支付订单","已支付订单"};

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null or empty list reports no pages instead of failing.
            if(fragments!=null&&fragments.size()>0){
            return fragments.size();
        }
            return 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged,
            // so all pages are rebuilt.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    public void loadPromotion() {

        RequestParams params = new RequestParams();
        params.addString("UserAuthKey", AppPrefs.getUserAuthkey());
        params.addString("UserTableId", AppPrefs.getUserTableId());
        // The order id comes from the stored preference, not from this activity's intent.
        params.addString("OrderId", AppPrefs.getString("zhifu_orderid"));

        params.addString("IsOnlyCode", "1");
        // Current time in milliseconds, sent as text.
        params.addString("TimeStamp", String.valueOf(System.currentTimeMillis()));
        String str = RequestParams.toJsonString(params);

        ApiService service = App.apiService(ApiService.class);
        // The reply reaches showPromotion through onReply; a failure is ignored, leaving the
        // overlay as the layout defines it.
        service.queryErWeiMa("Android.Users.GetFuNvHuoDong", "1", str)
                .compose(SchedulerTransformer.<ZYErWeiMa>applySchedulers())
                .subscribe(new AspxObserver<ZYErWeiMa>() {
                    @Override
                    protected void onFailure(String message) {
                    }

                    @Override
                    protected void onReply(ZYErWeiMa zyErWeiMas) {
                        showPromotion(zyErWeiMas);
                    }
                });
    }

    //显示活动二维码
    private void showPromotion(ZYErWeiMa zyErWeiMas){

        // Only the exact string "1" shows the overlay; null or any other value hides it and resets
        // the status bar color.
        if("1".equals(zyErWeiMas.getIsShowHuoDong())){
            promotionLayout.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(zyErWeiMas.getWebUrl()).into(qrCodeImage);
        }else{
            StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
            promotionLayout.setVisibility(View.GONE);
        }


    }


    //友盟统计 重写两个方法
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
