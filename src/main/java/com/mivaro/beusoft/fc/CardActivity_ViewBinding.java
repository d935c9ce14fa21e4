/*
 * Connects CardActivity's three view fields to the views with matching ids, and nulls those fields
 * on unbind.
 */
package com.mivaro.beusoft.fc;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.mivaro.beusoft.widget.VerticalCenterTextView;

import butterknife.internal.Utils;

public class CardActivity_ViewBinding implements Unbinder {

    private CardActivity target;

    public CardActivity_ViewBinding(CardActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another class, and the
        // quoted text names the field in that error.
        target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", VerticalCenterTextView.class);
        target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
        target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'mTvCard'", VerticalCenterTextView.class);
    }

	@Override
	public void unbind() {
		CardActivity target = this.target;
		// The first unbind nulls target, so a repeat call fails here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvCoin = null;
		target.mIvImg = null;
		target.mTvCard = null;
	}

}
