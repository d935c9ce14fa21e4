/*
 * Connects MainActivity's RecyclerView and HRefreshLayout fields to their views, throwing if
 * either id is missing or has another type. unbind nulls both fields.
 */
package com.mivaro.beusoft.fc;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.mivaro.beusoft.widget.horizontal_refreshlayout.HRefreshLayout;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {

	private MainActivity target;

	public MainActivity_ViewBinding(MainActivity target, View source) {
		this.target = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", HRefreshLayout.class);
	}

	@Override
	public void unbind() {
		MainActivity target = this.target;
		// The first unbind nulls target, so this line rejects a repeat call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
		target.mRefreshLayout = null;
	}

}
