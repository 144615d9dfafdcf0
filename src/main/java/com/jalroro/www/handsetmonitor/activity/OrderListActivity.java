/*
 * Screen with two tabs of orders, each tab a fragment in a ViewPager. onCreate binds the views and
 * calls setupTitle, which sets the heading and then builds the pager. The TabLayout takes its tabs
 * from the pager's page titles.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.fragment.DocOrderListFragment;
import com.jalroro.www.handsetmonitor.fragment.NurseOrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tab_order_list)
    TabLayout tabOrderList;
    @Bind(R.id.vp_order_list)
    ViewPager vpOrderList;

    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Indexed by page position alongside fragments, so both lists must keep the same length and
     * order. Position 0 is NurseOrderListFragment and position 1 is DocOrderListFragment.
     */
    private String[] tabTitles = {"护理检测", "医生"};


    private void setupTitle() {
        tvTitle.setText("我的订单");
        setupViewPager();
    }

    private void setupViewPager() {
        // Appends on every call, so setupViewPager must run only once per activity instance, as it
        // does from onCreate.
        fragments.add(new NurseOrderListFragment());
        fragments.add(new DocOrderListFragment());
        vpOrderList.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        // FIXED mode with FILL gravity splits the width evenly between the two tabs.
        // setupWithViewPager is called after setAdapter so it can build the tabs from the
        // adapter's page titles.
        tabOrderList.setTabGravity(TabLayout.GRAVITY_FILL);
        tabOrderList.setTabMode(TabLayout.MODE_FIXED);
        tabOrderList.setupWithViewPager(vpOrderList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        setupTitle();
    }
}
