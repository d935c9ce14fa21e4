/*
 * Connects a ResetPwdActivity to its layout. The constructor finds the code, password, phone and
 * next views under source and stores them in the activity's fields. It also routes clicks on the
 * code view to getCode and clicks on the next view to nextStep. unbind undoes this once: it clears
 * the activity fields and both click listeners so the views stop calling into the activity.
 */
package com.mivaro.beusoft.fc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mivaro.beusoft.widget.VerticalEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity target;

  /**
   * Same view object as mTvCode, kept here so unbind can remove its click listener.
   */
  private View tvCodeView;

  private View tvNextView;

  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the quoted text names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'getCode'");
    target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
    tvCodeView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap on the code
    // view normally calls getCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCode();
      }
    });
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", VerticalEditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", VerticalEditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", VerticalEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'nextStep'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextStep();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPwdActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCode = null;
    target.mEtPwd = null;
    target.mEtCode = null;
    target.mEtPhone = null;

    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
