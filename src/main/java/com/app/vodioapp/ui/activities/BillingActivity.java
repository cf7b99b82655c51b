/*
 * Shows the purchase dialog. onCreate picks the title and message from the trial state in
 * PurchaseManager, leaves the container for the current orientation INVISIBLE, builds up to three
 * purchase buttons, starts a countdown timer and binds the billing service. loadAllProducts fills
 * purchaseProducts with priced options for subscriptions and then one-time items.
 * markPurchaseCompleted sets the flag that makes applyOrientation show the current container. A
 * returned purchase is passed to PurchaseManager in onActivityResult, and then the dialog closes.
 */
package com.app.vodioapp.ui.activities;

import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.account.PurchaseManager;
import com.app.account.billing.BillingProduct;
import com.app.auto_tv.R;
import com.app.common.ResultCallback;
import com.app.vodioapp.ui.share.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingActivity extends BaseActivity {
    private TextView portraitTitle;
    private TextView landscapeTitle;
    private TextView portraitSecondTitle;
    private TextView landscapeSecondTitle;
    private TextView portraitMessage;
    private TextView landscapeMessage;

    View portraitContainer;
    View landscapeContainer;

    View portraitTimerContainer;
    private View landscapeTimerContainer;
    TextView portraitTimer;
    TextView landscapeTimer;
    /**
     * Created in onCreate and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Stays null until it is set from outside this class. onDestroy unbinds only when it is
     * non-null.
     */
    com.vending.billing.service.BillingService billingService = null;
    private ServiceConnection billingConnection = null;
    /**
     * onCreate always overwrites this from the intent extra, which defaults to false.
     */
    private boolean openedFromSettings = true;
    /**
     * Holds PurchaseOption objects in the order their details arrive, subscriptions first. Only
     * the first three become buttons.
     */
    List purchaseProducts = new ArrayList<>();
    /**
     * While false, the current container is INVISIBLE rather than GONE, so it keeps its space in
     * the layout.
     */
    boolean purchaseCompleted;

    // Shows the time left as hh:mm:ss and closes the dialog once it has run out
    static void updateTimer(BillingActivity activity) {
        PurchaseManager purchaseManager = MainActivity.getPurchaseManager();
        // The portrait timer container is VISIBLE only in the trial-over case, so it acts as the
        // flag for timer mode. Both timer texts are updated together.
        if (activity.portraitTimerContainer.getVisibility() == View.VISIBLE) {
            // Example: 3,725,000 ms gives 3725 seconds, so seconds is 5, totalMinutes is 62,
            // minutes is 2 and hours is 1, shown as "01:02:05". Hours wrap at 24, so 25 hours
            // shows as 01.
            long totalSeconds = purchaseManager.getTimeLeftMillis() / 1000L;
            long seconds = (int) totalSeconds % 60;
            long totalMinutes = totalSeconds / 60L;
            long minutes = (int) totalMinutes % 60;
            String time = String.format("%02d:%02d:%02d", Long.valueOf((int) (totalMinutes / 60L) % 24),
                    Long.valueOf(minutes), Long.valueOf(seconds));
            activity.portraitTimer.setText(time);
            activity.landscapeTimer.setText(time);
            // Closes the dialog once the time left reaches zero or goes below it.
            if (totalSeconds <= 0L) {
                activity.finish();
            }
        }
    }

    /**
     * Always returns true.
     */
    static boolean markPurchaseCompleted(BillingActivity activity) {
        activity.purchaseCompleted = true;
        return true;
    }

    public final boolean startBackgroundTask(final ResultCallback callback) {
        Void[] params = new Void[0];
        // Returns whether execute handed back a non-null object.
        return new PurchaseTask(this, callback).execute(params) != null;
    }

    @Override
    protected final int getLayoutId() {
        return 0;
    }

    @Override
    protected final int getNoInternetId() {
        return 0;
    }

    private void applyOrientation(final int orientation) {

        WindowManager.LayoutParams params = getWindow().getAttributes();

        // In landscape the dialog window is 550dp wide; in portrait it wraps its content. The
        // edited attributes are written back with setAttributes so the new width is applied.
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            landscapeContainer.setVisibility(purchaseCompleted ? View.VISIBLE : View.INVISIBLE);
            portraitContainer.setVisibility(View.GONE);
            params.width = AppUtils.dpToPx(550, this);
        } else {
            landscapeContainer.setVisibility(View.GONE);
            portraitContainer.setVisibility(purchaseCompleted ? View.VISIBLE : View.INVISIBLE);
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        getWindow().setAttributes(params);
    }

    final Boolean loadAllProducts() {
        // Subscriptions are queried first, so their options come before one-time items in
        // purchaseProducts and on the buttons.
        queryProducts("subs");
        queryProducts("inapp");
        return true;
    }

    private void queryProducts(final String itemType) {
        List mProducts = MainActivity.getPurchaseManager().getProducts();
        final ArrayList<String> skuList = new ArrayList<>();
        // Every product id known to PurchaseManager goes into ITEM_ID_LIST, whatever the item type
        // being queried.
        for (final BillingProduct product : (List<BillingProduct>) mProducts) {
            skuList.add(product.getProductId());
        }
        final Bundle querySkus = new Bundle();
        querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
        new StringBuilder("serviceCall ").append(skuList);
        try {
            final Bundle skuDetails = billingService.a(3, this.getPackageName(), itemType, querySkus);
            final int responseCode = skuDetails.getInt("RESPONSE_CODE");
            // Only a RESPONSE_CODE of 0 leads to parsing DETAILS_LIST; any other code adds
            // nothing.
            if (responseCode == 0) {
                for (final String thisResponse : skuDetails
                                .getStringArrayList("DETAILS_LIST")) {
                    final JSONObject object = new JSONObject(thisResponse);
                    final String sku = object.getString("productId");
                    final String price = object
                                    .getString("price");
                    PurchaseOption option = new PurchaseOption();
                    option.price = price;
                    option.sku = sku;
                    option.type = itemType;
                    // Months are copied from the product whose id equals the returned productId.
                    // If several products match, the last one wins; if none matches, months keeps
                    // its default.
                    for (final BillingProduct product : (List<BillingProduct>) mProducts) {
                        if (product.getProductId().compareTo(sku) == 0) {
                            new StringBuilder("serviceCall iProduct").append(product);
                            option.months = product.getMonths();
                        }
                    }
                    purchaseProducts.add(option);
                    new StringBuilder("serviceCall mProductList count ").append(purchaseProducts.size());
                }
            }
        } catch (RemoteException | JSONException e) {
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {

        // Acts only on request code 1001 together with RESULT_OK.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            int responseCode = intent.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = intent.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = intent.getStringExtra("INAPP_DATA_SIGNATURE");

            if (resultCode == RESULT_OK) {
                try {
                    // The purchase JSON is handed to PurchaseManager and then the dialog closes.
                    // If the JSON does not parse, the dialog stays open.
                    JSONObject jo = new JSONObject(purchaseData);
                    PurchaseManager purchaseManager = MainActivity.getPurchaseManager();
                    purchaseManager.addPurchase(jo);
                    finish();
                } catch (JSONException e) {
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientation(newConfig.orientation);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the flag is true, the titles and timers are hidden, the short message is forced and
        // the landscape logo is centered.
        openedFromSettings = getIntent().getBooleanExtra("OPENED_FROM_SETTINGS", false);
        setContentView(R.layout.inapp_purchase_dialog_layout);

        final ProgressBar $progress = (ProgressBar) findViewById(R.id.inapp_progress_bar);
        AlphaAnimation animOut = new AlphaAnimation(0f, 1f);
        animOut.setDuration(200);
        final AnimationSet set = new AnimationSet(false);
        Animation anim = AnimationUtils.loadAnimation(getBaseContext(), R.drawable.progress_video);
        set.addAnimation(anim);
        set.addAnimation(animOut);
        $progress.startAnimation(set);

        landscapeContainer = findViewById(R.id.inapp_landscape_container);
        portraitContainer = findViewById(R.id.inapp_portrait_container);

        // The container for the current orientation starts INVISIBLE and the other one GONE;
        // applyOrientation repeats this choice at the end of onCreate.
        if (getBaseContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeContainer.setVisibility(View.INVISIBLE);
            portraitContainer.setVisibility(View.GONE);
        } else {
            landscapeContainer.setVisibility(View.GONE);
            portraitContainer.setVisibility(View.INVISIBLE);
        }

        portraitTitle = (TextView) findViewById(R.id.inapp_purchase_dailog_title_portriat);
        landscapeTitle = (TextView) findViewById(R.id.inapp_purchase_dailog_title_landspace);
        portraitSecondTitle = (TextView) findViewById(R.id.inapp_purchase_dailog_second_title_portriat);
        landscapeSecondTitle = (TextView) findViewById(R.id.inapp_purchase_dailog_second_title_landspace);
        portraitSecondTitle.setVisibility(View.GONE);
        landscapeSecondTitle.setVisibility(View.GONE);
        portraitMessage = (TextView) portraitContainer.findViewById(R.id.inapp_purchase_message_title);
        landscapeMessage = (TextView) landscapeContainer.findViewById(R.id.inapp_purchase_message_title);
        portraitTimerContainer = portraitContainer.findViewById(R.id.inapp_dailog_timer_container);
        landscapeTimerContainer = landscapeContainer.findViewById(R.id.inapp_dailog_timer_container);

        portraitTimer = (TextView) portraitContainer.findViewById(R.id.inapp_dailog_timer_textview);
        landscapeTimer = (TextView) landscapeContainer.findViewById(R.id.inapp_dailog_timer_textview);
        String title = "";
        String message = "";
        boolean tryout = false;

        PurchaseManager purchaseManager = MainActivity.getPurchaseManager();
        // Example: with 7 trial days and 7 remaining, the welcome title and the enjoy-trial second
        // title are shown. With 3 remaining, the title is formatted with 7 and 3. Outside the
        // trial the timers show, the message is the short one and the title is formatted with the
        // trial length.
        if (purchaseManager.isInTrial()) {

            portraitTimerContainer.setVisibility(View.GONE);
            landscapeTimerContainer.setVisibility(View.GONE);
            message = getBaseContext().getString(R.string.inapp_purchase_dailog_benefits_long);
            // Welcome
            if (purchaseManager.getRemainingTrialDays() == purchaseManager.getTrialDays()) {
                title = getBaseContext().getString(R.string.inapp_purchase_dailog_welcome_to) + getBaseContext().getString(R.string.app_name);
                tryout = true;
            } else {
                title = String.format(getBaseContext().getString(R.string.inapp_purchase_dailog_trail_will_be_over), purchaseManager.getTrialDays(), purchaseManager.getRemainingTrialDays());
                tryout = false;
            }

        } else {
            portraitTimerContainer.setVisibility(View.VISIBLE);
            landscapeTimerContainer.setVisibility(View.VISIBLE);
            message = getBaseContext().getString(R.string.inapp_purchase_dailog_benefits_short);
            title = String.format(getBaseContext().getString(R.string.inapp_purchase_dailog_trial_is_over), purchaseManager.getTrialDays());
        }
        portraitTitle.setText(title);
        landscapeTitle.setText(title);
        if (openedFromSettings) {
            portraitTitle.setVisibility(View.GONE);
            landscapeTitle.setVisibility(View.GONE);
            portraitTimerContainer.setVisibility(View.GONE);
            landscapeTimerContainer.setVisibility(View.GONE);
            tryout = false;
            message = getBaseContext().getString(R.string.inapp_purchase_dailog_benefits_short);
            View $logoSettings = findViewById(R.id.inapp_dailog_logo_imageview_landspace);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) $logoSettings.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // RelativeLayout.LayoutParams.removeRule exists only from API level 17, so the
            // Throwable is caught and the centering rules are still added.
            try {
                params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } catch (Throwable e) {
            }
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            $logoSettings.setLayoutParams(params);
        }
        landscapeMessage.setText(message);
        portraitMessage.setText(message);

        if (tryout) {
            final String second_title = String.format((getBaseContext().getString(R.string.inapp_purchase_dailog_enjoy_trial)), purchaseManager.getTrialDays());
            landscapeSecondTitle.setText(second_title);
            portraitSecondTitle.setText(second_title);
            landscapeSecondTitle.setVisibility(View.VISIBLE);
            portraitSecondTitle.setVisibility(View.VISIBLE);
        } else {
            landscapeSecondTitle.setVisibility(View.GONE);
            portraitSecondTitle.setVisibility(View.GONE);
        }
        populateButtonContainers();
        countDownTimer = new TrialCountDownTimer(this).start();
        applyOrientation(getBaseContext().getResources().getConfiguration().orientation);

        billingConnection = new BillingActivityCallback(this);
        // Binds the platform in-app billing service by its action and package. BIND_AUTO_CREATE
        // keeps the service running while it is bound.
        bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), billingConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (billingService != null) {
            unbindService(billingConnection);
        }
        countDownTimer.cancel();
    }

    private void populateButtons(final LinearLayout $container) {
        // The container is cleared first, so each call rebuilds the buttons from the current
        // purchaseProducts.
        $container.removeAllViews();
        final LayoutInflater inflater = LayoutInflater.from(getBaseContext());
        // There are always three slots. Slot 0 is always added, with blank text when no option
        // exists, while slots 1 and 2 are added only when an option exists for them.
        for (int i = 0; i < 3; i++) {

            final int width = AppUtils.dpToPx(155, this.getBaseContext());
            final int height = AppUtils.dpToPx(35, this.getBaseContext());
            final int margin = AppUtils.dpToPx(10, this.getBaseContext());

            final Button button = (Button) inflater.inflate(R.layout.showcase_button, null);
            String buttonText = "";
            if (i < purchaseProducts.size()) {
                PurchaseOption product = (PurchaseOption) purchaseProducts.get(i);
                int months = product.months;
                // Examples: 1 gives "1 " plus the month label, 6 gives "6 " plus the months label,
                // 12 becomes "1 " plus the year label, 13 to 99 keep their number with the months
                // label, and 100 or more give the unlimited label. The price follows after " - ".
                if (months < 100) {
                    String term = "";
                    if (product.months == 1) {
                        term = getBaseContext().getString(R.string.inapp_purchase_dailog_month);
                    } else if (product.months < 12) {
                        term = getBaseContext().getString(R.string.inapp_purchase_dailog_months);
                    } else {
                        if (product.months == 12) {
                            term = getBaseContext().getString(R.string.inapp_purchase_dailog_year);
                            months = product.months / 12;
                        } else {
                            term = getBaseContext().getString(R.string.inapp_purchase_dailog_months);
                        }
                    }
                    buttonText = String.format("%d ", months) + term + " - " + product.price;
                } else {
                    buttonText = getBaseContext().getString(R.string.inapp_purchase_dailog_unlimited) + " - " + product.price;
                }
                button.setText(buttonText);
            } else {
                button.setText("");
            }

            if (i <= 0 || i < purchaseProducts.size()) {

                final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
                lp.setMargins(margin, margin, margin, margin);

                button.setLayoutParams(lp);
                // Ids run 100000, 100001 and 100002 by slot, and each button gets its own
                // PurchaseButtonClickListener.
                button.setId(100000 + i);
                $container.addView(button);

                button.setOnClickListener(new PurchaseButtonClickListener(this));
            }
        }
    }

    /**
     * Fills every button container found in the layout, portrait and landscape, so both hold the
     * same set of buttons.
     */
    final void populateButtonContainers() {
        final View $portriatButtonContainer = findViewById(R.id.inapp_buttons_container_portrait);
        final View $landspaceButtonContainer = findViewById(R.id.inapp_buttons_container_landspace);
        if ($portriatButtonContainer != null) {
            populateButtons((LinearLayout) $portriatButtonContainer);
        }
        if ($landspaceButtonContainer != null) {
            populateButtons((LinearLayout) $landspaceButtonContainer);
        }
    }
}
