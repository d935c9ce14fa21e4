/*
 * Receives WeChat Pay results and turns them into a PayEvent on MainThreadBus. The intent from
 * onCreate or onNewIntent goes to the shared WeChat API, which calls back onResp. A pay response
 * is mapped to success or failure with a message, posted on the bus, and the activity finishes.
 * Requests are only logged, and other response types are ignored, leaving the activity open.
 */
package com.mivaro.beusoft.fc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.beusoft.base.event.PayEvent;
import com.mivaro.beusoft.fc.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import unnamed.Logger;
import unnamed.MainThreadBus;
import unnamed.WeChatApiHolder;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The pay_result layout stays on screen until a pay response arrives and finish is called.
    setContentView(R.layout.pay_result);
    Logger.logError("wechat",
        "pay_onCreate" + (savedInstanceState == null ? "null" : savedInstanceState.toString()));
    WeChatApiHolder.getInstance().getApi().handleIntent(getIntent(), this);
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    Logger.logError("wechat", "--------------pay_onNewIntent---------------");
    setIntent(intent);
    WeChatApiHolder.getInstance().getApi().handleIntent(intent, this);
  }

  @Override public void onReq(BaseReq baseReq) {
    Logger.logError("wechat", "--------------pay_onReq---------------");
  }

  @Override public void onResp(BaseResp resp) {
    if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
      PayResp payResp = (PayResp) resp;
      String extData = payResp.extData;
      // extData must hold at least two parts separated by ':'. The first two parts become the
      // PayEvent arguments, so 'a:b:c' gives ('a', 'b') and drops 'c'.
      PayEvent event = new PayEvent(extData.split(":")[0], extData.split(":")[1]);
      // Only ERR_OK marks success. Cancel gets its own message, and every other code gets the
      // retry message.
      switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_USER_CANCEL:
          event.setSuccess(false);
          event.setMsg("您取消了支付");
          break;
        case BaseResp.ErrCode.ERR_OK:
          event.setSuccess(true);
          event.setMsg("支付成功");
          Logger.logError("支付成功", extData);
          break;
        default:
          event.setSuccess(false);
          event.setMsg("支付失败，请重试");
          break;
      }
      // The event is posted before finish, so the result leaves this activity in every pay branch.
      MainThreadBus.getInstance().post(event);
      finish();
    }
  }
}
