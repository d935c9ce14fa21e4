/*
 * Draws an image with a filled accent-colored circle in its top-right corner holding white text,
 * '新' by default. onMeasure records the measured width. onDraw sizes the circle from the text
 * bounds and centers the text in it whenever showBadge is true and content is non-null.
 * setShowBadge toggles the badge and redraws.
 */
package com.mivaro.beusoft.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.mivaro.beusoft.fc.R;

public class BadgeImageView extends AppCompatImageView {
  private Paint circlePaint = new Paint();
  private Paint textPaint = new Paint();

  private boolean showBadge = true;
  public boolean isBadgeShown() {
    return showBadge && content != null;
  }

  public String getContent() {
    return content;
  }

  private String content = "新";
  Rect textBounds = new Rect();
  private int viewWidth;
  private int badgeRadius;

  public BadgeImageView(Context context) {
    this(context, null);
  }

  public BadgeImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BadgeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    circlePaint.setColor(getResources().getColor(R.color.colorAccent));
    circlePaint.setAntiAlias(true);
    textPaint.setColor(getResources().getColor(R.color.white));
    // Paint text size is in raw pixels here, not sp, so the badge text does not scale with
    // density.
    textPaint.setTextSize(10);
    textPaint.setAntiAlias(true);
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (isBadgeShown()) {
      textPaint.getTextBounds(getContent(), 0, getContent().length(), textBounds);
      // The radius is the largest of the text width, the text height and 10 px. For text 8 px wide
      // and 9 px high it is 10, giving a circle 20 px across whose center sits one radius in from
      // the right and top edges.
      badgeRadius = Math.max(textBounds.width(), Math.max(textBounds.height(), 10));
      //圆心
      canvas.drawCircle(viewWidth - badgeRadius, badgeRadius, badgeRadius, circlePaint);

      // x is the circle's left edge (viewWidth - 2r) plus half the space beside the text. y is a
      // baseline halfway between the circle height and the text height. With r = 10 and text 8x9,
      // x = viewWidth - 20 + 6 and y = 29 / 2 = 14 in integer math.
      canvas.drawText(content, viewWidth - 2 * badgeRadius + (2 * badgeRadius - textBounds.width()) / 2,
          (2 * badgeRadius + textBounds.height()) / 2, textPaint);
    }
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Saved for onDraw, which places the badge against the right edge.
    viewWidth = getMeasuredWidth();
  }

  public void setShowBadge(boolean showBadge) {
    this.showBadge = showBadge;
    invalidate();
  }
}
