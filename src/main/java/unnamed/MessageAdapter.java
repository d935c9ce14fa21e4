/*
 * Lists Message items in two layouts and turns a tap on a pending bid into an accept-or-reject
 * dialog. A message is type 1 (item_message_handled) only when it is a bid that already has a
 * response; every other message is type 0 (item_message). The tapped message is kept in
 * selectedMessage because the dialog's button callback receives no item. That callback passes the
 * message's bid id, and whether the positive button was pressed, to the MessageActivity presenter.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.beusoft.app.bean.Message;
import com.mivaro.beusoft.fc.MessageActivity;
import com.mivaro.beusoft.fc.R;

public class MessageAdapter extends LoadMoreHorizontalAdapter<Message> implements DialogInterface.OnClickListener, View.OnClickListener {
    private Message selectedMessage;
    public MessageAdapter(RecyclerView root, Context context) {
        super(root, context, R.layout.item_message, R.layout.item_message_handled);
    }
    /**
     * Type numbers follow the layout order given to super: 0 selects item_message and 1 selects
     * item_message_handled.
     */
    private int getMessageType(Message message){
        return (message.isBid() && message.isHasResponse()) ? 1 : 0;
    }
    @Override
    public int getItemType(int position) {
        return getMessageType((Message)getItem(position));
    }
    @Override
    public void onItemViewCreated(int itemType, View rootView) {
        rootView.setOnClickListener(this);
    }
    @Override
    public void convert(RecyclerViewHelper helper, Message item) {
        helper.getRootView().setTag(item);
        // Only an unanswered bid gets the highlighted background. Non-bids and answered bids share
        // the handled look, and the text colour below follows the same split, with blue only for
        // unanswered bids.
        helper.getRootView().setBackgroundResource(
                item.isBid() && !item.isHasResponse() ?
                        R.drawable.bg_message : R.drawable.bg_message_handled);
        helper.setText(R.id.tv_month, DateTextUtils.getMonthName(item.getCreated()));
        helper.setText(R.id.tv_day, DateTextUtils.getDayName(item.getCreated()));
        helper.setText(R.id.tv_fc, item.getText());
        helper.setTextColor(R.id.tv_fc,
                !item.isBid() ? DateTextUtils.getColor(R.color.text_grey) :
                        item.isHasResponse() ? DateTextUtils.getColor(R.color.text_grey) : DateTextUtils.getColor(R.color.text_blue));
    }
    /**
     * Only the positive and neutral buttons are given this listener. BUTTON_POSITIVE therefore
     * sends true (accept), and the neutral button sends false (reject). The negative button has no
     * listener and only closes the dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try{
            ((MessageActivity)context).getPresenter().acceptBid(selectedMessage.getBidId(), which == DialogInterface.BUTTON_POSITIVE);
        }
        catch (Exception e){

        }
    }
    @Override
    public void onClick(View v) {
        selectedMessage = (Message)v.getTag();
        // Taps on non-bid messages, or on bids that already have a response, do nothing.
        if(selectedMessage.isBid() && !selectedMessage.isHasResponse()) {
            new DismissClearingBuilder(context)
                    .setMessage("您同意对方的请求吗?")
                    .setPositiveButton(R.string.confirm, this)
                    .setNegativeButton(R.string.cancel, null)
                    .setNeutralButton("拒绝", this)
                    .show();
        }
    }
}
