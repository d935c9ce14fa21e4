/*
 * Builds the custom widgets directly in the Robolectric application context and checks their
 * measuring, state and drawing. ArcMenu is attached to a visible activity so it is laid out and
 * its timed work can run on the main looper. The drawn widgets are measured by hand with exact
 * specs, and TimerView is drawn onto a bitmap canvas whose shadow records each circle, arc and
 * text call in order, so the assertions can read back colours, sweep and text.
 */
package com.mivaro.beusoft.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.beusoft.fc.R;
import com.mivaro.beusoft.widget.arcmenu.ArcMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.CoinConfig;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Exact specs fix the requested size, and layout then places the view at the origin with what
     * it measured, which may differ from the request, as the TimerView check shows.
     */
    private static void measure(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Test
    public void arcMenuOpensAndReportsTheChosenItem() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.arcPosition, "LEFT_BOTTOM").addAttribute(R.attr.arcRadius, "80dp").build();
        ArcMenu menu = new ArcMenu(context, attrs);
        for (int i = 0; i < 3; i++) menu.addView(new TextView(context));
        final List<String> heard = new ArrayList<>();
        menu.setOnMenuItemClickListener((view, pos) -> heard.add("item " + pos));
        menu.setOnDismissListener(() -> heard.add("dismiss"));
        Robolectric.buildActivity(android.app.Activity.class).setup().visible().get().setContentView(menu);
        ShadowLooper.idleMainLooper();
        // The raw 80 is added to two dp-scaled terms, each truncated to int on its own, so a
        // fractional oneDp loses its fraction twice rather than once.
        assertEquals(80 + (int) (50 * CoinConfig.oneDp) + (int) (20 * CoinConfig.oneDp), menu.getMeasuredWidth());
        View last = menu.getChildAt(2);
        // Before the menu opens, the last item is already hidden and already placed with its
        // bottom on the menu's bottom edge.
        assertEquals(View.GONE, last.getVisibility());
        assertEquals(menu.getMeasuredHeight() - last.getMeasuredHeight(), last.getTop());

        menu.performClick();
        assertEquals(View.VISIBLE, last.getVisibility());
        assertTrue(last.isClickable());
        last.performClick();
        // A clicked item turns unclickable at once, and the test then waits 400 ms of looper time
        // before both the item and dismiss callbacks are expected, in that order.
        assertFalse(last.isClickable());
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals("[item 2, dismiss]", heard.toString());
    }

    @Test
    public void badgesFollowTheirContent() {
        DotTextView dot = new DotTextView(context);
        // A two-digit count shows as an ellipsis, e.g. 12 gives ..., while 3 shows as itself and 0
        // clears the content and hides the badge.
        dot.setBadge(12);
        assertEquals("...", dot.getContent());
        dot.setBadge(3);
        assertEquals("3", dot.getContent());
        assertTrue(dot.isBadgeShown());
        dot.setBadge(0);
        assertNull(dot.getContent());
        assertFalse(dot.isBadgeShown());

        BadgeImageView image = new BadgeImageView(context);
        assertTrue(image.isBadgeShown());
        image.setShowBadge(false);
        assertFalse(image.isBadgeShown());
    }

    @Test
    public void drawnWidgetsTakeTheirSizeAndState() {
        DottedLine line = new DottedLine(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.lineColor, "#FF0000").build());
        measure(line, 300, 50);
        // One dp rounded to the nearest pixel by adding 0.5 and truncating, e.g. density 1.5 gives
        // 2, whatever the 50 pixel height spec says.
        assertEquals((int) (context.getResources().getDisplayMetrics().density + 0.5f), line.getMeasuredHeight());

        TimerView timer = new TimerView(context);
        measure(timer, 120, 40);
        // TimerView is expected to ignore the 40 pixel height spec and take its 120 pixel width as
        // its height.
        assertEquals(120, timer.getMeasuredHeight());
        assertEquals(0, timer.getSweepAngle(), 0);
        timer.setDuration(0);
        // Setting a duration of 0 must leave the sweep at 0.
        assertEquals(0, timer.getSweepAngle(), 0);
        timer.setDuration(60);
        timer.setProgress(15);
        timer.setShowProgress(true);
        timer.setBorderColor(Color.RED);
        // Clearing the flag here makes the next check prove that setTextColor itself invalidates,
        // rather than one of the earlier setters.
        shadowOf(timer).clearWasInvalidated();
        timer.setTextColor(Color.BLUE);
        assertTrue(shadowOf(timer).wasInvalidated());
        Canvas canvas = new Canvas(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888));
        timer.draw(canvas);
        assertEquals(Color.RED, shadowOf(canvas).getDrawnCircle(0).paint.getColor());
        // Progress 15 of a 60 duration is a quarter, so the arc sweeps 90 degrees, and the text
        // shows the progress followed by a double quote.
        assertEquals(90, shadowOf(canvas).getDrawnArc(0).sweepAngle, 0);
        assertEquals("15\"", shadowOf(canvas).getDrawnTextEvent(0).text);
        assertEquals(Color.BLUE, shadowOf(canvas).getDrawnTextEvent(0).paint.getColor());

        IndicatorView indicator = new IndicatorView(context);
        // The first argument is the page getPage reports, even though the second is smaller.
        indicator.setPage(5, 3);
        assertEquals(5, indicator.getPage());

        SelectableTextView text = new SelectableTextView(context);
        assertFalse(text.getDefaultEditable());
    }

    @Test
    public void passwordFieldStaysMaskedWhenItsHintChanges() {
        VerticalEditText field = new VerticalEditText(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.inputType, "129").build());
        ((EditText) field.findViewById(R.id.et_text)).setText("abc");
        field.setHintText("新密码");
        // Three typed characters must mirror as three U+25CF circles in the label view after the
        // hint changes.
        assertEquals("\u25cf\u25cf\u25cf", ((TextView) field.findViewById(R.id.tv_text)).getText().toString());
    }
}
