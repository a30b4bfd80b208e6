/*
 * ImageView that clips its drawn content to the largest circle fitting inside the padded area.
 * onSizeChanged rebuilds the circle path for the new size. onDraw draws the image into an
 * offscreen layer and then erases everything outside that path before compositing.
 */
package com.game.sdk.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形ImageView：按内容区内切圆裁剪
 */
public class CircleImageView extends ImageView {

	private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path maskPath = new Path();

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// 擦除圆外部分
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		// With inverse fill, the path covers the area outside the circle, which DST_OUT then
		// clears.
		maskPath.setFillType(Path.FillType.INVERSE_WINDING);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Example: a 200x100 view with 10px padding gives a 180x80 content area, centre (100, 50)
		// and radius 40.
		int cw = w - getPaddingLeft() - getPaddingRight();
		int ch = h - getPaddingTop() - getPaddingBottom();
		maskPath.reset();
		maskPath.addCircle(getPaddingLeft() + cw / 2f, getPaddingTop() + ch / 2f,
				Math.min(cw, ch) / 2f, Path.Direction.CW);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getWidth() == 0 || getHeight() == 0) {
			return;
		}
		// The separate layer limits DST_OUT to the image's own pixels; restoreToCount composites
		// the result back.
		int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
		super.onDraw(canvas);
		canvas.drawPath(maskPath, maskPaint);
		canvas.restoreToCount(saveCount);
	}
}
