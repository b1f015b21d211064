package de.zenlara.meinjena.ui.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * Creates a vertical slide in animation that resizes the view to imitate the unveiling of hidden content
 */
public class ViewResizingSlideAnimation extends Animation {

    private View view;
    private int startHeight;
    private int endHeight;
    private int heightDifference;
    private LinearLayout.LayoutParams childLayoutParams;

    /**
     * Constructor
     *
     * @param view the view that shall be resized in this animation
     */
    public ViewResizingSlideAnimation(View view, int durationInMs) {
        super();
        setDuration(durationInMs);
        this.view = view;
        childLayoutParams = (LinearLayout.LayoutParams) this.view.getLayoutParams();
    }

    /**
     * Sets the end height of the inner content to reach
     *
     * @param endHeight the height to reach
     */
    public void setEndHeight(int endHeight) {
        this.endHeight = endHeight;
        initHeightDifference();
    }

    /**
     * Sets the start height of the inner content where we begin
     *
     * @param startHeight the height where to start
     */
    public void setStartHeight(int startHeight) {
        this.startHeight = startHeight;
        initHeightDifference();
    }

    /**
     * Initializes and stores the height difference between the start height and the end height
     */
    private void initHeightDifference() {
        this.heightDifference = endHeight - startHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        int newHeight = (int) (startHeight + heightDifference * interpolatedTime);
        childLayoutParams.height = newHeight;
        view.requestLayout();
    }

}
