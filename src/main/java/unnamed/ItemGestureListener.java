/*
 * Turns touches on a RecyclerView into item taps and long presses. Every event passes through a
 * GestureDetectorCompat. Its listener finds the child under the touch point, looks up that child's
 * view holder and passes it to the abstract onItemClick or onItemLongPress. Touches that land on
 * no child produce no callback.
 */
package unnamed;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class ItemGestureListener implements RecyclerView.OnItemTouchListener {

    /**
     * Built in the constructor with the RecyclerView's context; both touch callbacks feed events
     * to it.
     */
    private GestureDetectorCompat gestureDetector;
    private RecyclerView recyclerView;

    public ItemGestureListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureListener());
    }

    public abstract boolean onItemClick(RecyclerView.ViewHolder holder);

    public abstract void onItemLongPress(RecyclerView.ViewHolder holder);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Feeds the detector but never intercepts, so the RecyclerView's own scrolling handling
        // keeps the gesture and onTouchEvent is not called.
        this.gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        this.gestureDetector.onTouchEvent(e);
    }

    /**
     * Left empty, so a child asking not to be intercepted changes nothing here.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private GestureListener() {
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                onItemLongPress(holder);
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap on empty space still counts as handled.
            boolean consumed = true;

            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                // The subclass decides whether the tap is consumed, and that value goes back to
                // the detector.
                consumed = onItemClick(holder);
            }

            return consumed;
        }
    }
}
