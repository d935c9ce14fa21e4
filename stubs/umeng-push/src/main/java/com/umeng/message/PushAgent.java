/*
 * Stand-in for the Umeng push SDK's PushAgent (the push service can't be had here, and no served
 * version compiles with the app's calls). Only the members the app calls, plus deliver(), which
 * plays the push service's part of handing a message to the app.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;

    private Context context;
    private boolean debugMode;
    private int displayNotificationNumber;
    private int muteDurationSeconds;
    private int notificationPlaySound;
    private int notificationPlayLights;
    private int notificationPlayVibrate;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();
    private String deviceToken;
    private int appStarts;

    /**
     * The one agent, handing messages to the application of the latest caller.
     */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        instance.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        return instance;
    }

    /**
     * This and the notification setters below only store values that nothing here reads; the real
     * SDK applies them.
     */
    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setDisplayNotificationNumber(int number) {
        this.displayNotificationNumber = number;
    }

    public void setMuteDurationSeconds(int seconds) {
        this.muteDurationSeconds = seconds;
    }

    public void setNotificationPlaySound(int mode) {
        this.notificationPlaySound = mode;
    }

    public void setNotificationPlayLights(int mode) {
        this.notificationPlayLights = mode;
    }

    public void setNotificationPlayVibrate(int mode) {
        this.notificationPlayVibrate = mode;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    /**
     * Registers this device: it gets a device token, made here once, and the callback hears it.
     */
    public void register(IUmengRegisterCallback callback) {
        // The real SDK fetches the token from the push service asynchronously and may fail; here a
        // random 32-hex-digit token is made once and onSuccess always runs at once.
        synchronized (this) {
            if (deviceToken == null) {
                deviceToken = UUID.randomUUID().toString().replace("-", "");
            }
        }
        callback.onSuccess(deviceToken);
    }

    /**
     * Counts the app's starts, as the push service's statistics do.
     */
    public void onAppStart() {
        appStarts++;
    }

    /**
     * The push service's part: hands a message to the app's message handler.
     */
    public void deliver(UMessage message) {
        messageHandler.handleMessage(context, message);
    }
}
