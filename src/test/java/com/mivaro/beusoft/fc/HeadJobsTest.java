/*
 * Exercises buying, bidding on, withdrawing and unlocking a head against the StandIn server,
 * driving real activities and the pay sheet dialog. Each test starts from a restarted server
 * holding one head posted by user 13800000002 at price 10. It then logs in as whichever user the
 * test needs, and the outcomes checked depend on that user's role and balances.
 */
package com.mivaro.beusoft.fc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.app.bean.HeadView;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class HeadJobsTest {

    /**
     * The head posted in setUp; expiredHeadSaysSo replaces it before opening the detail screen.
     */
    private HeadView head;

    @Before
    public void setUp() throws Exception {
        StandIn.restart();
        StandIn.login("13800000002", "couplet2");
        // Posted straight through the API as the author; the detail tests below read its price as
        // 10.
        head = ApiClient.getInstance().getApi().newHead("春风得意马蹄疾", 7, 10).blockingFirst();
    }

    /**
     * Picks a payment method on the most recent dialog, which must be the pay sheet opened by the
     * preceding click.
     */
    private static void pay(int method) {
        ShadowDialog.getLatestDialog().findViewById(method).performClick();
    }

    @Test
    public void frontListUnlocksAPaidHeadAndOpensItsPages() throws Exception {
        StandIn.login("13800000001", "couplet1");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // For a non-author the head starts locked, so its text field stays empty until it is paid
        // for.
        View locked = StandIn.row(list, 0);
        // The author's avatar loads from the stand-in; a failed load would show ic_load_fail instead.
        final ImageView avatar = locked.findViewById(R.id.iv_fc);
        StandIn.await(() -> avatar.getDrawable() instanceof GlideDrawable);
        assertEquals("", ((TextView) locked.findViewById(R.id.tv_fc)).getText().toString().trim());

        locked.performClick();
        // Paying unlocks the head: the list then shows its text in row 0, with exactly one head in
        // the adapter.
        pay(R.id.tv_pay_method_1);
        StandIn.await(() -> "购买上联成功".equals(ShadowToast.getTextOfLatestToast()));
        View open = StandIn.row(list, 0);
        assertEquals("春风得意马蹄疾", ((TextView) open.findViewById(R.id.tv_fc)).getText().toString());
        assertEquals(1, ((unnamed.HeadListAdapter) list.getAdapter()).getDataSize());

        open.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(HeadDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(head.getId(), detail.getIntExtra("headId", -1));
        open.findViewById(R.id.iv_fc).performClick();
        assertEquals(UserActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The toolbar's image button is found by type rather than by id; clicking it opens the
        // profile.
        for (int i = 0; i < main.getToolbar().getChildCount(); i++) {
            if (main.getToolbar().getChildAt(i) instanceof ImageButton) main.getToolbar().getChildAt(i).performClick();
        }
        assertEquals(ProfileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the detail screen for the current head and waits until its text has loaded, so callers
     * see server data.
     */
    private HeadDetailActivity detail() throws Exception {
        final HeadDetailActivity activity = Robolectric.buildActivity(HeadDetailActivity.class,
                new Intent().putExtra("headId", head.getId())).setup().visible().get();
        StandIn.await(() -> ((TextView) activity.findViewById(R.id.tv_fc)).getText().length() > 0);
        return activity;
    }

    @Test
    public void adminBuysAHeadWithinTheBidRules() throws Exception {
        StandIn.login("13800000000", "admin123");
        HeadDetailActivity activity = detail();
        // An admin who is not the author sees the price and the buy action.
        assertEquals("标价\n10音", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("购", ((TextView) activity.findViewById(R.id.tv_operator)).getText().toString());

        activity.findViewById(R.id.tv_operator).performClick();
        EditText amount = ShadowDialog.getLatestDialog().findViewById(R.id.et_coin);
        // Checked in order: empty input, below the minimum of 10, and above the listed price of
        // 10. Each refusal leaves the dialog open for the next try.
        String[][] refusals = {{"", "请输入收购价"}, {"5", "收购价最少为10音"}, {"11", "收购价不能大于标价"}};
        for (String[] refusal : refusals) {
            amount.setText(refusal[0]);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_next).performClick();
            assertEquals(refusal[1], ShadowToast.getTextOfLatestToast());
        }
        amount.setText("10");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_next).performClick();
        StandIn.await(activity::isFinishing);
        assertEquals("报价成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void authorWithdrawsThroughThePaySheet() throws Exception {
        // Still logged in as the author from setUp, so the action offered is withdraw.
        HeadDetailActivity activity = detail();
        assertEquals("撤", ((TextView) activity.findViewById(R.id.tv_operator)).getText().toString());
        float before = App.getInstance().getTokenUser().getLxStudy();
        activity.findViewById(R.id.tv_operator).performClick();
        pay(R.id.tv_pay_method_1);
        StandIn.await(activity::isFinishing);
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        // Withdrawing charges the price, 10 study coins, through the first pay method.
        assertEquals(before - 10, App.getInstance().getTokenUser().getLxStudy(), 0.01);
    }

    @Test
    public void expiredHeadSaysSo() throws Exception {
        // With 0 in place of 7, the head is already past its withdrawal period, so the action is
        // refused by a toast and the screen stays open.
        head = ApiClient.getInstance().getApi().newHead("海阔凭鱼跃", 0, 10).blockingFirst();
        HeadDetailActivity activity = detail();
        activity.findViewById(R.id.tv_operator).performClick();
        assertEquals("对不起，该联已过撤销期，已无法撤回。", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void followAUserAndReadTheirLockedHead() throws Exception {
        StandIn.login("13800000001", "couplet1");
        final UserActivity activity = Robolectric.buildActivity(UserActivity.class,
                new Intent().putExtra("userId", head.getUser().getId())).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        StandIn.await(() -> "秋对".equals(activity.getTitle().toString()));
        // Row 0 of the user screen holds the follow button; row 1 is that user's head.
        TextView follow = StandIn.row(list, 0).findViewById(R.id.tv_follow);
        assertEquals("关注", follow.getText().toString());

        follow.performClick();
        pay(R.id.tv_pay_method_2);
        StandIn.await(() -> "已关注".equals(((TextView) StandIn.row(list, 0).findViewById(R.id.tv_follow)).getText().toString()));
        // The follow is paid through the second method, and the LX balance ends at 90.
        assertEquals(90, App.getInstance().getTokenUser().getLxMoney(), 0.01);

        StandIn.row(list, 1).performClick();
        // Tapping the locked head opens the pay sheet; paying with the first method reveals its
        // text.
        pay(R.id.tv_pay_method_1);
        StandIn.await(() -> "春风得意马蹄疾".equals(((TextView) StandIn.row(list, 1).findViewById(R.id.tv_fc)).getText().toString()));
        // The head has no bid, so it shows no bid marker.
        assertFalse(StandIn.row(list, 1).findViewById(R.id.tv_status).isShown());
    }

    @Test
    public void paySheetPaysOnlyFromABalanceThatCoversThePrice() throws Exception {
        // The author of setUp is logged in, with 30 study coins and 40 LX coins.
        final String[] heard = new String[1];
        // Price 35 is above the 30 study coins but within the 40 LX coins, so only the second
        // method can pay.
        unnamed.PayMethodDialog sheet = new unnamed.PayMethodDialog(
                Robolectric.buildActivity(MainActivity.class).setup().get())
                .setPrice(35).setItemId(7).setRemark("ADD_FOLLOW")
                .setListener((action, id, source, balance) -> heard[0] = action + " " + id + " " + balance);
        sheet.show();
        sheet.findViewById(R.id.tv_pay_method_1).performClick();
        StandIn.await(() -> true);
        assertEquals("余额不足,请先去充值", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.tv_pay_method_2).performClick();
        // The listener gets the remark as its action, the item id, and "LX" as its fourth
        // argument, and paying closes the sheet.
        assertEquals("ADD_FOLLOW 7 LX", heard[0]);
        assertFalse(sheet.isShowing());
    }
}
