/*
 * Builds a fixed contact list of eight rows, each newly inflated with the droid_sans font from
 * assets applied to its title and button. Rows 0 to 3 get a logo, a styled, visible action button
 * and one click listener shared by row and button, each holding this adapter. Rows 4 to 7 set only
 * a title and a click listener on the row itself.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.auto_tv.R;

public final class ContactUsAdapter extends BaseAdapter {

    Context context;

    public ContactUsAdapter(Context ctx) {
        context = ctx;
    }

    /**
     * Must match the switch cases 0 to 7 in getView; adding a row means changing both.
     */
    public final int getCount() {
        return 8;
    }

    /**
     * Returns 0 for every position; rows carry no data object.
     */
    public final Object getItem(int i) {
        return 0;
    }

    public final long getItemId(int i) {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        // A new row is inflated on each call, ignoring the recycled view, so no case has to undo
        // what another set, such as the Pinterest text colour or a visible button.
        View row = LayoutInflater.from(context).inflate(R.layout.control_options_list_item, null);
        TextView titleTV = (TextView)row.findViewById(R.id.contact_us_textview);
        // Typeface.createFromAsset reads the font from assets on every call, once per row built.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/droid_sans.ttf");
        titleTV.setTypeface(tf);

        ImageView logoImg = (ImageView)row.findViewById(R.id.contact_us_image);
        Button actionBtn = (Button)row.findViewById(R.id.contact_us_action_btn);

        actionBtn.setTypeface(tf);

        // Any position outside 0 to 7 matches no case and keeps the layout's defaults.
        switch(i) {
            case 0:
                titleTV.setText(context.getString(R.string.contact_us_facebook_like));
                logoImg.setImageResource(R.drawable.contact_us_facebook_icon);
                actionBtn.setBackgroundResource(R.drawable.contact_us_facebook_btn);
                actionBtn.setText(R.string.like);
                // The same listener on row and button makes both taps act alike.
                OnClickListener lisFB = new FacebookLikeClickListener(this);
                row.setOnClickListener(lisFB);
                actionBtn.setOnClickListener(lisFB);
                actionBtn.setVisibility(View.VISIBLE);
                break;
            case 1:
                titleTV.setText(context.getString(R.string.contact_us_twitter_follow));
                logoImg.setImageResource(R.drawable.contact_us_twitter_icon);
                actionBtn.setBackgroundResource(R.drawable.contact_us_twitter_btn);
                actionBtn.setText(R.string.follow);
                OnClickListener lisT = new TwitterFollowClickListener(this);
                row.setOnClickListener(lisT);
                actionBtn.setOnClickListener(lisT);
                actionBtn.setVisibility(View.VISIBLE);
                break;
            case 2:
                titleTV.setText(context.getString(R.string.contact_us_gplus_follow));
                logoImg.setImageResource(R.drawable.contact_us_google_icon);
                actionBtn.setBackgroundResource(R.drawable.contact_us_google_btn);
                actionBtn.setText(R.string.follow);
                OnClickListener lisG = new GooglePlusClickListener(this);
                row.setOnClickListener(lisG);
                actionBtn.setOnClickListener(lisG);
                actionBtn.setVisibility(View.VISIBLE);
                break;
            case 3:
                titleTV.setText(context.getString(R.string.contact_us_pinterest_follow));
                logoImg.setImageResource(R.drawable.contact_us_pinterest_icon);
                actionBtn.setBackgroundResource(R.drawable.contact_us_pinterest_btn);
                actionBtn.setText(R.string.follow);
                // Only the Pinterest button sets a dark text colour; other buttons keep the
                // layout's colour.
                actionBtn.setTextColor(Color.parseColor("#2d2d2d"));
                OnClickListener lisP = new PinterestClickListener(this);
                row.setOnClickListener(lisP);
                actionBtn.setOnClickListener(lisP);
                actionBtn.setVisibility(View.VISIBLE);
                break;
            case 4:
                // The email rows leave the logo and button as the layout defines them and react
                // only to a click on the row.
                titleTV.setText(context.getString(R.string.contact_us_email_media));
                row.setOnClickListener(new EmailMediaClickListener(this));
                break;
            case 5:
                titleTV.setText(context.getString(R.string.contact_us_email_biz));
                row.setOnClickListener(new EmailBizClickListener(this));
                break;
            case 6:
                titleTV.setText(context.getString(R.string.contact_us_email_content));
                row.setOnClickListener(new EmailContentClickListener(this));
                break;
            case 7:
                titleTV.setText(context.getString(R.string.contact_us_email_info));
                row.setOnClickListener(new EmailInfoClickListener(this));
                break;
        }

        return row;
    }

}
