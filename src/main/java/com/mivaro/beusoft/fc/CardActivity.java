/*
 * Study-card screen that formats the signed-in user's study coin count and card id into string
 * resources. With no signed-in user, it clears the saved login instead.
 */
package com.mivaro.beusoft.fc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.base.BaseActivity;
import com.mivaro.beusoft.widget.VerticalCenterTextView;

import unnamed.DateTextUtils;

public class CardActivity extends BaseActivity {

    @BindView(R.id.tv_coin)
    VerticalCenterTextView mTvCoin;
    @BindView(R.id.iv_img)
    ImageView mIvImg;
    @BindView(R.id.tv_card)
    VerticalCenterTextView mTvCard;

    /**
     * Starts the screen with no extras, because everything it shows comes from the App's token
     * user.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CardActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_card;
    }

    @Override
    public void initData(Bundle bundle) {
        setTitle("学习卡");
        showCard();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * getTokenUser is read once for the null check and again for each field; the study count is
     * cast to int before it goes into coin_study_count.
     */
    private void showCard() {
        if (App.getInstance().getTokenUser() == null) {
            App.clearLastLoginUser();
        } else {
            DateTextUtils.setHtmlText(mTvCoin, R.string.coin_study_count, (int) App.getInstance().getTokenUser().getLxStudy());
            DateTextUtils.setHtmlText(mTvCard, R.string.card_id, App.getInstance().getTokenUser().getLxCardId());
        }
    }
}
