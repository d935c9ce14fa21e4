/*
 * Converts dp and sp to pixels, reads screen heights, and hides or detects the soft keyboard.
 * screenHeight comes from the system display metrics at class load. getNavigationBarHeight
 * compares it with a real height that it caches from a reflective lookup. isKeyboardShowing
 * subtracts that bar height from the gap below the visible frame.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.mivaro.beusoft.app.App;

import java.lang.reflect.Method;

public class ScreenUtils {
    public static final int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

    /**
     * Reused by isKeyboardShowing, so each check fills the same Rect.
     */
    private static Rect visibleFrame = new Rect();
    /**
     * Zero means not fetched yet, and a failed lookup also returns zero, so the lookup repeats on
     * the next call.
     */
    private static int cachedRealHeight = 0;

    public static float dp2px(float dp) {
        return dp2px(App.getInstance(), dp);
    }

    public static int getScreenHeight() {
        WindowManager windowManager = (WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static float dp2px(Context context, float dp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: 1 dp at density 3.0 gives 3.5; the 0.5 is added, but the result stays a float
        // here.
        return dp * dm.density + 0.5f;
    }

    public static void hideKeyboard(View view) {
        if (view == null || view.getWindowToken() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isKeyboardShowing(Activity activity) {
        int bottom = activity.getWindow().getDecorView().getHeight();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);

        // Example: a decor height of 2000, a visible bottom of 1100 and a bar of 120 give 780,
        // which is above the 100-pixel threshold, so the keyboard counts as showing.
        return bottom - visibleFrame.bottom - getNavigationBarHeight() > 100;
    }

    public static int sp2px(float sp) {
        final float scale = App.getInstance().getResources().getDisplayMetrics().scaledDensity;
        // Example: 14 sp at a scaledDensity of 2.75 gives 38.5 + 0.5 = 39.0, which is cast to 39.
        return (int) (sp * scale + 0.5);
    }

    public static int getNavigationBarHeight() {
        if (cachedRealHeight == 0) {
            cachedRealHeight = getRealScreenHeight();
        }

        // A real height below screenHeight, including a failed lookup that returns 0, counts as no
        // bar, so this returns 0 instead of a negative value.
        if (cachedRealHeight < screenHeight) {
            return 0;
        }
        return cachedRealHeight - screenHeight;
    }

    private static int getRealScreenHeight() {
        WindowManager windowManager = (WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        int realScreenHeight = 0;

        try {
            Class<?> displayClass = Class.forName("android.view.Display");
            // getRealMetrics is reached by reflection, and any failure leaves the result at 0.
            Method method = displayClass.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            realScreenHeight = dm.heightPixels;
        } catch (Exception ignored) {

        }
        return realScreenHeight;
    }
}
