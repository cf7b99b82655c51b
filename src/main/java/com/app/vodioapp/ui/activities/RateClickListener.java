/*
 * On click, records the rating through MainActivity and opens the store page in a new task. The
 * page address comes from the market URL string formatted with this package name. The given
 * activity is then finished.
 */
package com.app.vodioapp.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.auto_tv.R;

final class RateClickListener implements View.OnClickListener {
    private Activity activity;
    private FeedbackThankyouActivity thankyouActivity;

    RateClickListener(FeedbackThankyouActivity feedbackThankyouActivity, Activity activity) {
        this.thankyouActivity = feedbackThankyouActivity;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            // markRated runs first, so the rating stays recorded even if building or starting the
            // intent throws. In that case the catch also skips finish, leaving the activity open.
            MainActivity.markRated();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(this.thankyouActivity.getString(R.string.appirator_market_url), this.thankyouActivity.getPackageName())));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.thankyouActivity.startActivity(intent);
            this.activity.finish();
        } catch (Exception e) {
        }
    }
}
