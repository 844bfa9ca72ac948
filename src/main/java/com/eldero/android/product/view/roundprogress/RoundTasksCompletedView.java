/*
 * Draws a white ring that grows clockwise from twelve o'clock in proportion to a 0-100 progress
 * value.
 */
package com.eldero.android.product.view.roundprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度（0-100），启动页倒计时使用
 */
public class RoundTasksCompletedView extends View {

	private static final int MAX_PROGRESS = 100;
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	/**
	 * volatile because setProgress may run off the UI thread while onDraw reads the value.
	 */
	private volatile int progress;

	public RoundTasksCompletedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setColor(Color.WHITE);
		// 3 dp converted to pixels, so 9 px at density 3.
		ringPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
	}

	/**
	 * Sets the progress (clamped to 0..100). Safe from any thread: redraws via postInvalidate.
	 */
	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(progress, MAX_PROGRESS));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Insetting the oval by half the stroke, plus padding, keeps the stroke's outer edge
		// inside the view.
		float half = ringPaint.getStrokeWidth() / 2;
		oval.set(getPaddingLeft() + half, getPaddingTop() + half,
				getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
		// Starts at -90 degrees (the top) and sweeps 360 × progress / 100. Progress 25 gives 90
		// degrees, a quarter ring. The float multiply keeps 33 at 118.8 degrees instead of
		// truncating.
		canvas.drawArc(oval, -90, 360f * progress / MAX_PROGRESS, false, ringPaint);
	}
}
