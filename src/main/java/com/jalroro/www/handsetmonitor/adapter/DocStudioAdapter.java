/*
 * Binds doctor studio rows: the team name, an avatar loaded through Picasso when a URL is present,
 * a five-icon star rating and the follower count.
 */
package com.jalroro.www.handsetmonitor.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.bean.DocStudio;
import com.squareup.picasso.Picasso;

public class DocStudioAdapter extends BaseQuickAdapter<DocStudio> {
    protected DocStudioAdapter() {
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocStudio item) {
        bindDoctorStudio(helper, item);
    }

    /**
     * 绑定医生工作室各个控件对应数据
     */
    protected void bindDoctorStudio(BaseViewHolder holder, DocStudio studio) {
        holder.setText(R.id.tv_team_name, studio.getTeamname());
        String headpic = studio.getHeadpic();
        if (headpic != null && !TextUtils.isEmpty(headpic)) {
            Picasso.with(mContext).load(headpic).noFade().into((ImageView) holder.getView(R.id.iv_team_img));
        }
        LinearLayout startContainer = (LinearLayout) holder.getView(R.id.ll_star_container);
        // Rows are recycled, so the old stars are removed first; without this each bind would add
        // five more icons.
        startContainer.removeAllViews();
        // The level is floored, so 3.7 lights three stars and leaves two dark. A value of 5 or
        // more lights all five, and 0 or less lights none.
        int rank_num = (int) (Math.floor(studio.getStarlevel()));
        for (int i = 0; i < 5; i++) {
            ImageView starIcon = new ImageView(mContext);
            if (i < rank_num) {
                //已达到的星级显示亮星
                starIcon.setImageResource(R.drawable.star_light);
            } else {
                starIcon.setImageResource(R.drawable.star_dark);
            }
            startContainer.addView(starIcon);
        }
        holder.setText(R.id.tv_favorite_number, "医粉数:" + studio.getPowdernumber());


    }
}
