/*
 * Contract for a refresh header, matching the footer except that onFinish replaces setState;
 * getView supplies the view.
 */
package unnamed;

import android.view.View;

public interface RefreshHeader
{
    public void reset();

    public void onPull(float currentDragHeight, float refreshHeight);

    public void onMove(float fraction, float currentDragHeight, float refreshHeight);

    public void onFinish();

    public void onRelease(float fraction, float currentDragHeight, float refreshHeight);


    public View getView();

}
