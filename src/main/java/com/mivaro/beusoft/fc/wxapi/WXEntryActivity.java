/*
 * Receives WeChat callbacks after login or sharing. onCreate and onNewIntent pass the incoming
 * intent to the shared WeChat API, which calls back onReq or onResp on this activity. Every
 * request and every response ends by finishing the activity. Only share responses first show a
 * toast with the outcome.
 */
package com.mivaro.beusoft.fc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.mivaro.beusoft.fc.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import unnamed.ToastUtils;
import unnamed.WeChatApiHolder;

/**
 * wx登录和分享时的回调activity
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
  /**
   * Compared with BaseResp.getType() in onResp to choose how the response is handled.
   */
  private static final int RETURN_MSG_TYPE_LOGIN = 1;
  private static final int RETURN_MSG_TYPE_SHARE = 2;

  private void showShareResult(BaseResp resp) {
    // ERR_OK and ERR_USER_CANCEL each get their own text, and every other error code falls to the
    // failure text.
    int strId = -1;
    switch (resp.errCode) {
      case BaseResp.ErrCode.ERR_OK:
        strId = R.string.share_success;
        break;
      case BaseResp.ErrCode.ERR_USER_CANCEL:
        strId = R.string.share_cancel;
        break;
      default:
        strId = R.string.share_fail;
        break;
    }
    if (strId != -1) ToastUtils.show(this, strId);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ImageView imageView = new ImageView(this);
    // Alpha 01 makes the background almost fully transparent, so the activity barely shows while
    // it handles the callback.
    imageView.setBackgroundColor(Color.parseColor("#01000000"));
    setContentView(imageView);
    WeChatApiHolder.getInstance().getApi().handleIntent(getIntent(), this);
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent keeps getIntent() pointing at the newest callback intent rather than the one that
    // first started the activity.
    setIntent(intent);
    WeChatApiHolder.getInstance().getApi().handleIntent(intent, this);
  }

  @Override public void onReq(BaseReq baseReq) {
    // Every request type takes the same path and simply closes the activity.
    switch (baseReq.getType()) {
      default:
        finish();
        break;
    }
  }

  @Override public void onResp(BaseResp baseResp) {
    switch (baseResp.getType()) {
      case RETURN_MSG_TYPE_LOGIN:
        finish();
        break;
      case RETURN_MSG_TYPE_SHARE:
        showShareResult(baseResp);
        finish();
        break;
      default:
        finish();
        break;
    }
  }
}
