/*
 * A frame holding a real EditText turned 90 degrees and a TextView that echoes what is typed, for
 * vertical input. The constructor reads the hint text and input type from attributes and inflates
 * the two children. It then rotates the EditText and registers this frame as its TextWatcher.
 * afterTextChanged mirrors every edit into the TextView: the hint in grey when the field is empty,
 * one mask character per typed character for text-password input, otherwise the text itself.
 * getText reads the EditText, so the displayed mask never affects the value returned.
 */
package com.mivaro.beusoft.widget;

import android.support.v4.view.ViewCompat;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivaro.beusoft.fc.R;

import unnamed.ScreenUtils;

public class VerticalEditText extends FrameLayout implements TextWatcher {

  private EditText editText;
  private TextView textView;
  /**
   * Default hint, replaced in the constructor when the hintText attribute is present.
   */
  private String hintText = "\u8bf7\u8f93\u5165\u5bc6\u7801";
  Rect textBounds = new Rect();
  /**
   * Reused buffer for the masked display, cleared before each rebuild.
   */
  StringBuilder maskBuilder = new StringBuilder();
  private boolean hintVisible = true;
  /**
   * Raw EditorInfo flags from the attribute, TYPE_NULL when absent; also decides whether the
   * display is masked.
   */
  private int inputType;

  public VerticalEditText(Context context) {
    this(context, null);
  }

  public VerticalEditText(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public VerticalEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray a = context.obtainStyledAttributes(
            attrs, R.styleable.VerticalEditText, defStyleAttr, 0);
    // getString returns null when the attribute is absent; the default above then stays.
    if (a.hasValue(R.styleable.VerticalEditText_hintText)) hintText = a.getString(R.styleable.VerticalEditText_hintText);
    inputType = a.getInt(R.styleable.VerticalEditText_inputType, EditorInfo.TYPE_NULL);
    a.recycle();
    LayoutInflater.from(context).inflate(R.layout.vertical_edit, this, true);
    editText = findViewById(R.id.et_text);
    editText.setInputType(inputType);
    textView = findViewById(R.id.tv_text);
    textView.setText(hintText);
    adjustWidth();
    FrameLayout.LayoutParams lp = (LayoutParams) textView.getLayoutParams();
    lp.leftMargin = 10;
    ViewCompat.setPivotX(editText, 0);
    // The field rotates 90 degrees about a pivot 40 dp below its left top corner and is then
    // lifted 40 dp. Its top-left corner therefore ends 40 dp right of where it started, and its
    // length runs downward.
    ViewCompat.setPivotY(editText, ScreenUtils.dp2px(context, 40));
    editText.animate().rotation(90).translationY(ScreenUtils.dp2px(context, 40) * -1);
    // From here on every edit reaches afterTextChanged.
    editText.addTextChangedListener(this);
  }

  private void adjustWidth() {
    textView.getPaint().getTextBounds("8", 0, 1, textBounds);
    // Width is twice the width of the digit 8 minus one pixel, recomputed from the current paint.
    textView.getLayoutParams().width = textBounds.width() * 2 - 1;
  }

  @Override
  public void afterTextChanged(Editable s) {
    adjustWidth();
    int len = s.length();
    if (len == 0) {
      textView.setTextColor(getResources().getColor(R.color.text_sub_grey));
      textView.setText(hintText);
    } else {
      textView.setTextColor(getResources().getColor(R.color.text_black));
      // Masks only on an exact match of text class plus password variation; any other flag
      // combination shows the typed text.
      if (inputType == (EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD)) {
        // Cleared first so the mask length equals the text length; e.g. three typed characters
        // give three mask characters.
        maskBuilder.replace(0, maskBuilder.length(), "");
        for (int i = 0; i < len; i++) {
          maskBuilder.append("\u25cf");
        }
        textView.setText(maskBuilder);
      } else {
        textView.setText(s);
      }
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  public String getText() {
    // Reads the EditText itself, not the echo TextView.
    return editText.getEditableText().toString();
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  /**
   * With text present it defers to afterTextChanged, so masking and color follow the same rules as
   * typing.
   */
  public void setHintText(String hintText) {
    this.hintText = hintText;
    if (editText.getEditableText().toString().length() == 0) {
      textView.setTextColor(getResources().getColor(R.color.text_sub_grey));
      textView.setText(this.hintText);
    } else {
      textView.setTextColor(getResources().getColor(R.color.text_black));
      afterTextChanged(editText.getEditableText());
    }
  }
}
