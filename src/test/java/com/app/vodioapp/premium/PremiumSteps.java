/*
 * Reads the premium screen's portrait layout into strings that the premium tests compare whole.
 * shown joins title, second title, message and timer with " | ", writing "-" for any part not
 * visible. prices joins the price button labels with "; ". The timer counts as shown only when its
 * container is visible.
 */
package com.app.vodioapp.premium;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.BillingActivity;

/** The premium tests' own steps: what the premium screen shows. */
final class PremiumSteps {

    private PremiumSteps() {
    }

    /** Title | second title | message | timer of the premium screen in portrait; a hidden part shows as "-". */
    static String shown(BillingActivity billing) {
        View portrait = billing.findViewById(R.id.inapp_portrait_container);
        return text(billing, R.id.inapp_purchase_dailog_title_portriat) + " | " + text(billing, R.id.inapp_purchase_dailog_second_title_portriat)
                + " | " + text(portrait, R.id.inapp_purchase_message_title) + " | "
                + (portrait.findViewById(R.id.inapp_dailog_timer_container).getVisibility() == View.VISIBLE ? text(portrait, R.id.inapp_dailog_timer_textview) : "-");
    }

    /**
     * The parent may be an Activity or a View because the titles are looked up on the whole
     * activity and the rest within the portrait container; any other type throws
     * ClassCastException.
     */
    private static String text(Object parent, int id) {
        TextView view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "-";
    }

    /** The labels of the price buttons shown in portrait. */
    static String prices(BillingActivity billing) {
        LinearLayout buttons = billing.findViewById(R.id.inapp_buttons_container_portrait);
        StringBuilder labels = new StringBuilder();
        // Every child of the container is cast to TextView, so a non-text child throws; an empty
        // container gives "".
        for (int i = 0; i < buttons.getChildCount(); i++) {
            labels.append(i > 0 ? "; " : "").append(((TextView) buttons.getChildAt(i)).getText());
        }
        return labels.toString();
    }
}
