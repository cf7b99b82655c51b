// Stands in for the support library's MediaRouteButton (mediarouter-v7), the cast button in the layouts.
package android.support.v7.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain view for the cast button. The cast manager marks it activated while a cast device is connected.
 */
public class MediaRouteButton extends View {

    /**
     * Unlike the library's button, this draws no icon and opens no chooser.
     */
    public MediaRouteButton(Context context) {
        super(context);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
