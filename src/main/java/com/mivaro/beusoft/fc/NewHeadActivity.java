/*
 * A screen for writing a line of text and either publishing it as a new entry or replacing a
 * selected existing one, with today's entries listed below. Typed text is mirrored into mWvFc and
 * into the adapter. A new entry goes through DepositDialog, then InvestDurationDialog, then
 * publishHead; an edit goes straight to editHead. When the presenter reports the result through
 * showHead, the new list is built in headList. A snapshot of the input area then flies left, and
 * headList reaches the adapter only when that animation ends. A one-shot layout listener in
 * initData measures the views and builds the animator.
 */
package com.mivaro.beusoft.fc;

import android.support.v4.view.ViewCompat;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.app.bean.HeadView;
import com.mivaro.beusoft.app.bean.Message;
import com.mivaro.beusoft.app.bean.TokenUserView;
import com.mivaro.beusoft.app.bean.UserView;
import com.mivaro.beusoft.base.mvp.MvpActivity;
import com.mivaro.beusoft.widget.VerticalCenterTextView;
import com.mivaro.beusoft.widget.vertical_refreshlayout.TwinklingRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ChatView;
import unnamed.CountListener;
import unnamed.DateTextUtils;
import unnamed.DepositDialog;
import unnamed.FollowButtonHelper;
import unnamed.HeadNumberAdapter;
import unnamed.HeadPresenter;
import unnamed.ImageLoaderHolder;
import unnamed.InvestDurationDialog;
import unnamed.ItemDividerDecoration;
import unnamed.PresenterProvider;
import unnamed.ScreenUtils;
import unnamed.TwinklingRefreshPresenter;
import unnamed.BaseLoadCallback;
import unnamed.VerticalRefreshDataCallback;

public class NewHeadActivity extends MvpActivity<ChatView, HeadPresenter> implements ChatView, CountListener, TextWatcher, ViewTreeObserver.OnGlobalLayoutListener, Animator.AnimatorListener {

    @BindView(R.id.iv_img)
    CircleImageView mIvImg;
    @BindView(R.id.wv_fc)
    VerticalCenterTextView mWvFc;
    @BindView(R.id.tv_date)
    VerticalCenterTextView mTvDate;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.vertical_refresh_layout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.et_sc)
    EditText mEtFc;
    @BindView(R.id.container)
    View mContainer;
    @BindView(R.id.ll_fc)
    View mAnimateView;
    @BindView(R.id.iv_animation)
    ImageView mIvAnimation;

    /**
     * The last text shown in mWvFc; onGlobalLayout shows it again once the keyboard is hidden.
     */
    private String text = "";
    private HeadNumberAdapter adapter;
    private VerticalRefreshDataCallback<HeadView, List<HeadView>> refreshHelper;
    /**
     * A working copy of the list, rebuilt in showHead and handed to the adapter in onAnimationEnd.
     */
    private List<HeadView> headList = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, NewHeadActivity.class));
    }

    @OnClick(R.id.iv_send)
    public void newHead() {
        String sendText = mEtFc.getEditableText().toString();
        // Empty input only shows a toast and sends nothing.
        if (TextUtils.isEmpty(sendText)) {
            showToast("上联不能为空");
        } else {
            // Any exception thrown in this block is caught below, so the click ends with no
            // feedback.
            try {
                ScreenUtils.hideKeyboard(mEtFc);
                int index = adapter.getSelectedIndex();
                // Selected index 0 starts a new entry: DepositDialog gets the text and balance,
                // with this activity as listener, so the flow goes on in onCount and
                // onCountWithExtra.
                if (index == 0) {
                    new DepositDialog(this).setOrderId(sendText).setBalance(tokenUser.getLxStudy()).setListener(this).show();
                } else {
                    // Any other selected row is an existing entry, which is edited in place
                    // through its id.
                    HeadView headView = (HeadView) adapter.getItem(index);
                    getPresenter().editHead(headView.getId(), sendText);
                }
            } catch (Exception e) {
                // no op
            }
        }
    }

    @OnClick(R.id.iv_share)
    public void share() {

    }

    /**
     * Assigned in initViews only when App holds a token user; otherwise it stays null.
     */
    private TokenUserView tokenUser;

    private void showText(String content) {
        text = content;
        mWvFc.setText(content);
    }

    private void initViews() {
        mRefreshLayout.setOverScrollRefreshShow(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(self()));
        mRecyclerView.addItemDecoration(ItemDividerDecoration.createDefault());
        adapter = new HeadNumberAdapter(mRecyclerView, this);
        adapter.setData(null);
        refreshHelper = new VerticalRefreshDataCallback<>(adapter, mRefreshLayout);
        // Pull-to-refresh reloads today's entries through the presenter, with the shared
        // refreshHelper as the callback.
        mRefreshLayout.setOnRefreshListener(new TwinklingRefreshPresenter<List<HeadView>>(refreshHelper, this) {
            @Override
            public void load(BaseLoadCallback<List<HeadView>> callback) {
                getPresenter().loadTodayHeads(callback);
            }
        });

        // With no token user, the last-login record is cleared and tokenUser stays null.
        if (App.getInstance().getTokenUser() != null) {
            tokenUser = App.getInstance().getTokenUser();
            ImageLoaderHolder.getImageLoader().display(mIvImg, App.getInstance().getTokenUser().getPic());
        } else {
            App.clearLastLoginUser();
        }
        mTvDate.setText(DateTextUtils.getMonthDayText(new Date()));
    }

    @Override
    public void showMessage(Message message) {

    }

    @Override
    public void showUser(UserView userView) {

    }

    /**
     * The editor's contents are cleared and then appended rather than replaced with setText. While
     * the activity's TextWatcher is attached, this also fires afterTextChanged, which calls
     * showText and setHeadText again.
     */
    public void setInputText(CharSequence text) {
        showText(text.toString());
        if (TextUtils.isEmpty(text)) {
            mEtFc.getEditableText().clear();
        } else {
            mEtFc.getEditableText().clear();
            mEtFc.getEditableText().append(text);
        }
    }

    /**
     * The second step of the new-entry flow: it opens InvestDurationDialog with the same text and
     * amount, again with this activity as listener.
     */
    @Override
    public void onCount(String text, int deposit) {
        new InvestDurationDialog(this).setProjectId(text).setAmount(deposit).setListener(this).show();
    }

    /**
     * The last step: it publishes the text with the chosen day count and deposit.
     */
    @Override
    public void onCountWithExtra(String text, int deposit, int days) {
        getPresenter().publishHead(text, days, deposit);
    }

    /**
     * Null until the first layout pass has measured the views; showHead does not animate until it
     * is set.
     */
    private ObjectAnimator flyAnimator;
    private int animateX, animateY;
    private int recyclerX, recyclerY;
    private boolean isNewHead;

    /**
     * Half of mAnimateView's width, measured once; it becomes the leftward travel of the fly
     * animation.
     */
    private int animateHalfWidth;

    /**
     * Builds a 1000 ms animation of mIvAnimation: alpha goes from 1 to 0.7, scaleX from 1 to 0.4
     * and scaleY from 1 to 0.3. translationX has only one value, so it runs from the current
     * translation to -animateHalfWidth; a 600 px wide input area gives a target of -300 px.
     */
    private void createFlyAnimator() {
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0.7f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.4f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.3f);

        float dx = -animateHalfWidth;
        PropertyValuesHolder x = PropertyValuesHolder.ofFloat("translationX", dx);
        flyAnimator = ObjectAnimator.ofPropertyValuesHolder(mIvAnimation, alpha, scaleX, x, scaleY).setDuration(1000);
    }

    @Override
    public void showHead(boolean isNew, HeadView headView) {
        // Copies the adapter's current data, so the list can be changed here while the adapter
        // still shows the old rows during the animation.
        headList.clear();
        headList.addAll(adapter.getData());
        adapter.refresh();
        isNewHead = isNew;

        // fly a snapshot of the input area into the list
        if (flyAnimator != null) {
            mIvAnimation.setVisibility(View.VISIBLE);
            mIvAnimation.setImageBitmap(FollowButtonHelper.captureView(mAnimateView));
            // The listener is added on every run and removed in onAnimationEnd, so listeners do
            // not pile up across calls.
            flyAnimator.addListener(this);
            flyAnimator.start();
        }

        if (isNew) {
            adapter.resetHeadText();
            // A new entry goes in at position 1, just after the index-0 new-entry row, so headList
            // must already hold at least one item.
            headList.add(1, headView);
        } else {
            // Finding the entry depends on HeadView.equals; if no match is found (-1), the list is
            // left unchanged.
            int index = headList.indexOf(headView);
            if (index != -1) {
                headList.set(index, headView);
            }
        }
    }

    @Override
    public void onGlobalLayout() {
        if (!ScreenUtils.isKeyboardShowing(this)) {
            showText(text);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit is mirrored to the display view and to the adapter's new-entry row.
        showText(s.toString());
        adapter.setHeadText(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_head;
    }

    @Override
    public PresenterProvider<HeadPresenter> createPresenterFactory() {
        return new PresenterProvider<HeadPresenter>() {
            @Override
            public HeadPresenter createPresenter() {
                return new HeadPresenter();
            }
        };
    }

    @Override
    public void initData(Bundle savedInstances) {
        super.initData(savedInstances);
        setTitle("出上联");

        initViews();

        // mutate() gives this view its own drawable state, so making the background transparent
        // does not affect other views that share the same drawable.
        mAnimateView.getBackground().mutate().setAlpha(0);
        // measure the views once laid out, then build the fly animation
        mContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on the first layout pass, when sizes and window positions are valid, and
                // then removes itself.
                int[] location = new int[2];

                mRecyclerView.getLocationInWindow(location);
                recyclerX = location[0];
                recyclerY = location[1];

                // The snapshot view starts invisible and shifted down by the list's window Y
                // position.
                ViewCompat.setAlpha(mIvAnimation, 0f);
                ViewCompat.setTranslationY(mIvAnimation, recyclerY);

                animateHalfWidth = mAnimateView.getWidth() / 2;

                mAnimateView.getLocationInWindow(location);
                animateX = location[0];
                animateY = location[1];

                createFlyAnimator();

                // Only this one-shot measuring listener is removed; the activity's own keyboard
                // listener from onResume stays attached.
                mContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Hides the snapshot and puts its translation and scale back for the next run.
        mIvAnimation.setVisibility(View.GONE);
        ViewCompat.setAlpha(mIvAnimation, 1f);
        ViewCompat.setTranslationY(mIvAnimation, recyclerY);
        ViewCompat.setScaleY(mIvAnimation, 1);
        ViewCompat.setTranslationX(mIvAnimation, 0f);
        ViewCompat.setScaleX(mIvAnimation, 0);
        // Clears the listener added in showHead before the list is updated.
        flyAnimator.removeAllListeners();
        // The list change from showHead becomes visible only now, after the animation.
        adapter.setData(headList);
        // Only a new entry clears the input; an edit keeps the text on screen.
        if (isNewHead) {
            setInputText("");
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are removed before cancel(), because cancel() notifies onAnimationEnd, which
        // would otherwise update views while the activity is being destroyed.
        if (flyAnimator != null) {
            flyAnimator.removeAllListeners();
            flyAnimator.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This is paired with the registrations in onResume, so the keyboard listener and the text
        // watcher are active only while the screen is resumed and are never added twice.
        mContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        mEtFc.removeTextChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mContainer.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mEtFc.addTextChangedListener(this);

        // The first load of today's entries happens once, gated by the callback's load-enabled
        // flag, which is cleared before the request.
        if (refreshHelper.isLoadEnabled()) {
            refreshHelper.setLoadEnabled(false);
            getPresenter().loadTodayHeads(refreshHelper);
        }
    }
}
