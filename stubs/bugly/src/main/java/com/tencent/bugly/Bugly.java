/*
 * Stand-in for Tencent Bugly (crash reporting and upgrades). The served
 * com.tencent.bugly:crashreport_upgrade:1.3.5 cannot run on the JVM that hosts Robolectric: its
 * classes fail bytecode verification ("Expecting a stackmap frame"). Only the members the app
 * calls; with no Bugly server to report to, init records the app's settings and does nothing more.
 */
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class Bugly {

    private static boolean developmentDevice;
    private static String appId;
    private static CrashReport.UserStrategy strategy;

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        developmentDevice = isDevelopmentDevice;
    }

    /**
     * Ignores context and isDebug; the real init uses them to start crash reporting and debug
     * logging.
     */
    public static synchronized void init(Context context, String appId, boolean isDebug,
                                         CrashReport.UserStrategy strategy) {
        Bugly.appId = appId;
        Bugly.strategy = strategy;
    }
}
