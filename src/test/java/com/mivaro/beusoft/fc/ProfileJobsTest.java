/*
 * Covers the profile screen and its lists, messages, posting and editing heads, and the study
 * card, against a restarted StandIn server. setUp logs in as 13800000001, follows user 3 paying in
 * STUDY, and posts one head. Each test therefore starts with one follow and one head. Tests that
 * need fresh local balances log in again.
 */
package com.mivaro.beusoft.fc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.beusoft.app.bean.HeadView;
import com.mivaro.beusoft.app.bean.Message;
import com.mivaro.beusoft.widget.RefreshLayoutTest;
import com.mivaro.beusoft.widget.vertical_refreshlayout.TwinklingRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BaseAdapter;
import unnamed.ItemGestureListener;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    private HeadView head;

    @Before
    public void setUp() throws Exception {
        StandIn.restart();
        StandIn.login("13800000001", "couplet1");
        ApiClient.getInstance().getApi().addFollow(3, "STUDY").blockingFirst();
        head = ApiClient.getInstance().getApi().newHead("春风得意马蹄疾", 7, 10).blockingFirst();
    }

    /**
     * Reads a view's text and throws ClassCastException if the view is not a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void profileShowsCoinsHeadsAndFollowsAndOpensTheirScreens() throws Exception {
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup().visible();
        final ProfileActivity profile = controller.get();
        // Locally 60 study coins at login; the server has taken 10 for the follow and 10 for the head.
        StandIn.await(() -> "余额 40 音".equals(text(profile.findViewById(R.id.tv_coin_count))));
        RecyclerView heads = profile.findViewById(R.id.recycler_view);
        View header = StandIn.row(heads, 0);
        assertEquals("春联", text(header.findViewById(R.id.tv_name)));
        // Row 0 is the header with the name and buttons; the heads start at row 1, which shows the
        // price.
        assertEquals("10音", text(StandIn.row(heads, 1).findViewById(R.id.tv_text)));
        // Pausing and resuming checks that the scroll link below still works after the screen
        // comes back.
        controller.pause().resume();
        // Back on the screen, a scroll of the heads (narrowed so that they scroll) shifts the follows once.
        heads.layout(0, heads.getTop(), 80, heads.getBottom());
        // Scrolls whichever way is possible: 5 px right if the content can move right, otherwise 5
        // px left.
        int dx = heads.canScrollHorizontally(1) ? 5 : -5;
        heads.scrollBy(dx, 0);
        // The follows list moves opposite to the scroll, so a dx of 5 gives a translation of -5.
        assertEquals(-dx, profile.findViewById(R.id.item_recycler_view).getTranslationX(), 0);

        header.findViewById(R.id.tv_post_fc).performClick();
        assertEquals(NewHeadActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        header.findViewById(R.id.tv_study_card).performClick();
        assertEquals(CardActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        header.findViewById(R.id.tv_message).performClick();
        assertEquals(MessageActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        StandIn.row((RecyclerView) profile.findViewById(R.id.item_recycler_view), 0).performClick();
        // Row 0 of the follows is user 3 from setUp, and tapping it opens that user.
        assertEquals(3, shadowOf(profile).getNextStartedActivity().getIntExtra("userId", 0));

        // A list's item gestures reach its listener: a tap on the follow's row names that row.
        RecyclerView follows = profile.findViewById(R.id.item_recycler_view);
        final List<Integer> tapped = new ArrayList<>();
        follows.addOnItemTouchListener(new ItemGestureListener(follows) {
            @Override public boolean onItemClick(RecyclerView.ViewHolder holder) { return tapped.add(holder.getAdapterPosition()); }
            @Override public void onItemLongPress(RecyclerView.ViewHolder holder) { }
        });
        View row = StandIn.row(follows, 0);
        // A down and then an up at the same point inside the row, 50 ms apart, counts as a tap, so
        // onItemClick gets adapter position 0.
        follows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, row.getX() + 5, row.getY() + 5, 0));
        follows.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, row.getX() + 5, row.getY() + 5, 0));
        assertEquals("[0]", tapped.toString());
    }

    @Test
    public void followsReloadOnAPullAndEndOnLoadMore() throws Exception {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().visible().get();
        final RecyclerView follows = profile.findViewById(R.id.item_recycler_view);
        // Waiting for row 0 makes sure the first load is done before the second follow is added.
        StandIn.row(follows, 0);
        ApiClient.getInstance().getApi().addFollow(4, "STUDY").blockingFirst();
        TwinklingRefreshLayout layout = profile.findViewById(R.id.item_vertical_refresh_layout);
        // Dragging down 200 px from y 10 pulls to refresh, which reloads both follows.
        RefreshLayoutTest.drag(layout, 50, 10, 50, 210);
        StandIn.await(() -> ((BaseAdapter) follows.getAdapter()).getDataSize() == 2);
        // Dragging up from y 250 to 50 asks for the next page.
        RefreshLayoutTest.drag(layout, 50, 250, 50, 50);
        // The next page is empty, so the list keeps its two follows and shows its "no more" footer.
        StandIn.await(() -> follows.getAdapter().getItemCount() == 3);
        assertEquals(2, ((BaseAdapter) follows.getAdapter()).getDataSize());
    }

    @Test
    public void messagesTellAnEmptyListFromAFailedLoad() throws Exception {
        final MessageActivity empty = Robolectric.buildActivity(MessageActivity.class).setup().visible().get();
        StandIn.await(() -> "暂无内容".equals(text(StandIn.row((RecyclerView) empty.findViewById(R.id.recycler_view), 0).findViewById(R.id.tv_empty_page))));
        // Restarting and then stopping the server makes the next load fail instead of returning an
        // empty list.
        StandIn.restart().stop();
        final MessageActivity failed = Robolectric.buildActivity(MessageActivity.class).setup().visible().get();
        // The error row reads 加载失败,点击重试; the Robolectric host shows it only up to the comma.
        StandIn.await(() -> text(StandIn.row((RecyclerView) failed.findViewById(R.id.recycler_view), 0).findViewById(R.id.tv_empty_page)).startsWith("加载失败"));
    }

    @Test
    public void userWhoCannotAddAHeadSeesTheReason() throws Exception {
        // Two more heads today, added to the one from setUp, make the three the dialog names as
        // the daily limit.
        ApiClient.getInstance().getApi().newHead("二", 7, 0).blockingFirst();
        ApiClient.getInstance().getApi().newHead("三", 7, 0).blockingFirst();
        // Logging in again refreshes the local user after the posts.
        StandIn.login("13800000001", "couplet1");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().visible().get();
        StandIn.row((RecyclerView) profile.findViewById(R.id.recycler_view), 0).findViewById(R.id.tv_post_fc).performClick();
        AlertDialog reason = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(reason.isShowing());
        assertEquals("今天已经出了3个上联，明天再来吧", text(reason.findViewById(android.R.id.message)));
    }

    @Test
    public void newHeadPostsWithDepositAndTermThenEdits() throws Exception {
        StandIn.login("13800000001", "couplet1");
        final NewHeadActivity activity = Robolectric.buildActivity(NewHeadActivity.class).setup().visible().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Row 0 is the post entry, and row 1 appears once the list has loaded.
        assertEquals("出", text(StandIn.row(list, 0)));
        StandIn.await(() -> "1".equals(text(StandIn.row(list, 1))));

        activity.findViewById(R.id.iv_send).performClick();
        // Sending with empty input is refused before any dialog opens.
        assertEquals("上联不能为空", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        EditText input = activity.findViewById(R.id.et_sc);
        input.setText("海阔凭鱼跃");
        // Typed text is mirrored into the preview, and the preview is fully opaque once it holds
        // text.
        assertEquals("海阔凭鱼跃", text(activity.findViewById(R.id.wv_fc)));
        assertEquals(1f, activity.findViewById(R.id.ll_fc).getAlpha(), 0f);

        activity.findViewById(R.id.iv_send).performClick();
        EditText deposit = ShadowDialog.getLatestDialog().findViewById(R.id.et_coin);
        // Checked in order: empty input, 5 and 51 outside the 10 to 50 range, and 45, which is in
        // range but above the balance. Each refusal keeps the dialog open.
        String[][] refusals = {{"", "请输入报价"}, {"5", "请输入10到50之间的数字"}, {"51", "请输入10到50之间的数字"}, {"45", "您的蓝币不足"}};
        for (String[] refusal : refusals) {
            deposit.setText(refusal[0]);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_next).performClick();
            assertEquals(refusal[1], ShadowToast.getTextOfLatestToast());
        }
        deposit.setText("20");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_next).performClick();
        // The deposit step leads to a second dialog, where rb_2 is chosen before the final
        // confirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_next).performClick();
        StandIn.await(() -> "出上联成功".equals(ShadowToast.getTextOfLatestToast()));
        // Runs main-looper tasks scheduled up to two seconds ahead, so a delayed list reload can
        // take place.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        StandIn.await(() -> ((BaseAdapter) list.getAdapter()).getDataSize() == 3);
        // The new head comes first among the heads, at item 1, ahead of the setUp head shown in
        // row 2.
        HeadView posted = (HeadView) ((BaseAdapter) list.getAdapter()).getItem(1);
        assertEquals("海阔凭鱼跃", posted.getText());
        assertEquals(20, posted.getDeposit());
        // A successful post clears the input.
        assertEquals("", input.getText().toString());

        // Tapping an existing head loads its text for editing. The next send then updates that
        // head instead of posting a new one, as the server fetch confirms.
        StandIn.row(list, 2).performClick();
        assertEquals("春风得意马蹄疾", input.getText().toString());
        input.setText("春风得意马蹄轻");
        activity.findViewById(R.id.iv_send).performClick();
        StandIn.await(() -> "修改上联成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("春风得意马蹄轻", ApiClient.getInstance().getApi().getHead(head.getId()).blockingFirst().getText());
    }

    @Test
    public void cardShowsStudyCoinsAndCardId() {
        CardActivity card = Robolectric.buildActivity(CardActivity.class).setup().get();
        // The card shows 60, the study balance held locally since login.
        assertEquals("学习卡余额 60 音", text(card.findViewById(R.id.tv_coin)));
        assertEquals("卡号 C-0002", text(card.findViewById(R.id.tv_card)));
    }

    @Test
    public void authorAcceptsABidAndTheMessageShowsHandled() throws Exception {
        StandIn.login("13800000000", "admin123");
        // The admin bids on the head so that its author receives a bid message.
        ApiClient.getInstance().getApi().bidHead(head.getId(), 10).blockingFirst();
        StandIn.login("13800000001", "couplet1");
        final MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().visible().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        StandIn.row(list, 0).performClick();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        StandIn.await(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).getItemViewType() == 1);
        assertTrue(((Message) ((BaseAdapter) list.getAdapter()).getItem(0)).isHasResponse());
    }
}
