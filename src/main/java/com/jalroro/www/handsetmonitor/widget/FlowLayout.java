/*
 * A ViewGroup that places children left to right and wraps to a new row when the next child,
 * margins included, would pass the width inside the padding. onMeasure measures each visible child
 * and adds up the row heights to size itself, except in an EXACTLY dimension. onLayout regroups
 * the children into rows with the same test against the actual width and places each row at a
 * running top offset. Every child must carry MarginLayoutParams, which the generateLayoutParams
 * overrides supply.
 */
package com.jalroro.www.handsetmonitor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    /**
     * Both lists are rebuilt on every onLayout: lines holds each row's children, and lineHeights
     * holds the matching row height, which is the tallest child plus its vertical margins.
     */
    private List<List<View>> lines = new ArrayList<>();
    private List<Integer> lineHeights = new ArrayList<>();

    public FlowLayout(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams(){
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs){
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p){
        return new MarginLayoutParams(p);
    }

    @Override
    protected void onLayout(boolean change, int l, int t, int r, int b){
        // Cleared first so that rows from an earlier pass are not laid out again.
        lines.clear();
        lineHeights.clear();

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int lineWidth  = 0;
        int lineHeight = 0;

        List<View> lineViews = new ArrayList<>();
        int        count     = getChildCount();
        for(int i = 0; i < count; i++){
            View            child           = getChildAt(i);
            if(child.getVisibility() == GONE){
                continue;
            }
            MarginLayoutParams childMargins = (MarginLayoutParams) child.getLayoutParams();
            int             cWidth          = child.getMeasuredWidth();
            int             cHeight         = child.getMeasuredHeight();

            // The test runs before the child is added, so the current row is closed and the child
            // starts a new row whenever its full width with margins no longer fits.
            if(childMargins.leftMargin + cWidth + childMargins.rightMargin + lineWidth > width){
                // 本行不再容纳下一个child，将其放置到下一行
                lineHeights.add(lineHeight);
                lines.add(lineViews);
                lineWidth = 0; // 清空
                lineHeight = 0;
                lineViews = new ArrayList<>();
            }
            // 累加到当前行的宽度，更新当前行的行高
            lineWidth += cWidth + childMargins.leftMargin + childMargins.rightMargin;
            lineHeight = Math.max(lineHeight, cHeight + childMargins.topMargin + childMargins.bottomMargin);
            lineViews.add(child);
        }
        // 最后一行，将剩余部分保存
        lineHeights.add(lineHeight);
        lines.add(lineViews);

        // 之前存储了各个child，对其进行布局
        int curL = getPaddingLeft(), curT = getPaddingTop();
        int lineNumber = lines.size();
        int lineHeightValue;
        for(int i = 0; i < lineNumber; i++){
            curL = getPaddingLeft();
            List<View> views = lines.get(i); // 当前行的各个控件
            // 当前行控制的行高
            lineHeightValue = lineHeights.get(i);
            for(int j = 0; j < views.size(); j++){
                View child = views.get(j);
                // GONE children are skipped here, and they were also left out when the rows were
                // grouped above.
                if(child.getVisibility() == GONE){
                    continue;
                }
                MarginLayoutParams childMargins = (MarginLayoutParams) child.getLayoutParams();
                int cL = curL + childMargins.leftMargin;
                int cT = curT + childMargins.topMargin;
                int cR = cL + child.getMeasuredWidth();
                int cB = cT + child.getMeasuredHeight();
                child.layout(cL, cT, cR, cB);
                // Advances by the same width, margins included, that was used when grouping, so
                // each position matches the break decisions.
                curL += child.getMeasuredWidth() + childMargins.rightMargin + childMargins.leftMargin;
            }
            curT += lineHeightValue; // 下一行需要加上新的行高进行布局
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth  = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth  = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // 宽高
        int width  = 0;
        int height = 0;
        // 当前容器的宽高暂存，换行就得加上高度
        int lineWidth  = 0;
        int lineHeight = 0;
        int count      = getChildCount();
        for(int i = 0; i < count; i++){
            View child = getChildAt(i);
            if(child.getVisibility() == GONE){
                // The running row is added to the totals at the last index. This branch does that
                // when the last child is GONE, because the check at the bottom of the loop is then
                // skipped.
                if(i == count - 1){
                    width = Math.max(width, lineWidth);
                    height += lineHeight;
                }
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // 获取子控件实际宽度
            int cWidth = lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
            // 获取子控件实际高度
            int cHeight = lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin;
            // 决定是否换行
            if(lineWidth + cWidth > sizeWidth - getPaddingLeft() - getPaddingRight()){
                // 换行了
                width = Math.max(width, lineWidth);
                lineWidth = cWidth;
                // 新的行宽，叠加上新的高度
                height += lineHeight; // 把上一行的高度加下去
                lineHeight = cHeight; // 新的行高
            }else{
                // 还在本行
                lineWidth += cWidth;
                lineHeight = Math.max(lineHeight, cHeight);
            }
            // 检查是否到最后一行，到了就比较宽度，加高度了
            if(i == count - 1){
                width = Math.max(width, lineWidth);
                height += lineHeight; // 把最后一行的高度加下去
            }
        }
        // EXACTLY keeps the given size, while AT_MOST and UNSPECIFIED both take the content size
        // plus padding.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width + getPaddingLeft() + getPaddingRight(), modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height + getPaddingTop() + getPaddingBottom());
    }
}
