/*
 * A square view that draws a white full-circle track with a rounded arc over it, showing progress
 * as a share of max. Stroke width, progress, tint, min and max come from XML attributes in init.
 * onMeasure sizes the oval that onDraw uses, so drawing depends on a measure pass having run.
 * Setters update the paints and invalidate, and setProgressWithAnimation animates the progress
 * property through setProgress.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Keep;

import com.veldaro.consumermobile.R;

public class CircleProgressBar extends View
{
	private float strokeWidth = 4;
	private float progress = 0;
	private int max = 100;
	private int min = 0;
	private Paint backgroundPaint;
	private Paint foregroundPaint;
	/**
	 * -90 degrees is twelve o'clock in Canvas angles, so the arc starts at the top and runs
	 * clockwise.
	 */
	private final int startAngle = -90;
	private RectF rectF;
	private int color = Color.DKGRAY;

	public CircleProgressBar(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
		init(context, attributeSet);
	}

	@SuppressLint("ResourceAsColor")
	private void init(Context context, AttributeSet attributeSet)
	{
		rectF = new RectF();
		// The attributes are read through the theme, so values set by styles also apply. Any
		// attribute left out keeps the field default declared above.
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.CircleProgressBar, 0, 0);

		try
		{
			strokeWidth = typedArray.getDimension(R.styleable.CircleProgressBar_circleStrokeWidth, strokeWidth);
			progress = typedArray.getFloat(R.styleable.CircleProgressBar_circleProgress, progress);
			color = typedArray.getInt(R.styleable.CircleProgressBar_circleTint, color);
			min = typedArray.getInt(R.styleable.CircleProgressBar_circleMin, min);
			max = typedArray.getInt(R.styleable.CircleProgressBar_circleMax, max);

		}
		finally
		{
			// TypedArray must be recycled after use, and the finally block makes this happen even
			// when a read throws.
			typedArray.recycle();
		}

		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundPaint.setColor(Color.WHITE);
		backgroundPaint.setStyle(Paint.Style.STROKE);
		backgroundPaint.setStrokeWidth(strokeWidth);

		foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		foregroundPaint.setColor(color);
		foregroundPaint.setStyle(Paint.Style.STROKE);
		// The arc paint is 20 pixels thinner than the track. With the default width of 4 this
		// gives a negative width, so the XML width is expected to be larger.
		foregroundPaint.setStrokeWidth(strokeWidth - 20);
		foregroundPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public int getColor()
	{
		return color;
	}

	public int getMax()
	{
		return max;
	}

	public int getMin()
	{
		return min;
	}


	public float getProgress()
	{
		return progress;
	}

	public float getStrokeWidth()
	{
		return strokeWidth;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		canvas.drawOval(rectF, backgroundPaint);
		// Turns progress into a sweep angle in degrees. For example, progress 25 with max 100
		// gives 25 * 360 / 100 = 90, a quarter circle.
		float angle = progress * 360 / max;
		canvas.drawArc(rectF, startAngle, angle, false, foregroundPaint);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// Uses the smaller of the two measured sizes for both sides, so the view is always square.
		int min = Math.min(width, height);
		setMeasuredDimension(min, min);

		// Insets the oval by half the stroke on each side so the stroke, which is centred on the
		// oval's edge, is not clipped by the view bounds.
		rectF.set(0 + strokeWidth / 2, 0 + strokeWidth / 2, min - strokeWidth / 2, min - strokeWidth / 2);
	}

	@SuppressLint("ResourceAsColor")
	public void setColor(int color)
	{
		this.color = color;

		backgroundPaint.setColor(Color.WHITE);
		foregroundPaint.setColor(color);

		invalidate();
		// requestLayout is redundant for a colour change because size doesn't depend on colour,
		// but invalidate is needed to redraw.
		requestLayout();
	}

	public void setMax(int max)
	{
		this.max = max;
		invalidate();
	}

	public void setMin(int min)
	{
		this.min = min;
		invalidate();
	}

	@Keep
	public void setProgress(float progress)
	{
		this.progress = progress;
		invalidate();
	}


	public void setProgressWithAnimation(float endProgress)
	{
		// Animates from the current progress to endProgress over 1.5 seconds, calling setProgress
		// on each frame.
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "progress", endProgress);
		objectAnimator.setDuration(1500);
		objectAnimator.setInterpolator(new DecelerateInterpolator());
		objectAnimator.start();
	}


	public void setStrokeWidth(float strokeWidth)
	{
		// Unlike init, this gives the arc the same width as the track. requestLayout lets
		// onMeasure rebuild the inset oval for the new width.
		this.strokeWidth = strokeWidth;
		backgroundPaint.setStrokeWidth(strokeWidth);
		foregroundPaint.setStrokeWidth(strokeWidth);
		invalidate();
		requestLayout();
	}

}
