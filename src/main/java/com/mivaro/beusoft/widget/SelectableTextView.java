/*
 * An EditText used as read-only selectable text. getDefaultEditable returns false, and content
 * aligns to the top on a white background. onTouchEvent replaces normal touch handling with drag
 * selection. A press sets the caret at the touched character, and moves and the release extend the
 * selection from that anchor to the current touch point.
 */
package com.mivaro.beusoft.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.EditText;

import unnamed.Logger;

public class SelectableTextView extends EditText {

  public SelectableTextView(Context context) {
    this(context, null);
  }

  public SelectableTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SelectableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setupView();
  }

  private void setupView() {
    setGravity(Gravity.TOP);
    setBackgroundColor(Color.WHITE);
  }

  @Override public boolean getDefaultEditable() {
    return false;
  }

  @Override protected void onCreateContextMenu(ContextMenu menu) {
    super.onCreateContextMenu(menu);
    Logger.logError("dsd");
  }

  private int selectionAnchor = 0;
  /**
   * Returns true for every event and never calls super, so the view consumes all touches and none
   * of EditText's own touch handling runs.
   */
  @Override public boolean onTouchEvent(MotionEvent event) {
    int action = event.getAction();
    Layout layout = getLayout();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        // Adding the scroll y maps the touch to the line under the finger in the scrolled text,
        // and x then picks the character offset on that line.
        selectionAnchor = layout.getOffsetForHorizontal(
            layout.getLineForVertical(getScrollY() + (int) event.getY()), (int) event.getX());
        Selection.setSelection(getEditableText(), selectionAnchor);
        break;
      case MotionEvent.ACTION_MOVE:
      case MotionEvent.ACTION_UP:
        int offset =
            layout.getOffsetForHorizontal(layout.getLineForVertical(getScrollY() + (int) event.getY()),
                (int) event.getX());
        // The anchor may lie after the offset when dragging backward; the selection then runs from
        // the anchor to the touch point.
        Selection.setSelection(getEditableText(), selectionAnchor, offset);
        break;
    }
    return true;
  }
}
