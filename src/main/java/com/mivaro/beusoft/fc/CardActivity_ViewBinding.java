package com.mivaro.beusoft.fc;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.mivaro.beusoft.widget.VerticalTextView;

import unnamed.Utils;

public class CardActivity_ViewBinding implements Unbinder {

    private CardActivity target;

    /**
     * Each lookup requires the view under the given type, and the quoted text names the field in
     * the error when it is missing.
     */
    public CardActivity_ViewBinding(CardActivity target, View source) {
        this.target = target;

        target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", VerticalTextView.class);
        target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
        target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'mTvCard'", VerticalTextView.class);
    }

}
