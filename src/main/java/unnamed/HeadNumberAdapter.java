/*
 * Shows numbered circles for HeadView entries and tracks which circle is selected. The adapter
 * owns one HeadView with empty text and id -1, made for the token user; refresh makes it the only
 * item, and getDefaultItem also returns it. Position 0 is labelled with a fixed character and
 * every other position with its index. A tap moves the selection, rebinds the old and new circles,
 * and pushes the selected item's text into the host NewHeadActivity.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.app.bean.HeadView;
import com.mivaro.beusoft.fc.NewHeadActivity;
import com.mivaro.beusoft.fc.R;

import java.util.Date;

public class HeadNumberAdapter extends LoadMoreRecyclerAdapter implements View.OnClickListener {
    /**
     * Position of the selected circle. It starts at 0, the only selection under which setHeadText
     * changes the owned headView.
     */
    private int selectedIndex;
    private HeadView headView = new HeadView();
    public HeadNumberAdapter(RecyclerView root, Context context) {
        super(root, context, R.layout.item_circle);
        headView.setText("");
        headView.setCreated(new Date());
        headView.setUser(App.getInstance().getTokenUser());
        headView.setId(-1);
    }
    public HeadView getHeadView(){
        return headView;
    }
    @Override
    public void onItemViewCreated(int itemType, View rootView) {
        rootView.setOnClickListener(this);
    }
    public void bindHead(RecyclerViewHelper helper, HeadView item){
        helper.getRootView().setTag(helper.getPosition());
        ((TextView)helper.getRootView()).setText(helper.getPosition() == 0 ? "出" : String.valueOf(helper.getPosition()));
        helper.getRootView().setBackgroundResource(selectedIndex == helper.getPosition() ? R.drawable.bg_circle_selected : R.drawable.bg_circle);
    }
    @Override
    public void convert(RecyclerViewHelper helper, Object item) {
        bindHead(helper, (HeadView)item);
    }

    /**
     * With any selection other than 0 this call does nothing, so edits reach the owned headView
     * only while the first circle is selected.
     */
    public void setHeadText(String head) {
        if(selectedIndex == 0){
            headView.setText(head);
        }
    }

    public void resetHeadText(){
        headView.setText("");
    }

    public int getSelectedIndex(){
        return selectedIndex;
    }
    public void refresh(){
        getData().clear();
        addItem(headView);
    }
    @Override
    public Object getDefaultItem() {
        return getHeadView();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public void onClick(View v) {
        try{
            // The tag is the adapter position stored in bindHead. Only the old and the new
            // positions are notified, so only those two circles redraw their background. For
            // example, tapping 2 while 0 is selected rebinds 0 as bg_circle and 2 as
            // bg_circle_selected.
            int newPosition = (Integer)v.getTag();
            int oldPosition = selectedIndex;
            selectedIndex = newPosition;
            notifyItemChanged(oldPosition);
            notifyItemChanged(newPosition);
            ((NewHeadActivity)context).setInputText(((HeadView)getItem(newPosition)).getText());
        }
        catch (Exception e){

        }
    }
}
