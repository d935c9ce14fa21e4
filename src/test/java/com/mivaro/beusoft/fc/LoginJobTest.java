/*
 * Covers login, the saved-login skip, password reset and log-out against a freshly restarted
 * StandIn server. It asserts on toasts, started activities, the user held by App and the
 * last_login_user.dat file.
 */
package com.mivaro.beusoft.fc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.app.bean.TokenUserView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiClient;
import unnamed.CoinConfig;
import unnamed.FileStore;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Before
    public void setUp() throws Exception {
        StandIn.restart();
    }

    /**
     * Each form field id names a container view; the editable text sits inside it under et_text.
     */
    private static void type(android.app.Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field).findViewById(R.id.et_text)).setText(text);
    }

    /**
     * Types both fields and taps login, then returns at once; callers wait for the result
     * themselves.
     */
    private static LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.et_phone, phone);
        type(activity, R.id.et_pwd, password);
        activity.findViewById(R.id.tv_login).performClick();
        return activity;
    }

    @Test
    public void goodPairLogsInSavesTheUserAndOpensTheFrontList() throws Exception {
        final LoginActivity activity = login("13800000001", "couplet1");
        StandIn.await(activity::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("春联", App.getInstance().getTokenUser().getUsername());
        TokenUserView saved = (TokenUserView) FileStore.readObjectFromFile("last_login_user.dat", App.getInstance());
        assertEquals("春联", saved.getUsername());
        // The login also sets the global giveTailCoins value, checked here as 1.
        assertEquals(1, CoinConfig.giveTailCoins);
    }

    @Test
    public void loginGoesOnThroughARotation() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        type(controller.get(), R.id.et_phone, "13800000001");
        type(controller.get(), R.id.et_pwd, "couplet1");
        controller.get().findViewById(R.id.tv_login).performClick();
        // Recreating the activity right after the tap checks that the pending login still
        // completes and sets the user.
        controller.recreate();
        StandIn.await(() -> App.getInstance().getTokenUser() != null);
        assertEquals("春联", App.getInstance().getTokenUser().getUsername());
    }

    @Test
    public void badInputIsRefusedBeforeAnyRequest() {
        // Each case fails local validation in this order: empty phone, 10 digits instead of 11,
        // empty password, and 5 characters below the 6 to 11 range. None reaches the server, so no
        // user is set.
        login("", "couplet1");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        login("1380000000", "couplet1");
        assertEquals("请输入11位的手机号", ShadowToast.getTextOfLatestToast());
        login("13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        login("13800000001", "12345");
        assertEquals("请输入6到11位密码", ShadowToast.getTextOfLatestToast());
        assertNull(App.getInstance().getTokenUser());
    }

    @Test
    public void serverRefusalsShowTheirMessages() throws Exception {
        // A wrong password for a known phone and an unregistered phone each come back from the
        // server with their own toast.
        login("13800000001", "wrongpass");
        StandIn.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        login("13900000009", "couplet1");
        StandIn.await(() -> "该手机号还未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(App.getInstance().getTokenUser());
    }

    @Test
    public void savedUserGoesStraightToTheFrontList() throws Exception {
        // Saving a user to the file before the activity starts makes it skip the form and open the
        // front list as that user.
        TokenUserView user = ApiClient.getInstance().getApi().loginUsingPhone("13800000002", "couplet2").blockingFirst();
        FileStore.writeObjectToFile(user, "last_login_user.dat", App.getInstance());
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StandIn.await(activity::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("秋对", App.getInstance().getTokenUser().getUsername());
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() throws Exception {
        final ResetPwdActivity activity = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        final TextView codeButton = activity.findViewById(R.id.tv_code);
        // A width above zero shows the form was laid out by setup.
        assertTrue(activity.findViewById(R.id.et_phone).getWidth() > 0);
        type(activity, R.id.et_phone, "13900000009");
        codeButton.performClick();
        // The code button is disabled while the request runs; for an unregistered phone it is
        // enabled again once the refusal arrives.
        assertFalse(codeButton.isEnabled());
        StandIn.await(codeButton::isEnabled);
        assertEquals("该手机号还未注册", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_phone, "13800000003");
        codeButton.performClick();
        StandIn.await(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful request the button stays disabled.
        assertFalse(codeButton.isEnabled());
        // The test reads the code straight from the server, which is then typed into the form.
        String code = ApiClient.getInstance().getApi().getPhoneCodeRetrieve("13800000003").blockingFirst();
        type(activity, R.id.et_code, code);
        type(activity, R.id.et_pwd, "newpass1");
        activity.findViewById(R.id.tv_next).performClick();
        StandIn.await(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));

        final LoginActivity login = login("13800000003", "newpass1");
        StandIn.await(login::isFinishing);
        assertEquals("穷书生", App.getInstance().getTokenUser().getUsername());
    }

    @Test
    public void logOutClearsTheUserAndOpensLoginInANewTask() throws Exception {
        TokenUserView user = StandIn.login("13800000001", "couplet1");
        FileStore.writeObjectToFile(user, "last_login_user.dat", App.getInstance());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Back shows a confirm dialog and does not finish the screen.
        main.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertFalse(main.isFinishing());

        // Exit clears the user, deletes the saved file and starts login from the application with
        // FLAG_ACTIVITY_CLEAR_TASK, so earlier screens in the task are dropped.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_exit));
        StandIn.await(() -> App.getInstance().getTokenUser() == null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(FileStore.readObjectFromFile("last_login_user.dat", App.getInstance()));
        // Confirming the back dialog is what finishes the main screen.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(main::isFinishing);
    }
}
