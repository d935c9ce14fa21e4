/*
 * Binds HeadView items into a horizontal loading list and sends taps to the right screen. Each row
 * carries its HeadView as its plain tag, and the image carries the user id under R.id.second_id,
 * so the single onClick can tell the two targets apart by view id. Tapping the image opens the
 * user's page. Tapping the row opens the head's details when it can be viewed, and otherwise opens
 * a PayMethodDialog that reports to the hosting Context as an ActionListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.beusoft.app.bean.HeadView;
import com.mivaro.beusoft.fc.HeadDetailActivity;
import com.mivaro.beusoft.fc.R;
import com.mivaro.beusoft.fc.UserActivity;

public class HeadListAdapter extends LoadMoreHorizontalAdapter<HeadView> implements View.OnClickListener{
    public HeadListAdapter(RecyclerView root, Context context) {
        super(root, context, R.layout.item_hc);
    }
    @Override
    public void onItemViewCreated(int itemType, View rootView) {
        // Listeners are attached once per created view, and the data they need is read from tags
        // that convert sets on every bind.
        rootView.findViewById(R.id.iv_fc).setOnClickListener(this);
        TextView tvFc = rootView.findViewById(R.id.tv_fc);
        tvFc.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
        rootView.setOnClickListener(this);
    }
    @Override
    public void convert(RecyclerViewHelper helper, HeadView item) {
        helper.getRootView().setTag(item);
        helper.setTag(R.id.iv_fc, R.id.second_id, Integer.valueOf(item.getUser().getId()));
        helper.loadImage(R.id.iv_fc, item.getUser().getPic());
        // A head that cannot be viewed gets a fixed grey background and a run of spaces in place
        // of its text, so nothing of the text is shown.
        if(item.isCanView()) {
            helper.setBackgroundColor(R.id.tv_fc, DateTextUtils.getColor(R.color.window_bg_white));
            helper.setText(R.id.tv_fc, item.getText());
        }
        else {
            helper.setBackgroundColor(R.id.tv_fc, Color.parseColor("#CBCBCB"));
            helper.setText(R.id.tv_fc, "                      ");
        }
    }
    @Override
    public void onClick(View v) {
        try{
            if(v.getId() == R.id.iv_fc) {
                UserActivity.openUserPage(context, (Integer) v.getTag(R.id.second_id));
            }
            else{
                HeadView item = (HeadView)v.getTag();
                if(item.isCanView()){
                    HeadDetailActivity.start(context, item.getId());
                }
                else {
                    // The price 1 is fixed here and also formatted into the title. The hosting
                    // context must implement ActionListener, or the cast throws and the
                    // surrounding catch ends the tap with no effect.
                    new PayMethodDialog(context).setRemark("READ_HEAD")
                            .setItemId(item.getId())
                            .setListener((ActionListener)context)
                            .setPrice(1)
                            .setTitle(DateTextUtils.format("查看上联需支付%1$s音", 1))
                            .show();
                }
            }
        }
        catch (Exception ignored){

        }
    }
}
