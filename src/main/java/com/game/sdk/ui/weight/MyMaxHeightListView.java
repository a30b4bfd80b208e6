/*
 * ListView whose height is capped at a pixel value set through setListViewHeight. The cap works by
 * rewriting the height spec before the normal measurement runs.
 */
package com.game.sdk.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可限制最大高度的ListView（内容不足时按内容高度显示）
 */
public class MyMaxHeightListView extends ListView {

	/** 最大高度(px)，<=0 不限制 */
	private int listViewHeight = -1;

	public MyMaxHeightListView(Context context) {
		super(context);
	}

	public MyMaxHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyMaxHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setListViewHeight(int listViewHeight) {
		this.listViewHeight = listViewHeight;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (listViewHeight > 0) {
			int mode = MeasureSpec.getMode(heightMeasureSpec);
			int size = MeasureSpec.getSize(heightMeasureSpec);
			// An UNSPECIFIED spec, or a parent offer larger than the cap, becomes AT_MOST cap. A
			// short list therefore still wraps its content, and smaller parent limits are left
			// alone. Example: cap 600 with EXACTLY 800 gives AT_MOST 600.
			if (mode == MeasureSpec.UNSPECIFIED || size > listViewHeight) {
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(listViewHeight, MeasureSpec.AT_MOST);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
