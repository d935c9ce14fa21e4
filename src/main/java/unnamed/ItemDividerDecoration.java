/*
 * Draws a solid divider between RecyclerView rows. getItemOffsets reserves dividerHeight pixels
 * under every item, and onDraw paints a rectangle of that height directly above each visible
 * child. Each bar therefore fills the gap left beneath the row before it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.beusoft.fc.R;

public class ItemDividerDecoration extends RecyclerView.ItemDecoration {

    private int dividerHeight;
    private int dividerColor;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ItemDividerDecoration(int dividerColor, int dividerHeight) {
        paint.setColor(dividerColor);

        this.dividerHeight = dividerHeight;
        this.dividerColor = dividerColor;
    }

    /**
     * Uses the window_bg_white color and gap_small dimension resources, falling back to the
     * DateTextUtils defaults when either lookup throws.
     */
    public static ItemDividerDecoration createDefault() {
        return new ItemDividerDecoration(DateTextUtils.getColor(R.color.window_bg_white),
                DateTextUtils.getDimen(R.dimen.gap_small));
    }

    private void drawDivider(Canvas canvas, int left, int right, View child, RecyclerView.LayoutParams layoutParams, int position) {
        paint.setColor(dividerColor);
        // The bar ends at the child's top minus its top margin; for example, top 100, margin 0 and
        // height 8 give y from 92 to 100.
        canvas.drawRect(left, child.getTop() - layoutParams.topMargin - dividerHeight,
                right, child.getTop() - layoutParams.topMargin, paint);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Bars span the parent's width inside its horizontal padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            drawDivider(c, left, right, child, params, params.getViewLayoutPosition());
        }
    }

}
