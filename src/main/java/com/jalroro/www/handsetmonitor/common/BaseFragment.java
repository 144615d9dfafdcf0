/*
 * Base for fragments that share one title bar. The first onCreateView inflates a common frame,
 * puts the subclass layout from getLayoutId into its content container, looks up the title views
 * and binds ButterKnife fields, then calls initData and then initView. The inflated root is kept
 * in rootView, so later calls reuse it and only rebind, while onDestroyView unbinds each time the
 * view is torn down.
 */
package com.jalroro.www.handsetmonitor.common;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalroro.www.handsetmonitor.R;

public abstract class BaseFragment extends Fragment {

    View rootView;
    public RelativeLayout titleBar;//title
    protected TextView titleView;
    protected Context activity;
    protected ImageView titleLeftIcon, titleRightIcon;

    protected abstract void initView();

    protected abstract void initData();

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On reuse the kept root is returned as it is, and initData and initView are not run
        // again, so whatever they set up carries over when the view is recreated.
        if (rootView == null) {
            activity = getActivity();
            // Inflating with a null parent means the root's own layout_ attributes are not applied
            // from a container.
            rootView = inflater.inflate(R.layout.fragment_base, null);
            FrameLayout contentFrame = (FrameLayout) rootView.findViewById(R.id.content_container);
            View contentView = inflater.inflate(getLayoutId(), null);
            contentFrame.addView(contentView);
            titleView = (TextView) rootView.findViewById(R.id.tv_title);
            titleLeftIcon = (ImageView) rootView.findViewById(R.id.iv_title_left);
            titleRightIcon = (ImageView) rootView.findViewById(R.id.iv_title_right);
            titleBar = (RelativeLayout) rootView.findViewById(R.id.rl_title);
            ButterKnife.bind(this, rootView);
            // initData runs before initView, so views set up in initView can read what initData
            // prepared.
            initData();
            initView();
        } else {
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the bind in either branch of onCreateView, because a view created once can be
        // bound several times.
        ButterKnife.unbind(this);
    }

}
