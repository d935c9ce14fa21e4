/*
 * Resolves the app's launcher intent through the package manager and checks that it starts the
 * login screen, with its title and login button.
 */
package com.mivaro.beusoft.fc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherOpensTheLoginScreen() {
        // Limiting the query to this package keeps other apps' launcher activities out of the
        // results.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.mivaro.beusoft.fc");
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        assertEquals(LoginActivity.class.getName(), found.get(0).activityInfo.name);

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        assertEquals("登陆", ((TextView) activity.findViewById(R.id.tv_activity_title)).getText().toString());
        // isShown needs the button and all its parents to be visible, not just attached.
        assertTrue(activity.findViewById(R.id.tv_login).isShown());
    }
}
