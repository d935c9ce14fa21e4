/*
 * Loads a URL into an ImageView with Glide and shows a failure drawable if the load errors.
 */
package unnamed;

import com.bumptech.glide.Glide;
import android.widget.ImageView;

import com.mivaro.beusoft.lib.util.R;

public class ImageLoaderImpl implements ImageLoader {
    @Override
    public void display(ImageView imageView, String url) {
        // A null view or URL is ignored, so no request starts.
        if (imageView == null || url == null) {
            return;
        }
        Glide.with(imageView.getContext()).load(url)
                .error(R.drawable.ic_load_fail).into(imageView);
    }
}
