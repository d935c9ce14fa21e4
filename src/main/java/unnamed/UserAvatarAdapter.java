/*
 * Shows BasicUser avatars in a horizontal list; each item's root view is the ImageView filled by
 * the shared image loader. The user is stored as a keyed tag on that root so a tap can open the
 * user's page. The end-of-list view is stretched to the full width, unpadded and given its own
 * text.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.beusoft.app.bean.BasicUser;
import com.mivaro.beusoft.fc.R;
import com.mivaro.beusoft.fc.UserActivity;

public class UserAvatarAdapter extends LoadMoreHorizontalAdapter<BasicUser> implements View.OnClickListener {
    public UserAvatarAdapter(RecyclerView root, Context context) {
        super(root, context, R.layout.item_img);
    }
    @Override
    public void onItemViewCreated(int itemType, View rootView) {
        super.onItemViewCreated(itemType, rootView);
        rootView.setOnClickListener(this);
    }
    @Override
    public void convert(RecyclerViewHelper helper, BasicUser item) {
        // onClick reads the user back under this same R.id.second_id key.
        helper.getRootView().setTag(R.id.second_id, item);
        ImageLoaderHolder.getImageLoader().display((ImageView) helper.getRootView(), item.getPic());
    }
    @Override
    public void onNoMoreViewCreated(View noMoreView) {
        // Width fills the parent and height wraps the content, with all padding cleared, before
        // the text is set.
        noMoreView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        noMoreView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        noMoreView.setPadding(0, 0, 0, 0);
        ((TextView)noMoreView.findViewById(R.id.tv_empty_page)).setText("已经到顶了");
    }
    @Override
    public void onClick(View v) {
        try {
            BasicUser user = (BasicUser)v.getTag(R.id.second_id);
            UserActivity.openUserPage(context, user.getId());
        } catch (Exception e) {
        }
    }
}
