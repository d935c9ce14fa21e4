/*
 * Stand-in for Tencent Bugly's upgrade settings (see com.tencent.bugly.Bugly): the fields the app
 * sets before Bugly.init.
 */
package com.tencent.bugly.beta;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Nothing reads these fields; real Bugly's upgrade module acts on them.
 */
public class Beta {
    public static boolean autoInit = true;
    public static boolean autoCheckUpgrade = true;
    public static long upgradeCheckPeriod;
    public static long initDelay;
    public static int largeIconId;
    public static int smallIconId;
    public static int defaultBannerId;
    public static File storageDir;
    public static boolean showInterruptedStrategy;
    public static List<Class<?>> canShowUpgradeActs = new ArrayList<>();
}
