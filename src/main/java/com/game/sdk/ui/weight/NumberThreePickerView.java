/*
 * Wheel picker that shows three rows instead of five. Row height, measured height and the drawn
 * range all follow from the overridden getVisibleCount.
 */
package com.game.sdk.ui.weight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 显示三行的滚轮选择器，其余同 NumberPickerView
 */
public class NumberThreePickerView extends NumberPickerView {

	/** 供 import NumberThreePickerView.OnValueChanged 使用 */
	public interface OnValueChanged extends NumberPickerView.OnValueChanged {
	}

	public NumberThreePickerView(Context context) {
		super(context);
	}

	public NumberThreePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NumberThreePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected int getVisibleCount() {
		return 3;
	}
}
