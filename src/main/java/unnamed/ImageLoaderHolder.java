/*
 * Lazily creates an ImageLoaderImpl on first request and returns that same instance afterwards.
 */
package unnamed;

public class ImageLoaderHolder {
    private static ImageLoader imageLoader;

    public static ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoaderImpl();
        }
        return imageLoader;
    }
}
