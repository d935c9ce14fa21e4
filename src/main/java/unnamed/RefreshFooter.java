/*
 * Contract for a refresh footer: drag progress arrives through onPull, onMove and onRelease, state
 * through setState, and getView supplies the view.
 */
package unnamed;

import android.view.View;

public interface RefreshFooter
{
    public void reset();

    public void onPull(float currentDragHeight, float refreshHeight);

    public void onMove(float fraction, float currentDragHeight, float refreshHeight);

    public void setState(RefreshState state);

    public void onRelease(float fraction, float currentDragHeight, float refreshHeight);


    public View getView();
}
