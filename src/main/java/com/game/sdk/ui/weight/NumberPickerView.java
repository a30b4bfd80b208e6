/*
 * Vertical wheel picker that draws its values as centred text rows around a highlighted middle
 * slot. All motion is held in scrollPos, in pixels, where index i is centred at i * itemHeight.
 * Drags change scrollPos directly, while flings and snaps drive it through a Scroller read in
 * computeScroll. When motion ends, snap moves to the nearest row and settle commits selection,
 * firing the listener only when the index changed. itemHeight is the padded height divided by
 * getVisibleCount, so subclasses change the row count by overriding that method.
 */
package com.game.sdk.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * 竖直滚轮选择器：拖动、惯性滑动、点击某行后停在最近的一项；
 * 选中项因触摸改变时回调 OnValueChanged（setSelection 不回调）
 */
public class NumberPickerView extends View {

	public interface OnValueChanged {
		/**
		 * @param position 选中项下标
		 * @param value    选中项（setSelector 传入的元素）
		 */
		void onValueChanged(int position, Object value);
	}

	/**
	 * Snap animation length in milliseconds.
	 */
	private static final int SNAP_DURATION = 200;
	private static final int COLOR_SELECTED = 0xFF333333;
	private static final int COLOR_NORMAL = 0xFF999999;

	private Object[] values = new Object[0];
	/**
	 * The committed index. It can exceed the data size if set before values exist, and it is
	 * clamped once data or a size arrives.
	 */
	private int selection;
	/** 滚动位置：第i项居中时为 i * itemHeight */
	private int scrollPos;
	/**
	 * This stays 0 until the first onSizeChanged, which is why drawing and touch handling bail out
	 * while it is not positive.
	 */
	private int itemHeight;
	private OnValueChanged listener;

	private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Unselected size, centre size, and a row height used only when measuring; the real rows use
	 * itemHeight.
	 */
	private final float textSize, selectedTextSize, defaultItemHeight;
	private final Scroller scroller;
	private final int touchSlop, minFling, maxFling;
	private VelocityTracker velocityTracker;
	private float downY, lastY;
	private boolean dragging;

	public NumberPickerView(Context context) {
		this(context, null);
	}

	public NumberPickerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
		selectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
		defaultItemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(0xFFDDDDDD);
		linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
		ViewConfiguration vc = ViewConfiguration.get(context);
		touchSlop = vc.getScaledTouchSlop();
		minFling = vc.getScaledMinimumFlingVelocity();
		maxFling = vc.getScaledMaximumFlingVelocity();
		scroller = new Scroller(context);
		setClickable(true);
	}

	/** 可见行数 */
	protected int getVisibleCount() {
		return 5;
	}

	/** 设置显示的数据，保留当前选中下标 */
	public void setSelector(Object[] values) {
		// The array is cloned so later edits by the caller do not shift the wheel. Any running
		// animation is stopped, since its positions may not fit the new data.
		this.values = values == null ? new Object[0] : values.clone();
		scroller.forceFinished(true);
		// With an empty array clamp yields 0.
		selection = clamp(selection);
		// Before layout itemHeight is 0, so scrollPos stays 0 until onSizeChanged recomputes it.
		scrollPos = selection * itemHeight;
		requestLayout();
		invalidate();
	}

	/** 选中某项（数据未设置时先记下，设置数据后生效） */
	public void setSelection(int position) {
		scroller.forceFinished(true);
		// With no data the position is kept as given, with negatives raised to 0, and it is
		// clamped later in setSelector or onSizeChanged.
		selection = values.length > 0 ? clamp(position) : Math.max(0, position);
		scrollPos = selection * itemHeight;
		invalidate();
	}

	public void setListener(OnValueChanged listener) {
		this.listener = listener;
	}

	private int clamp(int index) {
		// For an empty array the upper bound -1 loses to the lower bound, giving 0.
		return Math.max(0, Math.min(values.length - 1, index));
	}

	private int maxPos() {
		// Largest offset, where the last item is centred. Example: 10 items at 40px gives 360.
		return Math.max(0, values.length - 1) * itemHeight;
	}

	private int currentIndex() {
		// Nearest row to the current scroll. Example: scrollPos 70 at itemHeight 40 rounds 1.75 up
		// to 2.
		return itemHeight <= 0 ? selection : clamp(Math.round(scrollPos / (float) itemHeight));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width fits the widest text at the selected size plus one default row height of margin on
		// each side.
		textPaint.setTextSize(selectedTextSize);
		float maxWidth = 0;
		for (Object value : values) {
			maxWidth = Math.max(maxWidth, textPaint.measureText(String.valueOf(value)));
		}
		int w = (int) (maxWidth + 2 * defaultItemHeight) + getPaddingLeft() + getPaddingRight();
		int h = (int) (defaultItemHeight * getVisibleCount()) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Rows split the padded height evenly, so 200px over 5 rows gives 40px each. A minimum of
		// 1 keeps the later divisions by itemHeight from dividing by zero.
		itemHeight = Math.max(1, (h - getPaddingTop() - getPaddingBottom()) / getVisibleCount());
		scroller.forceFinished(true);
		// An early setSelection is kept as given while no data exists.
		selection = values.length > 0 ? clamp(selection) : selection;
		scrollPos = selection * itemHeight;
	}

	private float centerY() {
		return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (itemHeight <= 0) {
			return;
		}
		float cy = centerY();
		// The two divider lines mark the top and bottom of the centre slot and are drawn even when
		// there is no data.
		canvas.drawLine(getPaddingLeft(), cy - itemHeight / 2f, getWidth() - getPaddingRight(), cy - itemHeight / 2f, linePaint);
		canvas.drawLine(getPaddingLeft(), cy + itemHeight / 2f, getWidth() - getPaddingRight(), cy + itemHeight / 2f, linePaint);
		if (values.length == 0) {
			return;
		}
		int saveCount = canvas.save();
		canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		float availWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		// Distance from the centre to just past the outermost visible row, over which alpha fades.
		// With 5 rows of 40px this is 120.
		float half = itemHeight * (getVisibleCount() / 2f + 0.5f);
		// Only rows near the centred one are drawn. With 5 visible rows, range is 3, which adds
		// one row on each side for rows partly visible while scrolling.
		int center = scrollPos / itemHeight;
		int range = getVisibleCount() / 2 + 1;
		for (int i = Math.max(0, center - range); i <= Math.min(values.length - 1, center + range); i++) {
			float offset = i * itemHeight - scrollPos;
			// fraction is 0 at the centre and 1 at one row away. It blends the text size, and the
			// selected colour is used while it stays under half a row.
			float fraction = Math.min(1f, Math.abs(offset) / itemHeight);
			textPaint.setTextSize(selectedTextSize - (selectedTextSize - textSize) * fraction);
			textPaint.setColor(fraction < 0.5f ? COLOR_SELECTED : COLOR_NORMAL);
			// Example: offset 80 with half 120 gives an alpha of about 255 * 0.333 = 85. Rows
			// never drop below 20% opacity.
			textPaint.setAlpha((int) (255 * Math.max(0.2f, 1f - Math.abs(offset) / half)));
			CharSequence text = TextUtils.ellipsize(String.valueOf(values[i]), textPaint, availWidth, TextUtils.TruncateAt.END);
			Paint.FontMetrics fm = textPaint.getFontMetrics();
			// Subtracting the midpoint of ascent and descent centres the glyphs vertically on the
			// row's centre.
			float baseline = cy + offset - (fm.ascent + fm.descent) / 2f;
			canvas.drawText(text, 0, text.length(), cx, baseline, textPaint);
		}
		canvas.restoreToCount(saveCount);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false without data or layout lets the touch pass to the parent.
		if (!isEnabled() || values.length == 0 || itemHeight <= 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			downY = lastY = event.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float y = event.getY();
			// A drag starts only once the finger passes touch slop. lastY is reset at that moment
			// so the slop distance does not make the wheel jump.
			if (!dragging && Math.abs(y - downY) > touchSlop) {
				dragging = true;
				lastY = y;
				if (getParent() != null) {
					// Once dragging, a scrolling parent is stopped from taking over the gesture.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			if (dragging) {
				// A finger moving up, with y falling, raises scrollPos and brings later items to
				// the centre. The value is clamped to 0..maxPos.
				scrollPos = Math.max(0, Math.min(maxPos(), scrollPos + (int) (lastY - y)));
				lastY = y;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				// Velocity is in px per second, capped at maxFling. It is negated for the fling
				// because a downward finger motion lowers scrollPos.
				velocityTracker.computeCurrentVelocity(1000, maxFling);
				int vy = (int) velocityTracker.getYVelocity();
				if (Math.abs(vy) > minFling) {
					scroller.fling(0, scrollPos, 0, -vy, 0, 0, 0, maxPos());
					postInvalidateOnAnimation();
				} else {
					snap();
				}
			} else {
				// 点击：把点中的行滚到中间
				int delta = Math.round((event.getY() - centerY()) / itemHeight);
				scrollToIndex(clamp(currentIndex() + delta));
				performClick();
			}
			// The tracker is released on every up or cancel and obtained again on the next event.
			recycleTracker();
			dragging = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			recycleTracker();
			dragging = false;
			snap();
			break;
		}
		return true;
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	private void recycleTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// Scroller output is clamped to the same range as drags.
			scrollPos = Math.max(0, Math.min(maxPos(), scroller.getCurrY()));
			postInvalidateOnAnimation();
			// When a fling or snap finishes, snap runs again. If the wheel already sits on a row,
			// scrollToIndex goes straight to settle, which ends the chain.
			if (scroller.isFinished() && !dragging) {
				snap();
			}
		}
	}

	/** 停到最近的一项 */
	private void snap() {
		scrollToIndex(currentIndex());
	}

	private void scrollToIndex(int index) {
		int target = index * itemHeight;
		// A zero-length scroll would never reach computeScroll's finish path, so the selection is
		// committed directly instead.
		if (target != scrollPos) {
			scroller.startScroll(0, scrollPos, 0, target - scrollPos, SNAP_DURATION);
			postInvalidateOnAnimation();
		} else {
			settle();
		}
	}

	/** 滚动停止，选中项变化时回调 */
	private void settle() {
		int index = currentIndex();
		// The length check guards the array read below, and the listener is notified only on a
		// real change.
		if (index != selection && values.length > 0) {
			selection = index;
			if (listener != null) {
				listener.onValueChanged(index, values[index]);
			}
		}
	}
}
