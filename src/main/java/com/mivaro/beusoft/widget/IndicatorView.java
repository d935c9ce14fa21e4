/*
 * Draws a centered row of page dots with the current page highlighted, plus an extra dot that
 * tracks scroll offset and optional top and bottom border lines. onMeasure takes the view size and
 * sets the dot diameter to the height minus 4 dp. onDraw recomputes spacing and the left start
 * each frame through getFirstDotLeft. setPage stores count, index and offset, then schedules a
 * redraw.
 */
package com.mivaro.beusoft.widget;

import unnamed.ScreenUtils;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;


public class IndicatorView extends View {
  /**
   * Used until setPage supplies a count.
   */
  private int pageCount = 20;
  private int currentIndex;
  /**
   * Holds -1 when no scroll offset was given; see onDraw.
   */
  private float currentOffset;
  private float dotSize;
  private boolean showBorder = false;

  public int getPage() {
    return pageCount;
  }

  private float viewWidth;
  private float viewHeight;
  private float dotSpacing = viewHeight;
  private Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Paint currentPaint;
  private Paint borderPaint;

  public IndicatorView(Context context) {
    this(context, null);
  }

  public IndicatorView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    dotPaint.setColor(Color.BLACK);
    currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    currentPaint.setColor(Color.GREEN);
    borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    borderPaint.setColor(Color.parseColor("#CFCFCF"));
  }

  /**
   * Spacing starts equal to the view height and is halved once if the row would overflow, never
   * shrinking further. With height 20, dot 12, 5 pages and width 100, the row is 60 + 80 = 140, so
   * spacing drops to 10, giving 60 + 40 = 100 and a start of 0. The result is negative when even
   * the halved row is too wide.
   */
  private float getFirstDotLeft() {
    dotSpacing = viewHeight;
    float totalWidth = pageCount * dotSize + (pageCount - 1) * dotSpacing;
    if (totalWidth > viewWidth) {
      dotSpacing = viewHeight / 2;
      totalWidth = pageCount * dotSize + (pageCount - 1) * dotSpacing;
    }
    return (viewWidth - totalWidth) / 2;
  }

  @Override protected void onDraw(Canvas canvas) {
    float firstDotLeft = getFirstDotLeft();
    if (showBorder) {
      canvas.drawLine(0, 0, viewWidth, 0, borderPaint);
      canvas.drawLine(0, viewHeight, viewWidth, viewHeight, borderPaint);
    }
    // Dot i is centered at left + i * (dotSize + dotSpacing) + dotSize / 2, on the vertical
    // middle.
    for (int i = 0; i < pageCount; i ++) {
      if (i == currentIndex) {
        canvas.drawCircle(firstDotLeft + dotSpacing * i + dotSize * i + dotSize / 2,
            viewHeight / 2, dotSize / 2, currentPaint);
      } else {
        canvas.drawCircle(firstDotLeft + dotSpacing * i + dotSize * i + dotSize / 2,
            viewHeight / 2, dotSize / 2, dotPaint);
      }
    }
    // -1 means no page scroll. Otherwise the extra dot moves right from currentIndex by offset
    // times one dot step (dotSize plus dotSpacing).
    if (currentOffset != -1) {
      // With left 0, dot 12, spacing 10, index 2 and offset 0.5, x = 0 + 20 + 24 + 11 + 6 = 61,
      // halfway between dots 2 and 3.
      canvas.drawCircle(firstDotLeft + dotSpacing * currentIndex + dotSize * currentIndex +
          currentOffset * (dotSize + dotSpacing) + dotSize / 2, viewHeight / 2, dotSize / 2, currentPaint);
    }
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    viewWidth = getMeasuredWidth();
    viewHeight = getMeasuredHeight();
    // 4 dp of the height is left as margin around the dots, so a 24 px tall view at density 2 gets
    // 16 px dots.
    dotSize = viewHeight - ScreenUtils.dp2px(getContext(), 4);
  }

  public void setBorderColor(int color) {
    // Takes effect at the next draw, since no invalidate is requested here.
    if (borderPaint != null) borderPaint.setColor(color);
  }

  /**
   * 不带页面滚动的
   */
  public void setPage(int pageCount, int currIndex) {
    setPage(pageCount, currIndex, -1);
  }

  /**
   * 带有页面滚动的
   */
  public void setPage(int pageCount, int currIndex, float offset) {
    this.pageCount = pageCount;
    currentOffset = offset;
    this.currentIndex = currIndex;
    // postInvalidate lets this be called from a thread other than the main one.
    postInvalidate();
  }

}
