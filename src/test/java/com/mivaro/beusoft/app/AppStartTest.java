/*
 * Checks that starting the app registers for push and sends exactly one success broadcast. It also
 * checks that pushed messages become the app's own chat broadcasts or a system notification. Both
 * tests read the broadcasts Robolectric recorded on the application.
 */
package com.mivaro.beusoft.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Filters every broadcast the application has sent so far by exact action, keeping send order.
     */
    private static List<Intent> broadcasts(String action) {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) found.add(intent);
        }
        return found;
    }

    /**
     * Builds a push message whose display type picks the handling path and whose custom field
     * carries the JSON payload.
     */
    private static UMessage message(String displayType, String custom) {
        UMessage message = new UMessage();
        message.display_type = displayType;
        message.custom = custom;
        message.title = "新消息";
        message.text = "有人对了您的上联";
        return message;
    }

    @Test
    public void appStartRegistersForPushAndBroadcastsTheSuccess() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // Registration finishes off the test thread, so this polls up to 250 times at 20 ms, about
        // five seconds, before the exact count is checked.
        for (int i = 0; i < 250 && broadcasts("com.example.couplet.ACTION_UMENG_REGISTER_SUCCESS").isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(1, broadcasts("com.example.couplet.ACTION_UMENG_REGISTER_SUCCESS").size());
    }

    @Test
    public void pushMessagesTakeTheAppsOwnPath() {
        PushAgent agent = App.getInstance().getPushAgent();
        String chat = "com.example.couplet.ACTION_UMENG_CHAT_MESSAGE";
        agent.deliver(message("custom", "{\"type\":\"newMsg\"}"));
        agent.deliver(message("custom", "{\"type\":\"editMsg\",\"editId\":{\"msgId\":7,\"content\":\"改\"}}"));
        // This edit has no content, and the assertions below expect it to yield no broadcast:
        // three deliveries give two intents.
        agent.deliver(message("custom", "{\"type\":\"editMsg\",\"editId\":{\"msgId\":8}}"));
        // Runs handlers posted to the main looper so the broadcasts exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = broadcasts(chat);
        assertEquals(2, sent.size());
        assertEquals("newMsg", sent.get(0).getStringExtra("type"));
        assertEquals(7, sent.get(1).getIntExtra("msgId", 0));
        assertEquals("改", sent.get(1).getStringExtra("content"));

        // A notification-type message skips the chat broadcast and must post exactly one system
        // notification.
        agent.deliver(message("notification", null));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }
}
