/*
 * Shows another user's profile header above that user's HeadView list. Position 0 uses
 * top_profile_user and stays hidden (GONE) until setUser supplies a UserView. After that the
 * header is rebound with avatar, name, card id and a follow button; every other position uses
 * item_hc_2. A row tap opens a head's details if it can be viewed, and otherwise opens a one-coin
 * payment dialog. The follow button opens a dialog priced from CoinConfig.followCoins only while
 * the user is not yet followed. Both dialogs report to the hosting Context as an ActionListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.beusoft.app.bean.HeadView;
import com.mivaro.beusoft.app.bean.UserView;
import com.mivaro.beusoft.fc.HeadDetailActivity;
import com.mivaro.beusoft.fc.R;

public class ProfileUserAdapter extends LoadMoreHorizontalAdapter<HeadView> implements View.OnClickListener{
    /**
     * Null until setUser is called, and the header stays hidden while it is null.
     */
    private UserView user;

    public ProfileUserAdapter(RecyclerView root, Context context) {
        super(root, context, R.layout.item_hc_2, R.layout.top_profile_user);
    }

    @Override
    public boolean hasHeader() {
        return true;
    }

    @Override
    public int getItemType(int position) {
        // Position 0 is always the header type (1), and every other position is a head row (0).
        return position == 0 ? 1 : 0;
    }

    public UserView getUser(){
        return user;
    }

    @Override
    public void onItemViewCreated(int itemType, View rootView) {
        // A head row makes its whole root clickable. The header wires only its follow button.
        if(itemType == 0) {
            rootView.setOnClickListener(this);
            ((TextView)rootView.findViewById(R.id.tv_fc)).setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
        }
        else {
            rootView.findViewById(R.id.tv_follow).setOnClickListener(this);
        }
    }
    @Override
    public void convert(RecyclerViewHelper helper, HeadView item) {
        if(helper.getItemType() == 0) {
            helper.getRootView().setTag(item);
            helper.setText(R.id.tv_month, DateTextUtils.getMonthName(item.getCreated()));
            helper.setText(R.id.tv_day, DateTextUtils.getDayName(item.getCreated()));
            helper.setText(R.id.tv_text, DateTextUtils.format("%1$s音", item.getDeposit()));
            helper.setTextColor(R.id.tv_text,
                    item.isHasBid() ? DateTextUtils.getColor(R.color.text_grey): DateTextUtils.getColor(R.color.text_black));
            // A locked head keeps its date and deposit but shows a fixed grey block of spaces
            // instead of its text. In that case bid state only colours the deposit line.
            if(item.isCanView()) {
                helper.setBackgroundColor(R.id.tv_fc, DateTextUtils.getColor(R.color.window_bg_white));
                helper.setText(R.id.tv_fc, item.getText());
                helper.setTextColor(R.id.tv_fc,
                        item.isHasBid() ?
                                DateTextUtils.getColor(R.color.text_grey) : DateTextUtils.getColor(R.color.text_black));
            }
            else {
                helper.setBackgroundColor(R.id.tv_fc, Color.parseColor("#CBCBCB"));
                helper.setText(R.id.tv_fc, "                      ");
            }

        }
        else {
            // Visibility is set in both branches, so the header shows or hides according to the
            // user present at bind time.
            if(user != null) {
                helper.getRootView().setVisibility(View.VISIBLE);
                helper.loadImage(R.id.iv_img, user.getPic());
                helper.setText(R.id.tv_name, user.getUsername());
                helper.setText(R.id.tv_code, user.getLxCardId());
                // FollowButtonHelper sets up the follow button for this user. Its click still
                // comes to onClick through the listener attached in onItemViewCreated.
                FollowButtonHelper.bind((TextView) helper.getView(R.id.tv_follow), user);
            }
            else {
                helper.getRootView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only position 0, the header, is rebound; head rows are left as they are.
     */
    public void setUser(UserView user){
        this.user = user;
        notifyItemChanged(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_follow:
                // An already followed user gets no dialog. followCoins is read at tap time, so a
                // new price written by UserSessionSaver applies from the next tap.
                if(!user.isUserFollowed()) {
                    new PayMethodDialog(context)
                            .setPrice(CoinConfig.followCoins)
                            .setTitle(DateTextUtils.format("关注需%1$s音", CoinConfig.followCoins))
                            .setRemark("ADD_FOLLOW")
                            .setListener((ActionListener)context)
                            .show();
                }
                break;
            default:
                HeadView item = (HeadView)v.getTag();
                if(item.isCanView()){
                    HeadDetailActivity.start(context, item.getId());
                }
                else {
                    // Unlike the follow dialog, this one passes the head id as the item id with
                    // the READ_HEAD remark. Its price of 1 is fixed here and is not read from
                    // CoinConfig.readHeadCoins.
                    new PayMethodDialog(context).setRemark("READ_HEAD")
                            .setItemId(item.getId())
                            .setListener((ActionListener)context)
                            .setPrice(1)
                            .setTitle(DateTextUtils.format("查看上联需支付%1$s音", 1))
                            .show();
                }
                break;
        }
    }
}
