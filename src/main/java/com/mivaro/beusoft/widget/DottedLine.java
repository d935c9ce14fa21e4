/*
 * Draws a horizontal dashed line as wide as the view and one stroke tall. The color comes from the
 * lineColor attribute, or the default line color when the attribute is unset. The stroke is 1 dp
 * rounded to whole pixels. onMeasure fixes the height to that stroke and builds the path on the
 * first measure, and onDraw strokes the path with the dash effect.
 */
package com.mivaro.beusoft.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.beusoft.fc.R;

public class DottedLine extends View {
  /**
   * 画笔
   */
  private Paint paint;
  /**
   * 1 dp in pixels, used both as the paint's stroke width and as the view's measured height.
   */
  private int strokeWidth;
  /**
   * 颜色
   */
  private int lineColor;
  private float measuredWidth;

  public DottedLine(Context context) {
    this(context, null);
  }

  public DottedLine(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DottedLine(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray typedArray =
        context.obtainStyledAttributes(attrs, R.styleable.DottedLine, defStyleAttr, 0);
    lineColor = typedArray.getColor(R.styleable.DottedLine_lineColor, getResources().getColor(R.color.color_line));
    // The TypedArray is recycled right after the one color is read.
    typedArray.recycle();
    // 获取屏幕像素密度, 将1dp对应的实际像素
    float density = getResources().getDisplayMetrics().density;
    // Adding 0.5 before truncating rounds to the nearest pixel: density 1.5 gives 2, and density
    // 2.75 gives 3.
    strokeWidth = (int) (density * 1 + 0.5f);
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(lineColor);
    paint.setStyle(Paint.Style.STROKE);
    // 第一个参数是线段长度
    // 第二个参数是间距
    // 第三个参数是偏移量
    PathEffect effect = new DashPathEffect(new float[] { 10, 5 }, 1);
    paint.setPathEffect(effect);
    paint.setStrokeWidth(strokeWidth);
  }

  Path path;
  @Override protected void onDraw(Canvas canvas) {
    canvas.drawPath(path, paint);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The height ignores the parent's spec and the layout height, while the width follows the
    // default rule for the width spec.
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), strokeWidth);
    measuredWidth = getMeasuredWidth();
    // The path is built only on the first measure, so it keeps the width measured then even if the
    // view is later measured at another width.
    if (path == null) {
      path = new Path();
      // The stroke is centred on the path, so the line runs half a stroke below the top edge.
      path.moveTo(0, strokeWidth / 2f);
      path.lineTo(measuredWidth, strokeWidth / 2f);
    }
  }
}
