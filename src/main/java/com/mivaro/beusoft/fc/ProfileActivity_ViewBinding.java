/*
 * Butter Knife binding for ProfileActivity: the constructor finds the two horizontal views, the
 * coin TextView and the vertical refresh layout and list, and stores them in the activity's
 * fields. unbind nulls those fields and clears target, so calling unbind a second time throws
 * IllegalStateException.
 */
package com.mivaro.beusoft.fc;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mivaro.beusoft.widget.horizontal_refreshlayout.HRefreshLayout;
import com.mivaro.beusoft.widget.vertical_refreshlayout.TwinklingRefreshLayout;

import butterknife.internal.Utils;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  /**
   * findRequiredViewAsType throws if a view is missing or has a different type, and the
   * description string names the field in that error.
   */
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", HRefreshLayout.class);
    target.tvCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_coin_count, "field 'tvCoinCount'", TextView.class);
    target.mTwinkingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.item_vertical_refresh_layout, "field 'mTwinkingRefreshLayout'", TwinklingRefreshLayout.class);
    target.mVRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_recycler_view, "field 'mVRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.tvCoinCount = null;
    target.mTwinkingRefreshLayout = null;
    target.mVRecyclerView = null;
  }
}
