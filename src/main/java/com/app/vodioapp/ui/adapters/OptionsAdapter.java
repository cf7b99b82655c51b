/*
 * Builds the options menu list: an ordered list of option keys, followed by one header row and one
 * row per entry when the app config has cross-promotion entries. Option rows are built once per
 * key and kept in viewCache, and each built row is mapped to its click listener so that
 * onItemClicked can dispatch a click on that row view. The key list depends on the app name,
 * premium availability and whether promotion entries exist, and it is rebuilt on every
 * notifyDataSetChanged, while the count and the promotion rows read the config live.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.account.AppConfig;
import com.app.account.DataLayer;
import com.app.account.CrossPromotionItem;
import com.app.account.PurchaseManager;
import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.controls.ProfileHeader;
import com.app.vodioapp.ui.events.ActivityStateRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OptionsAdapter extends BaseAdapter {
    /**
     * Maps each cached option row view to its listener; lookups go by the view object, so only
     * views this adapter built are found.
     */
    private Map listeners;
    /**
     * Ordered OptionKeys values, one per option row; its size is also the position of the
     * promotion header.
     */
    private List itemKeys;
    ProfileHeader profileHeader;
    Context context;
    /**
     * Option row views keyed by the int value of their option key, so each key is inflated at most
     * once across getView calls and rebuilds.
     */
    private SparseArray viewCache;

    public OptionsAdapter(Context context) {
        super();
        this.viewCache = new SparseArray();
        this.listeners = new HashMap();
        this.itemKeys = new ArrayList();
        this.context = context;
        rebuildItems();
    }

    private void rebuildItems() {
        // Cleared first so a rebuild never duplicates keys.
        this.itemKeys.clear();

        PurchaseManager purchaseManager = MainActivity.getPurchaseManager();
        List items = null;
        if (MainActivity.getAppConfig() != null) {
            items = MainActivity.getAppConfig()
                    .getCrossPromotionItems();
        }

        // Any app name other than "vodio" gets the seven-key list without profile, preferences,
        // manage accounts and tutorials; "vodio" gets eleven keys.
        if (!DataLayer.getInstance().getAppName().equals("vodio")) {
            this.itemKeys.add(OptionKeys.MESSAGES);
            this.itemKeys.add(OptionKeys.RATE);
            this.itemKeys.add(OptionKeys.TELL_A_FRIEND);
            this.itemKeys.add(OptionKeys.CONTACT_US);
            this.itemKeys.add(OptionKeys.HELP_AND_FEEDBACK);
            this.itemKeys.add(OptionKeys.NOTIFICATIONS);
            this.itemKeys.add(OptionKeys.ABOUT);
        } else {
            this.itemKeys.add(OptionKeys.PROFILE);
            this.itemKeys.add(OptionKeys.MESSAGES);
            this.itemKeys.add(OptionKeys.PREFERENCES);
            this.itemKeys.add(OptionKeys.MANAGE_ACCOUNTS);
            this.itemKeys.add(OptionKeys.RATE);
            this.itemKeys.add(OptionKeys.TELL_A_FRIEND);
            this.itemKeys.add(OptionKeys.CONTACT_US);
            this.itemKeys.add(OptionKeys.HELP_AND_FEEDBACK);
            this.itemKeys.add(OptionKeys.TUTORIALS);
            this.itemKeys.add(OptionKeys.NOTIFICATIONS);
            this.itemKeys.add(OptionKeys.ABOUT);
        }

        if (purchaseManager != null && purchaseManager.isPremiumVersionAvailable()) {
            // Inserted before MORE_APPS so both land after the first two keys. Example for the
            // "vodio" list with both: PROFILE, MESSAGES, PREMIUM_VERSION, MORE_APPS, PREFERENCES;
            // without premium, MORE_APPS lands at index 3 after PREFERENCES.
            this.itemKeys.add(2, OptionKeys.PREMIUM_VERSION);
        }

        if (items != null && items.size() > 0) {
            this.itemKeys.add(3, OptionKeys.MORE_APPS);
        }
    }

    public final void onItemClicked(View itemButton) {
        // The promotion header and promotion rows are not in this map, so clicks passed here for
        // them do nothing; promotion rows take taps through their own listener.
        View.OnClickListener listener = (View.OnClickListener) this.listeners
                .get(itemButton);
        if (listener != null) {
            listener.onClick(itemButton);
        }

    }

    @Override
    public int getCount() {
        com.app.account.AppConfig config = MainActivity
                .getAppConfig();
        List items = null;

        if (config != null) {
            items = config.getCrossPromotionItems();
        }
        // The extra 1 is the header row between the options and the promotions. Example: 12 keys
        // and 2 entries give 15 rows, with options at 0 to 11, the header at 12 and entries at 13
        // and 14.
        if (items != null && items.size() > 0) {
            return this.itemKeys.size() + items.size() + 1;
        }
        return this.itemKeys.size();
    }

    @Override
    public Object getItem(int position) {

        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View rc = null;
        View.OnClickListener listener = null;

        if (position < this.itemKeys.size()) {

            Integer key = (Integer) this.itemKeys.get(position);
            // Cached rows are returned as they are, ignoring convertView, so an option's row keeps
            // the text and listener it was first built with.
            rc = (View) this.viewCache.get(key.intValue());

            if (rc == null) {

                LayoutInflater inflater = LayoutInflater.from(this.context);

                // The profile row gets its own header layout, refreshes it, and registers a state
                // listener when an active registry exists. It then returns early because the
                // shared text and image steps below do not apply to it.
                if (key.intValue() == OptionKeys.PROFILE.intValue()) {
                    this.profileHeader = (ProfileHeader) inflater.inflate(
                            R.layout.control_profile_item, null);
                    this.profileHeader.updateHeader();

                    ActivityStateRegistry registry = MainActivity.getActiveRegistry();
                    if (registry != null) {
                        registry.registerEventListener(new ProfileHeaderStateListener(this));
                    }

                    listener = new ProfileHeaderClickListener(this);
                    rc = this.profileHeader;

                    this.viewCache.put(key.intValue(), rc);
                    this.listeners.put(rc, listener);
                    return rc;
                }
                // Messages use their own row layout; both layouts must contain the contact_us text
                // and image ids read next.
                if (key.intValue() == OptionKeys.MESSAGES.intValue()) {
                    rc = inflater.inflate(
                            R.layout.control_options_messages_list_item, null);
                } else {
                    rc = inflater.inflate(R.layout.control_options_list_item,
                            null);
                }

                TextView message = (TextView) rc
                        .findViewById(R.id.contact_us_textview);
                Typeface tf = Typeface.createFromAsset(this.context.getAssets(),
                        "fonts/droid_sans.ttf");
                message.setTypeface(tf);

                ImageView img = (ImageView) rc
                        .findViewById(R.id.contact_us_image);

                if (key.intValue() == OptionKeys.MORE_APPS.intValue()) {
                    message.setText(this.context
                            .getString(R.string.options_more_apps));
                    img.setImageResource(R.drawable.options_vodioapps);
                    listener = new MoreAppsClickListener(this);
                }

                if (key.intValue() == OptionKeys.PREMIUM_VERSION.intValue()) {
                    message.setText(this.context
                            .getString(R.string.options_premium_version));
                    img.setImageResource(R.drawable.options_premium_version);
                    listener = new PremiumVersionClickListener(this);
                }

                // No image is set for messages, so that row shows whatever its layout provides.
                if (key.intValue() == OptionKeys.MESSAGES.intValue()) {
                    message.setText(this.context
                            .getString(R.string.options_messages));
                    listener = new MessagesClickListener(this);
                }

                if (key.intValue() == OptionKeys.PREFERENCES.intValue()) {
                    message.setText(this.context
                            .getString(R.string.options_preference));
                    img.setImageResource(R.drawable.options_prefrences);
                    listener = new PreferencesClickListener(this);
                }

                if (key.intValue() == OptionKeys.MANAGE_ACCOUNTS.intValue()) {
                    message.setText(String.format(this.context
                            .getString(R.string.options_manage_accounts)));
                    img.setImageResource(R.drawable.options_manage_accounts);
                    listener = new ManageAccountsClickListener(this);
                }

                if (key.intValue() == OptionKeys.RATE.intValue()) {
                    // The rate label is a format string filled with the app name.
                    message.setText(String.format(
                            this.context.getString(R.string.options_rate),
                            this.context.getString(R.string.app_name)));
                    img.setImageResource(R.drawable.options_rate);
                    listener = new RateClickListener(this);
                }

                if (key.intValue() == OptionKeys.TELL_A_FRIEND.intValue()) {
                    message.setText(this.context
                            .getString(R.string.options_tell_a_friend));
                    img.setImageResource(R.drawable.options_tell_a_friend);
                    // This listener also receives the row view itself.
                    listener = new ShareClickListener(this, rc);
                }

                if (key.intValue() == OptionKeys.CONTACT_US.intValue()) {
                    message.setText(this.context
                            .getString(R.string.options_contact_us));
                    img.setImageResource(R.drawable.options_contact);
                    listener = new ContactUsClickListener(this);
                }

                if (key.intValue() == OptionKeys.HELP_AND_FEEDBACK.intValue()) {
                    message.setText(this.context
                            .getString(R.string.options_help_and_feedback));
                    img.setImageResource(R.drawable.options_feedback);
                    listener = new HelpAndFeedbackClickListener(this);
                }

                if (key.intValue() == OptionKeys.TUTORIALS.intValue()) {
                    message.setText(this.context
                            .getString(R.string.options_show_tutorials));
                    img.setImageResource(R.drawable.options_tutorials);
                    listener = new ShowTutorialsClickListener();
                }

                if (key.intValue() == OptionKeys.NOTIFICATIONS.intValue()) {
                    message.setText(this.context
                            .getString(R.string.options_notifications));
                    img.setImageResource(R.drawable.options_notifications);
                    listener = new NotificationsClickListener(this);
                }

                if (key.intValue() == OptionKeys.ABOUT.intValue()) {
                    message.setText(this.context
                            .getString(R.string.options_about));
                    img.setImageResource(R.drawable.options_about);
                    listener = new AboutClickListener(this);
                }

                // Caching both the view and its listener here is what lets onItemClicked dispatch
                // clicks for this row later.
                this.viewCache.put(key.intValue(), rc);
                this.listeners.put(rc, listener);

            }

        }

        else if (this.itemKeys != null && this.itemKeys.size() > 0) {
            // The header row is inflated fresh on each call and gets no listener.
            if (position == this.itemKeys.size()) {
                rc = (LayoutInflater.from(this.context).inflate(
                        R.layout.control_options_list_item, null));
                TextView message = (TextView) rc
                        .findViewById(R.id.contact_us_textview);
                Typeface tf = Typeface.createFromAsset(this.context.getAssets(),
                        "fonts/droid_sans.ttf");
                message.setTypeface(tf);
                message.setText(R.string.options_apps);

                ImageView img = (ImageView) rc
                        .findViewById(R.id.contact_us_image);
                img.setImageResource(R.drawable.options_vodioapps);
            } else {
                // Converts to an index into the promotion list by skipping the option rows and the
                // header. Example: 12 keys and position 14 give 14 - 12 - 1 = 1.
                position = position - this.itemKeys.size() - 1;

                AppConfig config = MainActivity.getAppConfig();

                // The config is read again here; positions past the current list size give a null
                // view.
                List items = config.getCrossPromotionItems();

                if (position < items.size()) {

                    CrossPromotionItem item = (CrossPromotionItem) items
                            .get(position);

                    rc = LayoutInflater.from(this.context).inflate(
                            R.layout.control_options_cross_promotion_item,
                            null);

                    TextView name = (TextView) rc
                            .findViewById(R.id.options_cross_promotion_name_textview);
                    TextView price = (TextView) rc
                            .findViewById(R.id.options_cross_promotion_price_textview);

                    Typeface tf = Typeface.createFromAsset(
                            this.context.getAssets(), "fonts/droid_sans.ttf");
                    name.setTypeface(tf);
                    price.setTypeface(tf);

                    name.setText(item.getName());
                    price.setText(item.getPrice());

                    String marketId = item.getMarketId();
                    ImageView image = (ImageView) rc
                            .findViewById(R.id.options_cross_promotion_image_view);

                    CrossPromotionImageCallback cb = new CrossPromotionImageCallback(
                            image);
                    item.loadImage(cb);

                    // bind click listener
                    listener = new OpenMarketClickListener(this, marketId);
                    // Promotion rows are neither cached nor put in listeners, so they take taps
                    // through this direct listener instead of onItemClicked.
                    rc.setOnClickListener(listener);
                }

            }
        }

        return rc;
    }

    @Override
    public final void notifyDataSetChanged() {
        // Keys are rebuilt before notifying so counts and positions match the current config;
        // viewCache is not cleared, so keys that remain reuse their earlier rows.
        this.rebuildItems();
        super.notifyDataSetChanged();
    }
}
