/*
 * Lists the signed-in user's own HeadView items under a profile header row. Position 0 is always
 * type 1 (top_profile_me) and is filled from the TokenUserView passed in. Every other position is
 * type 0 (item_hc_2) and shows a head with its date, deposit and bid state. One onClick serves the
 * header's three buttons by view id; any other view is treated as a head row and opens that head's
 * details, using the HeadView stored as the row's tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.beusoft.app.bean.HeadView;
import com.mivaro.beusoft.app.bean.TokenUserView;
import com.mivaro.beusoft.fc.CardActivity;
import com.mivaro.beusoft.fc.HeadDetailActivity;
import com.mivaro.beusoft.fc.MessageActivity;
import com.mivaro.beusoft.fc.NewHeadActivity;
import com.mivaro.beusoft.fc.R;
import com.mivaro.beusoft.widget.VerticalCenterTextView;

public class ProfileHeaderAdapter extends LoadMoreHorizontalAdapter<HeadView>
        implements View.OnClickListener{
    private TokenUserView profile;
    public ProfileHeaderAdapter(RecyclerView root, Context context, TokenUserView user) {
        // Layout order sets the item types: index 0 is the head row layout and index 1 is the
        // profile header layout.
        super(root, context, R.layout.item_hc_2, R.layout.top_profile_me);
        profile = user;
    }
    @Override
    public boolean hasHeader() {
        return true;
    }

    @Override
    public int getItemType(int position) {
        // Position 0 always renders the header layout, whatever data sits there. Every later
        // position renders a head row.
        return position == 0 ? 1 : 0;
    }
    @Override
    public void onItemViewCreated(int itemType, View rootView) {
        // Only the header gets per-button listeners. A head row makes its whole root clickable,
        // and its text view is set to bold monospace.
        if(itemType == 1) {
            rootView.findViewById(R.id.tv_post_fc).setOnClickListener(this);
            rootView.findViewById(R.id.tv_study_card).setOnClickListener(this);
            rootView.findViewById(R.id.tv_message).setOnClickListener(this);
        }
        else {
            rootView.setOnClickListener(this);
            ((TextView)rootView.findViewById(R.id.tv_fc)).setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
        }
    }
    @Override
    public void convert(RecyclerViewHelper helper, HeadView item) {
        // A head that already has a bid has its text drawn grey, with the status view passed to
        // showHint. A head with no bid is drawn black, and the deposit line below uses the same
        // colour rule.
        if(helper.getItemType() == 0) {
            helper.getRootView().setTag(item);
            ((VerticalCenterTextView)helper.getView(R.id.tv_fc))
                    .showHint(
                            helper.getView(R.id.tv_status),
                            item.isHasBid(),
                            item.getText(),
                            item.isHasBid() ?
                                    DateTextUtils.getColor(R.color.text_grey) : DateTextUtils.getColor(R.color.text_black));
            helper.setText(R.id.tv_month, DateTextUtils.getMonthName(item.getCreated()));
            helper.setText(R.id.tv_day, DateTextUtils.getDayName(item.getCreated()));
            // The deposit fills the template's %1$s slot. For example, a deposit of 5 shows as 5
            // followed by the unit character.
            helper.setText(R.id.tv_text, DateTextUtils.format("%1$s音", item.getDeposit()));
            helper.setTextColor(R.id.tv_text,
                    item.isHasBid() ? DateTextUtils.getColor(R.color.text_grey): DateTextUtils.getColor(R.color.text_black));
        }
        else {
            // The header reads the profile given at construction, so later changes to that object
            // appear only when this position is rebound.
            helper.loadImage(R.id.iv_img, profile.getPic());
            helper.setText(R.id.tv_name, profile.getUsername());
            helper.setText(R.id.tv_code, profile.getLxCardId());
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_study_card:
                CardActivity.start(context);
                break;
            case R.id.tv_post_fc:
                // When the profile disallows new heads, its own reason text is shown in a dialog
                // and the editor is not opened.
                if(!profile.canAddHead()) {
                    new DismissClearingBuilder(context).setMessage(profile.getCannotAddHeadReason()).show();
                }
                else {
                    NewHeadActivity.start(context);
                }
                break;
            case R.id.tv_message:
                MessageActivity.start(context);
                break;
            // Any id not matched above comes from a head row, whose root view carries the HeadView
            // tag set in convert.
            default:
                HeadView head = (HeadView)v.getTag();
                HeadDetailActivity.start(context, head.getId());
                break;
        }
    }
}
