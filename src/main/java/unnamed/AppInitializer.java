/*
 * Sets up crash reporting with upgrade checks, and then the push service, for the application
 * returned by App.getInstance(), all from the constructor. The constructor runs initBugly, then
 * the empty onCreateHook, then initPush, so an override of onCreateHook runs after Bugly is
 * configured but before pushAgent exists. initPush configures notifications and installs a message
 * handler that turns custom push payloads into broadcasts. It also installs a notification builder
 * that uses a custom layout, and it registers the device through ApiClient.getInstance().execute.
 * pushAgent and registerRetryCount are shared between initPush and its callbacks.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.RemoteViews;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.fc.MainActivity;
import com.mivaro.beusoft.fc.R;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class AppInitializer {
    /**
     * Assigned in initPush and null until then, so onCreateHook, which runs before initPush,
     * cannot use it.
     */
    public PushAgent pushAgent;
    /**
     * Incremented after each logged registration success or failure. The log shows the value
     * before the increment, so the first callback reports count=0.
     */
    private int registerRetryCount = 0;

    public AppInitializer() {
        // Runs first so that logging is switched off before the init steps below call Logger.
        Logger.setEnabled(false);

        initBugly();
        // Empty hook; overriding it lets a subclass add setup between Bugly and push
        // initialization.
        onCreateHook();
        initPush();
    }

    public void onCreateHook() {

    }

    public void initBugly() {
        // All Beta fields are assigned before Bugly.init at the end of this method so that
        // initialization sees them; the period 24L * 60 * 60 * 1000 is 86,400,000 ms, one day.
        Beta.autoInit = true;
        Beta.autoCheckUpgrade = true;
        Beta.upgradeCheckPeriod = 24L * 60 * 60 * 1000;
        // A delay of 5 * 1000 = 5,000 ms.
        Beta.initDelay = 5 * 1000;
        Beta.largeIconId = R.mipmap.ic_launcher;
        Beta.smallIconId = R.mipmap.ic_launcher;
        Beta.defaultBannerId = R.mipmap.ic_launcher;
        // Upgrade files are stored in the shared public Downloads directory.
        Beta.storageDir = Environment.getExternalStoragePublicDirectory
                (Environment.DIRECTORY_DOWNLOADS);
        Beta.showInterruptedStrategy = true;
        // MainActivity is the only activity added to the list of activities allowed to show the
        // upgrade prompt.
        Beta.canShowUpgradeActs.add(MainActivity.class);

        //监控(1. Bugly初始化)
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(App.getInstance());
        strategy.setAppVersion("r1.0.1");
        strategy.setAppPackageName("com.example.fc");
        strategy.setAppChannel("app");
        Bugly.setIsDevelopmentDevice(App.getInstance(), false);
        // The third argument, false, turns debug mode off.
        Bugly.init(App.getInstance(), "YOUR_BUGLY_APP_ID", false, strategy);
    }

    public void initPush() {
        pushAgent = PushAgent.getInstance(App.getInstance());
        pushAgent.setDebugMode(false);
        // Notification limits: at most 10 shown at once, a 5-second mute window, and sound, lights
        // and vibration each set to 1.
        pushAgent.setDisplayNotificationNumber(10);
        pushAgent.setMuteDurationSeconds(5);
        pushAgent.setNotificationPlaySound(1);
        pushAgent.setNotificationPlayLights(1);
        pushAgent.setNotificationPlayVibrate(1);

        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            // Routes a parsed custom payload by its type field, which defaults to "error" so that
            // a missing type matches no branch. newMsg broadcasts ACTION_UMENG_CHAT_MESSAGE with
            // only the type. editMsg broadcasts the same action with msgId and content, but only
            // when editId exists, msgId is non-zero and content is present. For example,
            // {"type":"editMsg","editId":{"msgId":7,"content":"hi"}} sends msgId 7 and content hi,
            // while msgId 0 sends nothing. newEmail does nothing.
            private void dispatchCustomMessage(JSONObject msg) throws Exception {
                String type = msg.optString("type", "error");
                if ("newMsg".equals(type)) {
                    App.getInstance().sendBroadcast(new Intent("com.example.couplet.ACTION_UMENG_CHAT_MESSAGE")
                            .putExtra("type", type));
                } else if ("editMsg".equals(type)) {
                    JSONObject editId = msg.optJSONObject("editId");
                    if (editId != null) {
                        int msgId = editId.optInt("msgId", 0);
                        String content = editId.optString("content", null);
                        if (msgId != 0 && content != null) {
                            App.getInstance().sendBroadcast(new Intent(
                                    "com.example.couplet.ACTION_UMENG_CHAT_MESSAGE").putExtra("type", type)
                                    .putExtra("msgId", msgId).putExtra("content", content));
                        }
                    }
                } else if ("newEmail".equals(type)) {
                    //TODO 新的邮件
                }
            }

            @Override
            public void dealWithCustomMessage(final Context context, final UMessage message) {
                // The click tracking is handed to the main thread through MainThreadBus.postToMain
                // instead of running on the callback's thread.
                MainThreadBus.getInstance().postToMain(new Runnable() {
                    @Override
                    public void run() {
                        UTrack.getInstance(App.getInstance()).trackMsgClick(message);
                    }
                });
            }

            @Override
            public Notification getNotification(Context context, UMessage message) {
                // Fills the notification_view layout with the message title, the message text and
                // the launcher icon; setAutoCancel removes the notification when it is tapped, and
                // getNotification() returns the built Notification.
                Notification.Builder builder = new Notification.Builder(context);
                RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout
                        .notification_view);
                myNotificationView.setTextViewText(R.id.notification_title, message.title);
                myNotificationView.setTextViewText(R.id.notification_text, message.text);
                myNotificationView.setImageViewResource(R.id.notification_large_icon, R.mipmap
                        .ic_launcher);
                //集成Android自带的通知栏
                builder.setContent(myNotificationView)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setTicker(message.ticker)
                        .setAutoCancel(true);
                return builder.getNotification();
            }

            @Override
            public void handleMessage(final Context context, final UMessage message) {
                // The super call runs first so that the library's default handling still happens,
                // and only then are messages with display_type "custom" parsed. Any parse or
                // dispatch exception is swallowed, so a malformed payload produces no broadcast
                // and no error.
                super.handleMessage(context, message);
                if ("custom".equals(message.display_type)) {
                    try {
                        Logger.logError("Custom Msg", message.custom);
                        JSONObject json = new JSONObject(message.custom);
                        dispatchCustomMessage(json);
                    } catch (Exception ignore) {
                    }
                }
            }
        };
        pushAgent.setMessageHandler(messageHandler);
        // Custom notification actions get an empty handler, so tapping such a notification does
        // nothing here.
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage message) {

            }
        });

        // Registration is submitted through ApiClient.execute instead of running inline in the
        // constructor.
        ApiClient.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                pushAgent.register(new IUmengRegisterCallback() {
                    @Override
                    public void onSuccess(String deviceToken) {
                        try {
                            // Waits 2 seconds before logging and broadcasting
                            // ACTION_UMENG_REGISTER_SUCCESS; an interrupt only cuts the wait
                            // short.
                            Thread.sleep(2000);
                        } catch (Exception e) {
                            // ignore body
                        }

                        Logger.logError("PUSH", "注册成功 deviceToken=" + deviceToken + ";count=" +
                                registerRetryCount++);
                        App.getInstance().sendBroadcast(new Intent(
                                "com.example.couplet.ACTION_UMENG_REGISTER_SUCCESS"));
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        // A failure only logs the code, the message and the counter; nothing is
                        // broadcast or retried here.
                        Logger.logError("PUSH", "注册失败 code=" + code + ";message=" + message + ";count=" +
                                registerRetryCount++);
                    }
                });
            }
        });
    }
}
