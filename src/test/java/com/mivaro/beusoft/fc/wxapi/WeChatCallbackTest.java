/*
 * Drives the WeChat callback activities with intents built from SDK response objects, as WeChat
 * delivers them. Share responses are checked by the toast each raises and by the activity
 * finishing. Pay responses are checked through the PayEvent each posts on MainThreadBus, heard by
 * an Otto subscriber that is registered before the first activity is built and unregistered at the
 * end.
 */
package com.mivaro.beusoft.fc.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.beusoft.base.event.PayEvent;
import com.squareup.otto.Subscribe;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.MainThreadBus;

@RunWith(RobolectricTestRunner.class)
public class WeChatCallbackTest {

    /**
     * Otto subscriber that records every PayEvent in arrival order, so the i-th pay case can read
     * heard.get(i).
     */
    public static class PayEvents {
        final List<PayEvent> heard = new ArrayList<>();

        @Subscribe
        public void on(PayEvent event) {
            heard.add(event);
        }
    }

    /**
     * The intent WeChat sends back: the response's bundle with the SDK's token and checksum.
     */
    private static Intent fromWeChat(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        return new Intent().putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0, "com.tencent.mm"));
    }

    /**
     * Reads a private field by reflection so the test can check PayEvent values it cannot reach
     * directly; getDeclaredField finds only fields declared on the object's own class, not
     * inherited ones.
     */
    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    @Test
    public void shareResultsShowTheirToastAndFinish() {
        // Each pair is an SDK error code and the index in toasts of the text it should raise.
        int[][] cases = {{BaseResp.ErrCode.ERR_OK, 0}, {BaseResp.ErrCode.ERR_USER_CANCEL, 1}, {BaseResp.ErrCode.ERR_SENT_FAILED, 2}};
        String[] toasts = {"分享成功", "分享已取消", "分享失败"};
        for (int[] c : cases) {
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = c[0];
            // setup runs the activity through create, start and resume, so the response is handled
            // before the assertions.
            Activity activity = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).setup().get();
            assertEquals(toasts[c[1]], ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void payResultIsPostedOnTheBusAndTheScreenFinishes() throws Exception {
        PayEvents events = new PayEvents();
        MainThreadBus.getInstance().register(events);
        String[] messages = {"支付成功", "您取消了支付", "支付失败，请重试"};
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM};
        for (int i = 0; i < codes.length; i++) {
            PayResp resp = new PayResp();
            resp.errCode = codes[i];
            // The expected outTradeNo is only the part after the colon, e.g. REFILL:T1 should come
            // back as T1.
            resp.extData = "REFILL:T" + i;
            Activity activity = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(resp)).setup().get();
            assertTrue(activity.isFinishing());
            PayEvent event = events.heard.get(i);
            assertEquals(messages[i], field(event, "msg"));
            // Only the ERR_OK case at index 0 should be reported as a success.
            assertEquals(i == 0, field(event, "isSuccess"));
            assertEquals("T" + i, field(event, "outTradeNo"));
        }
        MainThreadBus.getInstance().unregister(events);
    }
}
