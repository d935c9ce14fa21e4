/*
 * Loads an image from a URL into an ImageView.
 */
package unnamed;

import android.widget.ImageView;

public interface ImageLoader {
    void display(ImageView imageView, String url);
}
