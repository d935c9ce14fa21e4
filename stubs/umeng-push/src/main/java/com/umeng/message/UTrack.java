/*
 * Stand-in for the Umeng push SDK (see PushAgent): tracks what the user did with a message. With no
 * push service to report to, it keeps the tracked clicks.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class UTrack {

    private static UTrack instance;

    private final List<UMessage> clicks = new ArrayList<>();

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public synchronized void trackMsgClick(UMessage message) {
        clicks.add(message);
    }
}
