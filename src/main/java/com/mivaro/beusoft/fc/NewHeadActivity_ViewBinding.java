/*
 * Butter Knife binding for NewHeadActivity: the constructor finds the nine required views and the
 * two clickable views and sends their clicks to newHead and share. unbind nulls every field and
 * detaches both click listeners. unbind also clears target, so a second call throws
 * IllegalStateException.
 */
package com.mivaro.beusoft.fc;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.mivaro.beusoft.widget.VerticalCenterTextView;
import com.mivaro.beusoft.widget.vertical_refreshlayout.TwinklingRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewHeadActivity_ViewBinding implements Unbinder {
  private NewHeadActivity target;

  /**
   * These views are kept so that unbind can remove their click listeners.
   */
  private View sendView;
  private View shareView;

  /**
   * target is final so that the anonymous click listeners can capture it.
   */
  public NewHeadActivity_ViewBinding(final NewHeadActivity target, View source) {
    this.target = target;

    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", CircleImageView.class);
    target.mWvFc = Utils.findRequiredViewAsType(source, R.id.wv_fc, "field 'mWvFc'", VerticalCenterTextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", VerticalCenterTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.vertical_refresh_layout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mEtFc = Utils.findRequiredViewAsType(source, R.id.et_sc, "field 'mEtFc'", EditText.class);
    target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mAnimateView = Utils.findRequiredView(source, R.id.ll_fc, "field 'mAnimateView'");
    target.mIvAnimation = Utils.findRequiredViewAsType(source, R.id.iv_animation, "field 'mIvAnimation'", ImageView.class);
    // If the view is missing, the description string names the bound method in the error thrown by
    // findRequiredView.
    sendView = Utils.findRequiredView(source, R.id.iv_send, "method 'newHead'");
    // Both click handlers go through DebouncingOnClickListener and call straight into the activity.
    sendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.newHead();
      }
    });
    shareView = Utils.findRequiredView(source, R.id.iv_share, "method 'share'");
    shareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.share();
      }
    });
  }

  @Override
  public void unbind() {
    NewHeadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImg = null;
    target.mWvFc = null;
    target.mTvDate = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEtFc = null;
    target.mContainer = null;
    target.mAnimateView = null;
    target.mIvAnimation = null;

    // Removing the listeners drops the views' references to closures that capture the activity.
    sendView.setOnClickListener(null);
    sendView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
