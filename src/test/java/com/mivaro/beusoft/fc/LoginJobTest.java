package com.mivaro.beusoft.fc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.mivaro.beusoft.app.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Before
    public void setUp() throws Exception {
        StandIn.restart();
    }

    private static void type(LoginActivity activity, int field, String text) {
        ((EditText) activity.findViewById(field).findViewById(R.id.et_text)).setText(text);
    }

    @Test
    public void goodPairLogsInAndOpensTheFrontList() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        final LoginActivity activity = controller.get();
        type(activity, R.id.et_phone, "13800000001");
        type(activity, R.id.et_pwd, "couplet1");
        activity.findViewById(R.id.tv_login).performClick();
        StandIn.await(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("春联", App.getInstance().getTokenUser().getUsername());
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
    }
}
