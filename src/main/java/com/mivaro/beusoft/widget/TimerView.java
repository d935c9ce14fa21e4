/*
 * Draws a round dial. It has an optional circle border, an optional arc that grows clockwise from
 * the top as progress approaches duration, and the progress number plus a double quote centered
 * inside. onMeasure uses the width spec for both dimensions. onDraw derives the circle and arc
 * from that width and the left padding. Most setters update state or paints and invalidate, while
 * setDuration and setTextSize wait for the next redraw.
 */
package com.mivaro.beusoft.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.beusoft.fc.R;

import unnamed.ScreenUtils;

public class TimerView extends View {
  private int textColor;
  private int borderColor;
  private int progressColor;

  private Paint borderPaint;
  private Paint progressPaint;
  private Paint textPaint;

  private boolean hasBorder = true;
  private boolean showProgress = false;

  /**
   * Upper bound for progress. With the defaults 60 and 0, the dial draws no arc and shows 0
   * followed by a double quote.
   */
  private int duration = 60;
  private int progress = 0;

  public TimerView(Context context) {
    this(context, null);
  }

  public int getDuration() {
    return duration;
  }

  public TimerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TimerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaints();
  }

  private void initPaints() {
    textColor = getResources().getColor(R.color.text_blue);
    borderColor = getResources().getColor(R.color.text_grey);
    progressColor = getResources().getColor(R.color.text_blue);

    borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    borderPaint.setColor(borderColor);
    borderPaint.setStyle(Paint.Style.STROKE);
    // A 5 px stroke is centered on the circle, so about half of it lies outside the radius, in the
    // padding.
    borderPaint.setStrokeWidth(5);
    progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    progressPaint.setColor(progressColor);
    progressPaint.setStyle(Paint.Style.STROKE);
    progressPaint.setStrokeWidth(5);

    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setColor(textColor);
    textPaint.setTextSize(22);
  }

  Rect textBounds = new Rect();
  RectF arcRect = new RectF();

  private int getRadius() {
    // Only the left padding is used, for both sides. Width 100 with padding 10 gives a radius of
    // 40.
    return (getMeasuredWidth() - getPaddingLeft() * 2) / 2;
  }

  private String getText() {
    // Clamps the stored progress to duration as a side effect each time the text is built.
    // Negative values are left as they are.
    if (progress > duration) progress = duration;
    return String.valueOf(progress) + "\"";
  }

  public float getSweepAngle() {
    // Guards the division. Progress 15 of 60 sweeps 90 degrees, a quarter circle.
    if (duration == 0) return 0;
    return 360f * progress/duration;
  }

  @Override protected void onDraw(Canvas canvas) {
    int w = getMeasuredWidth();

    if (hasBorder) canvas.drawCircle(w/2, w/2, getRadius(), borderPaint);
    if (showProgress) {
      // Same square as the border circle, inset by the left padding on every side, so the arc lies
      // on the border.
      arcRect.set(getPaddingLeft(), getPaddingLeft(), w - getPaddingLeft(), w - getPaddingLeft());
      // -90 degrees starts at the top, and a positive sweep runs clockwise.
      canvas.drawArc(arcRect, -90, getSweepAngle(), false, progressPaint);
    }
    textPaint.getTextBounds(getText(), 0, getText().length(), textBounds);
    // Centered horizontally by the text bounds width. The baseline at half of (width + text
    // height) centers the text vertically in the square.
    canvas.drawText(getText(), (w - textBounds.width())/2,
        (w + textBounds.height())/2, textPaint);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The width spec is passed for the height too, so the view measures as tall as it is wide.
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }

  public void setBorderColor(int borderColor) {
    this.borderColor = borderColor;
    borderPaint.setColor(borderColor);
    invalidate();
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public void setProgress(int progress) {
    this.progress = progress;
    invalidate();
  }

  public void setShowProgress(boolean showProgress) {
    this.showProgress = showProgress;
    invalidate();
  }

  public void setHasBorder(boolean hasBorder) {
    this.hasBorder = hasBorder;
    invalidate();
  }

  public void setProgressColor(int progressColor) {
    this.progressColor = progressColor;
    progressPaint.setColor(progressColor);
    invalidate();
  }

  public void setTextColor(int textColor) {
    this.textColor = textColor;
    textPaint.setColor(textColor);
    invalidate();
  }

  public void setTextSize(int sp) {
    // Converted from sp to pixels. No invalidate is requested, so the change shows on the next
    // draw.
    textPaint.setTextSize(ScreenUtils.sp2px(sp));
  }
}
