/*
 * A container that shows only the first visibleCount of its added children, plus an icon and a
 * label that both call toggle to show or hide the rest. Callers add children with addChildView and
 * then call setCount, which snapshots the child count and hides the extra ones. toggle flips the
 * icon, the label and the expanded flag, shows or hides that same index range, notifies an
 * optional ExpandListener and requests a layout.
 */
package com.jalroro.www.handsetmonitor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.util.DebugLog;

public class ExpandableLayout extends RelativeLayout {
    private ImageView      expandIcon; // 展开和收起的图标
    private TextView       expandText; // 展开和收起的文字
    private LinearLayout   container;  // 实际内容的容器
    private boolean        expanded;   // 为true时显示“展开”，点击后展开其余子项
    /**
     * Snapshot of the container's child count, taken in setCount. Children added later fall
     * outside the range that toggle shows and hides.
     */
    private int            childCount;
    private int            visibleCount;
    private ExpandListener listener;

    public interface ExpandListener {
        void onExpand();

        void onCollapse();
    }

    public ExpandableLayout(Context context){
        super(context);
        initViews(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        initViews(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void hideExtraChildren(){
        // Hides indices visibleCount through childCount - 1; with 5 children and setCount(3),
        // indices 3 and 4 become GONE.
        for(int i = visibleCount; i < childCount; i++){
            container.getChildAt(i).setVisibility(GONE);
        }
    }

    private void initViews(Context context){
        inflate(context, R.layout.layout_expand, this);
        expandIcon = (ImageView) findViewById(R.id.expand_iv);
        expandText = (TextView) findViewById(R.id.expand_tv);
        // The layout starts collapsed, which matches the expand-more icon and the label set just
        // below.
        expanded = true;
        container = (LinearLayout) findViewById(R.id.expandable_container);
        expandIcon.setImageResource(R.drawable.ic_expand_more_black_24dp);
        expandText.setText("展开");
        expandIcon.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v){
                ExpandableLayout.this.toggle();
            }
        });
        expandText.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v){
                ExpandableLayout.this.toggle();
            }
        });
    }

    private void showExtraChildren(){
        for(int i = visibleCount; i < childCount; i++){
            container.getChildAt(i).setVisibility(VISIBLE);
        }
    }

    private void toggle(){
        if(expanded){
            expandIcon.setImageResource(R.drawable.ic_expand_less_black_24dp);
            expandText.setText("隐藏");
            expanded = false;
            showExtraChildren();
            if(listener != null) {
                listener.onExpand();
            }
        }else{
            expandIcon.setImageResource(R.drawable.ic_expand_more_black_24dp);
            expandText.setText("展开");
            expanded = true;
            hideExtraChildren();
            if(listener != null) {
                listener.onCollapse();
            }
        }
        // requestLayout makes the parent remeasure, now that children have switched between GONE
        // and VISIBLE.
        requestLayout();
    }

    public View getChild(int i){
        return container.getChildAt(i);
    }

    public void addChildView(View v){
        container.addView(v);
    }

    public ImageView getmImageView(){
        return expandIcon;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b){
        super.onLayout(changed, l, t, r, b);
        DebugLog.log("expand", "onLayout: ");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * This must come after the addChildView calls, because childCount is read here.
     */
    public void setCount(int count){
        visibleCount = count;
        childCount = container.getChildCount();
        // A count of 0 returns early and leaves every child and both toggle controls visible.
        if(visibleCount == 0){
            return;
        }
        // When visibleCount is at least the child count, nothing would be hidden, so both controls
        // are removed; for example, setCount(5) with 5 children.
        if(visibleCount >= childCount){
            // 要显示的孩子比实际的孩子还多，隐藏展开和收起
            expandIcon.setVisibility(GONE);
            expandText.setVisibility(GONE);
        }else{
            hideExtraChildren();
        }
    }

    public void setOnExpandClickListener(ExpandListener listener){
        this.listener = listener;
    }
}
