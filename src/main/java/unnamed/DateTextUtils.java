/*
 * Static helpers that read strings, dimensions and colors from the application's resources and
 * format dates as Chinese month and day names. Each resource lookup and String.format call is
 * wrapped, so a failure yields a fallback value instead of an exception. The month and day lookups
 * share one lazily created Calendar.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.fc.R;

import java.util.Calendar;
import java.util.Date;

public class DateTextUtils {

    /**
     * Created on the first date lookup and reused; each call resets it with setTime before reading
     * a field.
     */
    private static Calendar calendar;
    private static String htmlTemplate = "<div style=\"-webkit-writing-mode: vertical-rl;writing-mode: tb-rl;margin:auto;font-size:26;text-align:center;\">" +
            "%1$s</div>";
    public static String blockText = "\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588";

    private static final int[] timeSpanPlurals = new int[]{R.plurals.time_span_yrs,
            R.plurals.time_span_mons, R.plurals.time_span_wks, R.plurals.time_span_days,
            R.plurals.time_span_hrs, R.plurals.time_span_mins};

    /**
     * Indexed by day of month minus one, so day 1 maps to index 0 and day 31 maps to index 30.
     */
    private static String[] dayNames = new String[]{"一日", "二日", "三日", "四日", "五日", "六日",
            "七日", "八日", "九日", "十日", "十一日", "十二日", "十三日", "十四日", "十五日", "十六日",
            "十七日", "十八日", "十九日", "二十日", "二十一日", "二十二日", "二十三日", "二十四日",
            "二十五日", "二十六日", "二十七日", "二十八日", "二十九日", "三十日", "三十一日"};
    /**
     * Indexed directly by Calendar.MONTH, which is zero-based, so January is 0.
     */
    private static String[] monthNames = new String[]{"一月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "十一月", "十二月"};
    private static String[] yearNames = new String[]{"二零一七年", "二零一八年", "二零一九年", "二零二零年", "二零二一年"};

    /**
     * Retrieves the string from resources
     */
    public static String getString(int id) {
        // The empty string is returned if the application instance or the id lookup throws.
        String result = "";
        try {
            result = App.getInstance().getString(id);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Retrieves the string from resources and formats it
     */
    public static String getFormattedString(int id, Object... formatArgs) {
        String result = getString(id);
        return format(result, formatArgs);
    }

    // 格式化器
    public static String format(String text, Object... formatArgs) {
        try {
            // If the pattern and the arguments don't match, the exception is swallowed and the
            // unformatted text is returned.
            text = String.format(text, formatArgs);
        } catch (Exception e) {
        }
        return text;
    }

    public static String getMonthName(Date date) {
        if (calendar == null) calendar = Calendar.getInstance();
        calendar.setTime(date);
        return monthNames[calendar.get(Calendar.MONTH)];
    }

    public static void setHtmlText(View view, int id, Object... formatArgs) {
        // Views that are not TextViews are ignored; the formatted resource string is parsed as
        // HTML.
        if (view instanceof TextView) {
            ((TextView) view).setText(Html.fromHtml(getFormattedString(id, formatArgs)));
        }
    }

    public static int getDimen(int id) {
        // Returned when the resource lookup throws; the float from getDimension is truncated
        // toward zero, so 7.9 becomes 7.
        int result = 10;
        try {
            result = (int) App.getInstance().getResources().getDimension(id);
        } catch (Exception e) {
        }
        return result;
    }

    public static String getDayName(Date date) {
        if (calendar == null) calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Fallback used if the day index falls outside the array.
        String result = "三十一日";
        try {
            result = dayNames[calendar.get(Calendar.DAY_OF_MONTH) - 1];
        } catch (Exception e) {
        }
        return result;
    }

    public static int getColor(int id) {
        int result = -1;
        try {
            result = App.getInstance().getResources().getColor(id);
        } catch (Exception e) {
        }
        return result;
    }

    public static String getMonthDayText(Date date) {
        // Joins the month and day names; for example, March 5 gives the month name at index 2
        // followed by the day name at index 4.
        return format("%1$s%2$s", getMonthName(date), getDayName(date));
    }
}
