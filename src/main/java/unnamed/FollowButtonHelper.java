/*
 * Static helpers for the follow button: a snapshot of any view, and the button's look for one
 * user.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.mivaro.beusoft.app.bean.UserView;
import com.mivaro.beusoft.fc.R;

public class FollowButtonHelper {

    /**
     * A picture of the view as it is drawn now; a view not laid out yet gives a 1 x 1 bitmap.
     */
    public static Bitmap captureView(View view) {
        // ARGB_8888 keeps transparency, so see-through parts of the view stay see-through in the
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Shows on the follow button whether the user is followed already.
     */
    public static void bind(TextView button, UserView user) {
        // user must not be null. A followed user gets the grey, disabled "已关注" button, so it takes
        // no clicks; otherwise the button reads "关注" in the accent color.
        boolean followed = user.isUserFollowed();
        button.setText(followed ? "已关注" : "关注");
        button.setEnabled(!followed);
        button.setBackgroundColor(DateTextUtils.getColor(followed ? R.color.text_grey : R.color.colorAccent));
    }
}
