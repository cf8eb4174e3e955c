/*
 * Lets the user pick a course directory from a tree up to four levels deep, using four ListViews
 * named continent, country, province and city. CoursePresenter2 loads the tree and calls
 * showCourse, which fills the first level. Tapping a node that has no children finishes the
 * activity with result code 2 and the node's DirName and DirID. Tapping any other node fills the
 * next level and hides the deeper ones. The four ArrayLists are handed to their adapters and
 * refilled in place, and a tap on the fourth level always returns its choice.
 */
package com.caldalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.caldalia.R;
import com.caldalia.adapter.CourseAdapter;
import com.caldalia.base.AppManager;
import com.caldalia.been.ZYGanXinQUCourse;
import com.caldalia.presenter.CoursePresenter2;
import com.caldalia.contract.CourseContract2;
import com.caldalia.utils.NetworkUtils;
import com.caldalia.utils.StatusBarUtils;

import java.util.ArrayList;

/**
 * 感兴趣的主干课程
 */
public class ZYGanXinQuCourseActivity extends Activity implements CourseContract2.CourseView {

    private ListView continentList;
    private ListView countryList;
    private ListView provinceList;
    private ListView cityList;
    private LinearLayout countryLayout;
    private LinearLayout provinceLayout;
    private LinearLayout cityLayout;

    private CoursePresenter2 presenter;

    private CourseAdapter continentAdapter;
    /**
     * Appended to by showCourse and never cleared here.
     */
    private ArrayList<ZYGanXinQUCourse.GanXinQUCourseBeen> continents = new ArrayList<>();

    private CourseAdapter countryAdapter;
    private ArrayList<ZYGanXinQUCourse.GanXinQuCourseTwoBeen> countries = new ArrayList<>();

    private CourseAdapter provinceAdapter;
    private ArrayList<ZYGanXinQUCourse.GanXinQuCourseThreeBeen> provinces = new ArrayList<>();

    private CourseAdapter cityAdapter;
    private ArrayList<ZYGanXinQUCourse.GanXinQuCourseFourBeen> cities = new ArrayList<>();
    /**
     * The "update" extra, or 0 when it is absent, is passed unchanged to CoursePresenter2.
     */
    private int updateType;
    /**
     * Set from the response before showContinents runs, then passed to each adapter when it is
     * first created.
     */
    private String likeClass = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        setContentView(R.layout.activity_ganxinqu_layout);
        // Umeng push start-up call, made on every creation of this screen.
        PushAgent.getInstance(this).onAppStart();
        continentList = findViewById(R.id.lv_continent);
        countryList = findViewById(R.id.lv_country);
        provinceList = findViewById(R.id.lv_province);
        cityList = findViewById(R.id.lv_city);
        countryLayout = findViewById(R.id.lv_country_layout);
        provinceLayout = findViewById(R.id.lv_province_layout);
        cityLayout = findViewById(R.id.lv_city_layout);
        updateType = getIntent().getIntExtra("update", 0);

        LinearLayout back = findViewById(R.id.ganxinqu_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without a network only a toast appears. presenter stays null and no list is ever filled.
        if (!NetworkUtils.isNetworkAvailable(this)) { //没有网络
            Toast.makeText(this, R.string.play_no_connect, Toast.LENGTH_SHORT).show();
        } else {
            presenter = new CoursePresenter2(updateType ,ZYGanXinQuCourseActivity.this);
            presenter.loadCourse();
        }
    }

    /**
     * position indexes provinces. The only caller has already checked that this node has children,
     * so cities is non-empty on that path.
     */
    private void showCities(int position) {
        cities.clear();
        cities.addAll(provinces.get(position).getData());
        if (!cities.isEmpty()) {
            cityLayout.setVisibility(View.VISIBLE);
            if (cityAdapter == null) {
                cityAdapter = new CourseAdapter(ZYGanXinQuCourseActivity.this, likeClass, null, null, null,cities);
                cityList.setAdapter(cityAdapter);
            } else {
                // On later calls the same adapter is reused and given -1 as the selected position,
                // which matches no row index, so the previous city selection is not carried over.
                cityAdapter.updateSelection(-1, null, null, cities);
            }
            // A new listener replaces the previous one on every refill. Its position parameter
            // shadows the outer one and indexes cities.
            cityAdapter.setOnItemClickListener(new CourseAdapter.CourseItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    cityAdapter.updateSelection(position, null, null, cities);

                    ZYGanXinQUCourse.GanXinQuCourseFourBeen cityBeen = cities.get(position);

                    Intent intent = new Intent();
                    intent.putExtra("DirName", cityBeen.getDirName());
                    intent.putExtra("DirID", cityBeen.getDirId());
                    // Code 2 with DirName and DirID is the only result this screen sets. The same
                    // extras are used at every level.
                    setResult(2, intent);
                    finish();
                }
            });
        } else {
            cityLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the city level first, so a city list from an earlier province is not left visible.
     */
    private void showProvinces(int position) {
        cityLayout.setVisibility(View.GONE);
        provinces.clear();
        provinces.addAll(countries.get(position).getData());
        if (!provinces.isEmpty()) {
            provinceLayout.setVisibility(View.VISIBLE);
            if (provinceAdapter == null) {
                provinceAdapter = new CourseAdapter(ZYGanXinQuCourseActivity.this, likeClass, null, null, provinces, null);
                provinceList.setAdapter(provinceAdapter);
            } else {
                provinceAdapter.updateSelection(-1, null, provinces, null);
            }
            provinceAdapter.setOnItemClickListener(new CourseAdapter.CourseItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    provinceAdapter.updateSelection(position, null, provinces, null);

                    ZYGanXinQUCourse.GanXinQuCourseThreeBeen provinceBeen = provinces.get(position);
                    // A node whose data is null or empty is treated as a leaf and returned to the
                    // caller; otherwise its children are shown.
                    if (provinceBeen.getData() == null || provinceBeen.getData().size() == 0) { //该章下面没数据的时候走下面这一步
                        Intent intent = new Intent();
                        intent.putExtra("DirName", provinceBeen.getDirName());
                        intent.putExtra("DirID", provinceBeen.getDirId());
                        setResult(2, intent);
                        finish();
                    } else { //跳转城市
                        showCities(position);
                    }
                }
            });
        } else {
            provinceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both deeper levels before refilling, since a new country list invalidates any province
     * or city shown.
     */
    private void showCountries(int position) {
        provinceLayout.setVisibility(View.GONE);
        cityLayout.setVisibility(View.GONE);
        countries.clear();
        countries.addAll(continents.get(position).getData());
        if (!countries.isEmpty()) {
            countryLayout.setVisibility(View.VISIBLE);
            if (countryAdapter == null) {
                countryAdapter = new CourseAdapter(ZYGanXinQuCourseActivity.this, likeClass, null, countries, null, null);
                countryList.setAdapter(countryAdapter);
            } else {
                countryAdapter.updateSelection(-1, countries, null, null);
            }
            countryAdapter.setOnItemClickListener(new CourseAdapter.CourseItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    countryAdapter.updateSelection(position, countries, null, null);

                    ZYGanXinQUCourse.GanXinQuCourseTwoBeen countryBeen = countries.get(position);
                    if (countryBeen.getData() == null || countryBeen.getData().size() == 0) { //该章下面没数据的时候走下面这一步
                        Intent intent = new Intent();
                        intent.putExtra("DirName", countryBeen.getDirName());
                        intent.putExtra("DirID", countryBeen.getDirId());
                        setResult(2, intent);
                        finish();
                    } else { //跳转 省份
                        showProvinces(position);
                    }
                }
            });
        } else {
            countryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A new adapter and listener are created on each call. Nothing is shown when the list is
     * empty.
     */
    private void showContinents() {
        if (!continents.isEmpty()) {
            continentAdapter = new CourseAdapter(ZYGanXinQuCourseActivity.this, likeClass, continents, null, null, null);
            continentList.setAdapter(continentAdapter);
            continentAdapter.setOnItemClickListener(new CourseAdapter.CourseItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // All three child lists are passed as null, so only the highlighted row
                    // changes here.
                    continentAdapter.updateSelection(position, null, null, null);

                    ZYGanXinQUCourse.GanXinQUCourseBeen continentBeen = continents.get(position);
                    if (continentBeen.getData() == null || continentBeen.getData().size() == 0) { //该章下面没数据的时候走下面这一步
                        Intent intent = new Intent();
                        intent.putExtra("DirName", continentBeen.getDirName());
                        intent.putExtra("DirID", continentBeen.getDirId());
                        setResult(2, intent);
                        finish();
                    } else { //跳转 国家
                        showCountries(position);
                    }
                }
            });
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showCourse(ZYGanXinQUCourse obtain) {
        // Appends rather than replaces, and likeClass is assigned before showContinents builds the
        // adapter that needs it.
        continents.addAll(obtain.getData());
        likeClass = obtain.getLikeClass();
        showContinents();
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(ZYGanXinQuCourseActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Activity-level Umeng session tracking, paired with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
