/*
 * A TextView that paints a filled accent-colored dot, 7 dp in radius, centered horizontally on its
 * top edge while the badge is shown. setBadge maps a count to a content string and redraws. A null
 * content hides the dot, and the drawn dot carries no text of its own. onMeasure records the width
 * and height used for placement.
 */
package com.mivaro.beusoft.widget;

import unnamed.ScreenUtils;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mivaro.beusoft.fc.R;


public class DotTextView extends TextView {
  private Paint dotPaint = new Paint();
  private Paint textPaint = new Paint();

  private boolean showBadge = true;
  public boolean isBadgeShown() {
    return showBadge && content != null;
  }

  public String getContent() {
    return content;
  }

  private String content = "0";
  Rect textBounds = new Rect();
  private int viewWidth;
  private int dotRadius;
  private int viewHeight;

  public DotTextView(Context context) {
    this(context, null);
  }

  public DotTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DotTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    dotPaint.setColor(getResources().getColor(R.color.colorAccent));
    dotPaint.setAntiAlias(true);
    textPaint.setColor(getResources().getColor(R.color.white));
    textPaint.setTextSize(10);
    textPaint.setAntiAlias(true);
    // 7 dp converted to pixels once. Centered at y equal to this radius, the dot touches the top
    // edge and spans 14 dp.
    dotRadius = (int) ScreenUtils.dp2px(context, 7);
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (isBadgeShown()) {
      getPaint().getTextBounds(getText().toString(), 0, getText().length(), textBounds);
      //圆心
      canvas.drawCircle(viewWidth/2, dotRadius, dotRadius, dotPaint);
    }
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    viewWidth = getMeasuredWidth();
    viewHeight = getMeasuredHeight();
  }

  public void setBadge(int badge) {
    // For example, 12 gives '...', 3 gives '3', and 0 or -1 gives null, which also turns the dot
    // off through setContent.
    if (badge >= 10) {
      setContent("...");
    } else if (badge > 0) {
      setContent(String.valueOf(badge));
    } else {
      setContent(null);
    }
    invalidate();
  }

  public void setContent(String content) {
    this.content = content;
    // Keeps showBadge tied to content, so setting non-null content again re-shows a badge hidden
    // by setShowBadge(false).
    setShowBadge(content != null);
  }

  public void setShowBadge(boolean showBadge) {
    // Does not invalidate by itself; setBadge requests the redraw after calling it.
    this.showBadge = showBadge;
  }
}
