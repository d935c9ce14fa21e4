/*
 * Draws its text one character per row, stacked downward, instead of using TextView's own layout.
 * onMeasure works out how many characters fit in one column from the measured height. When the
 * parent does not fix the width, it also sizes the view to one column or to as many columns as the
 * text needs. onDraw compares the text length with that per-column count and picks single-column
 * or multi-column drawing. All placement uses the size of one sample glyph, measured once at
 * construction, and showHint additionally places a separate pointer view through a delayed
 * Runnable that sets its top margin.
 */
package com.mivaro.beusoft.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.beusoft.fc.R;

import java.lang.ref.WeakReference;

import unnamed.CoinConfig;

/**
 * 竖版垂直居中的TextView
 */

public class VerticalCenterTextView extends AppCompatTextView{

  /**
   * Width and height of the sample glyph's bounding box; every character is placed on a grid of
   * this size whatever its own shape.
   */
  private int charWidth;
  private int charHeight;
  /**
   * Gap in pixels between characters in a column; columnSpacing is the gap between columns, also
   * in raw pixels.
   */
  private int charSpacing = 10;
  private int columnSpacing = 20;
  private int viewWidth;
  private int viewHeight;
  private String content;
  /**
   * Set only in onMeasure, so it stays 0 until the first measure pass.
   */
  private int linesPerColumn; /* 每列字的个数 */

  private ViewPositioner positioner;
  Rect textBounds;
  private boolean overflowed; /* 是否超出一列 */
  private boolean centered;

  public VerticalCenterTextView(Context context) {
    this(context, null);
  }

  public VerticalCenterTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public VerticalCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray a = context.obtainStyledAttributes(
            attrs, R.styleable.VerticalCenterTextView, defStyleAttr, 0);
    // When absent, single-column text is centered vertically.
    centered = a.getBoolean(R.styleable.VerticalCenterTextView_centered, true);
    a.recycle();
    setTypeface(Typeface.MONOSPACE);
    textBounds = new Rect();
    // Measured after setTypeface so the bounds come from the monospace face at the text size in
    // effect during construction.
    this.getPaint().getTextBounds("\u5914", 0, 1, textBounds);
    charWidth = textBounds.width();
    charHeight = textBounds.height();
  }

  private void drawSingleColumn(Canvas canvas) {
    content = getContent();
    int charCount = content.length();
    if (charCount > 0) {
      /* 单列且超出界限部分将不会显示，不作换行 */
      int left = (viewWidth - charWidth) / 2;
      int occupiedHeight = charCount * charHeight + (charCount - 1) * charSpacing;
      // drawText takes a baseline, so starting at charHeight puts the first glyph's bottom there;
      // e.g. viewHeight 300, charHeight 40, spacing 10, three chars: occupied 140, top 40+80=120,
      // baselines 120, 170, 220.
      int top = charHeight;
      if (centered) top += (viewHeight - occupiedHeight) / 2; /* 总高度超过尺寸的部分不显示 */
      for (int i = 0; i < charCount; i++) {
        canvas.drawText(String.valueOf(content.charAt(i)), left, top + i * (charHeight + charSpacing), getPaint());
      }
    }
  }

  private void drawMultiColumn(Canvas canvas) {
    content = getContent();
    int charCount = content.length();
    if (charCount > 0) {
      // Ceiling division; e.g. 10 characters with 4 per column gives (10+3)/4 = 3 columns.
      int columnCount = (charCount + linesPerColumn - 1) / linesPerColumn;
      int occupiedWidth = columnCount * charWidth + (columnCount - 1) * columnSpacing;
      // x of the rightmost column; later columns step left by charWidth+columnSpacing; e.g. width
      // 200, charWidth 40, spacing 20, 3 columns: occupied 160, left 140, columns at 140, 80, 20,
      // so the block spans 20..180.
      int left = occupiedWidth + (viewWidth - occupiedWidth) / 2 - charWidth; /* 最右边开始 */
      int top = charHeight;
      for (int i = 0; i < charCount; i++) {
        // Fills each column top to bottom before moving one column left.
        int currentColumnIndex = i / linesPerColumn; /* 当前列 */
        int currentLineIndex = i % linesPerColumn; /* 列上的行 */
        canvas.drawText(String.valueOf(content.charAt(i)), left - currentColumnIndex * (charWidth + columnSpacing), top + currentLineIndex * (charHeight + charSpacing), getPaint());
      }
    }
  }

  /**
   * Sets color and text, then shows or hides the pointer; when shown, the margin update runs 50 ms
   * later on the UI queue.
   */
  public void showHint(View pointerView, boolean visible, CharSequence text, int color) {
    this.setTextColor(color);
    this.setText(text);
    if (visible) {
      pointerView.setVisibility(View.VISIBLE);
      if (positioner == null) {
        positioner = new ViewPositioner();
      } else {
        // Drops a still-pending run so only the latest request positions the pointer.
        this.removeCallbacks(positioner);
      }
      positioner.setView(pointerView);
      postDelayed(positioner, 50);
    } else {
      pointerView.setVisibility(View.GONE);
    }
  }

  public String getContent() {
    // Returns an empty string instead of null, so callers can take length() directly.
    return TextUtils.isEmpty(getText()) ? "" : getText().toString();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Cancels a pending positioner so it does not run after this view has left the window.
    if (positioner != null) removeCallbacks(positioner);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    overflowed = getContent().length() > linesPerColumn;
    if (!overflowed) { // 单列
      drawSingleColumn(canvas);
    } else { // 多列
      drawMultiColumn(canvas);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    viewWidth = getMeasuredWidth();
    viewHeight = getMeasuredHeight();
    /* 每一列字体个数 */
    linesPerColumn = (viewHeight + charSpacing) / (charHeight + charSpacing);
    // With an EXACTLY width the given width is kept and drawing centers the text in it; otherwise
    // the width is replaced by what the text needs.
    if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
      int charCount = getContent().length();
      overflowed = charCount > linesPerColumn;
      if (overflowed) { // 多列
        int columnCount = (charCount + linesPerColumn - 1) / linesPerColumn;
        viewWidth = columnCount * charWidth + (columnCount - 1) * columnSpacing;
        setMeasuredDimension(viewWidth, viewHeight);
      } else { // 单列
        viewWidth = charWidth;
        setMeasuredDimension(viewWidth, viewHeight);
      }
    }
  }

  @Override
  public void setTextColor(int color) {
    super.setTextColor(color);
    // onDraw paints with getPaint() directly, so the color must be copied onto that paint too.
    getPaint().setColor(color);
  }

  /**
   * Holds the pointer view only weakly, so a pending run does not keep it alive; when run it
   * recomputes overflow from the current text and sets the pointer's top margin.
   */
  class ViewPositioner implements Runnable {
    WeakReference<View> viewRef;

    private void updateMargin(View v) {
      if (v != null) {
        overflowed = getContent().length() > linesPerColumn;
        // With several columns the pointer is centered against this view's whole measured height.
        if (overflowed) { // 多列
          ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).topMargin = (getMeasuredHeight() - (v.getMeasuredHeight())) / 2;
        } else { // 单列
          // Single column: the pointer is centered against the text's height plus 20 units scaled
          // by CoinConfig.oneDp.
          int contentHeight = getText().length() * charHeight + (getText().length()) * charSpacing;
          ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
          contentHeight += (int) CoinConfig.oneDp * 20;
          lp.topMargin = (contentHeight - (v.getMeasuredHeight())) / 2;
        }
        // The margin was written straight into the existing params, so a new layout pass must be
        // requested.
        v.requestLayout();
      }
    }

    public void setView(View view) {
      viewRef = new WeakReference<>(view);
    }

    @Override
    public void run() {
      if (viewRef != null) {
        // get() returns null once the view is collected; updateMargin then does nothing.
        updateMargin(viewRef.get());
      }
    }
  }
}
