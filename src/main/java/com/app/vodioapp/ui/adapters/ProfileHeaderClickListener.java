/*
 * Profile header listener: it closes the drawer and then picks a profile screen by registration
 * state.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.VodioProfileActivity;
import com.app.vodioapp.ui.activities.VodioProfileSignoutActivity;
import com.app.vodioapp.ui.controls.ProfileHeader;

/**
 * Options profile header: closes the drawer and opens the signed-in profile, or the registration
 * screen when no user is signed in.
 */
final class ProfileHeaderClickListener implements View.OnClickListener {
    private OptionsAdapter owner;

    ProfileHeaderClickListener(OptionsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        MainActivity.getInstance().closeDrawer();
        // Registration is checked at click time, so a sign in made since the header was drawn
        // still routes correctly. Registered users go to VodioProfileSignoutActivity, others to
        // VodioProfileActivity.
        Class target = ProfileHeader.isRegistered() ? VodioProfileSignoutActivity.class
                : VodioProfileActivity.class;
        this.owner.context.startActivity(new Intent(this.owner.context, target));
    }
}
