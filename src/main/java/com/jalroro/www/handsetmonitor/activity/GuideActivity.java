/*
 * Runs a three-page image guide with a circle page indicator, and shows the go_main button only
 * while the last page is selected. Pressing the button opens LoginActivity, stores false under
 * "is_first_run" and closes the guide. onCreate sets the layout, binds views with Butter Knife,
 * then builds the pager, so setupPager can rely on the bound fields.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.jalroro.www.handsetmonitor.util.SpUtil;
import com.viewpagerindicator.CirclePageIndicator;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Both the page order and the page count come from this array, and its last index decides when
     * the button appears.
     */
    int[] guideImages={R.drawable.guide_1,R.drawable.guide_2,R.drawable.guide_3};
    @Bind(R.id.vp_guide)
    ViewPager vpGuide;
    @Bind(R.id.cpi_guide)
    CirclePageIndicator cpiGuide;
    @Bind(R.id.go_main)
    Button goMain;

    private void initViews() {
        setupPager();
    }
    private void setupPager(){
        // Each page is a new ImageView added in instantiateItem and removed in destroyItem.
        // Because the view itself is returned as the page key, isViewFromObject compares by
        // identity.
        vpGuide.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
            @Override
            public int getCount() {
                return guideImages.length;
            }
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView ivGuide=new ImageView(context);
                // FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
                ivGuide.setScaleType(ImageView.ScaleType.FIT_XY);
                ivGuide.setImageResource(guideImages[position]);
                container.addView(ivGuide);
                return ivGuide;
            }
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view==object;
            }
        });
        //设置样式
        cpiGuide.setRadius(10f);//设置半径长度
        cpiGuide.setBackgroundResource(android.R.color.transparent);//设置背景色
        cpiGuide.setFillColor(getResources().getColor(R.color.orange));//设置页点颜色
        cpiGuide.setPageColor(getResources().getColor(R.color.green));//设置填充页点颜色
        cpiGuide.setStrokeColor(getResources().getColor(R.color.content_bg));//设置页点边框颜色
        cpiGuide.setStrokeWidth(1f);//设置页点边框宽度
        cpiGuide.setViewPager(vpGuide);
        // Once setViewPager has run, the indicator acts as the pager's listener and forwards page
        // events, so this activity listens through cpiGuide.
        cpiGuide.setOnPageChangeListener(this);
    }
    @OnClick(R.id.go_main)
    public void onClick()
    {
        Intent intent=new Intent(context,LoginActivity.class);
        startActivity(intent);
        SpUtil.putValue("is_first_run",false);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        initViews();
        HandsetUtil.applyStatusBarColor(this,R.color.report_green);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // With three images, only position 2 shows the button. Selecting 0 or 1 hides it again
        // with INVISIBLE, which keeps its layout space.
        if(position==guideImages.length-1){
            goMain.setVisibility(View.VISIBLE);
        }else {
            goMain.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
