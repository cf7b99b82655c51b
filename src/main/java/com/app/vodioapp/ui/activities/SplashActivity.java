/*
 * Shows a splash screen while the startup config loads and existing purchases are restored, then
 * moves on to the main screen, sometimes after an ad. onCreate binds the billing service, and
 * onResume calls checkAndLoad. That call either reuses a config loaded within the last hour or
 * starts a load through DataLoader callbacks. checkAdAndProceed goes ahead only once
 * billingChecked is true and appConfig is set, so whichever of the two finishes last triggers the
 * exit. The static config, topic cache and timestamp outlive each instance until reload or the
 * clear methods reset them.
 */
package com.app.vodioapp.ui.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.Display;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.app.auto_tv.R;
import com.vending.billing.service.BillingService;
import com.app.account.AppConfig;
import com.app.account.DataLayer;
import com.app.account.DataLoader;
import com.app.account.PurchaseManager;
import com.app.account.StartupData;
import com.app.vodioapp.ui.dialogs.MessageDialog;
import com.app.vodioapp.ui.lifecycle.AdManager;
import com.google.c.a.a.a_2;
import com.reporting.log.Logger2;

public class SplashActivity extends BaseActivity {


    static StartupData topicCache;

    /**
     * Shared by every instance; while it and lastSplashTime are both set, checkAndLoad skips
     * loading entirely.
     */
    static AppConfig appConfig;
    static Date lastSplashTime;

    private ServiceConnection billingConnection;

    BillingService billingService;
    DataLoader dataLoader;
    Dialog errorDialog;
    protected Runnable proceedFallback;
    protected Handler handler;
    /**
     * True once purchases were queried or the billing service could not be bound;
     * checkAdAndProceed also waits for this.
     */
    boolean billingChecked;
    private ImageView logoView;

    @SuppressLint("NewApi")
    private void updateSplashLayout(int orientation) {
        ImageView bgView = (ImageView) findViewById(R.id.splash_bg);
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
            bgView.setImageResource(R.drawable.splash_portrait_bg);
        else bgView.setImageResource(R.drawable.splash_horizontal_bg);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.logoView.getLayoutParams();
        Display display = this.getWindowManager().getDefaultDisplay();
        int height;
        // Display.getSize is missing on older platforms, so the deprecated getHeight is the
        // fallback.
        try {
            Point size = new Point();
            display.getSize(size);
            height = size.y;
        } catch (NoSuchMethodError e) {
            height = display.getHeight();
        }
        int topMargin = (int) (0.35 * (height - this.logoView.getHeight()));
        params.setMargins(0, topMargin, 0, 0);
    }

    void showCommunicationError(Throwable error) {
        // The dialog is kept so that onConnectivityChanged can dismiss it once the network
        // returns.
        this.errorDialog = new MessageDialog(this)
                .setPositiveButton(getString(R.string.ok), new ErrorOkListener(this))
                .setMessage(getString(R.string.communication_failed) + error.getLocalizedMessage())
                .setTitle(R.string.error)
                .show();
    }

    static AppConfig getAppConfig() {
        return appConfig;
    }

    /**
     * After this call, the next checkAndLoad always loads again, because appConfig is null.
     */
    static void clearCaches() {
        appConfig = null;
        topicCache = null;
    }

    static void clearAppConfig() {
        appConfig = null;
    }

    /**
     * Loads the app again for the user now signed in or out, the way a start does: the screens
     * close and a new splash loads the config.
     */
    static void reload(Context context) {
        clearCaches();
        MainActivity.resetConfig();
        MainActivity.finishRegistries();
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static StartupData getTopicCache() {
        return topicCache;
    }

    final void checkAndLoad() {
        if (appConfig != null && lastSplashTime != null) {

            // reuse the loaded config for up to one hour
            long sessionDiffMs = new Date().getTime() - lastSplashTime.getTime();
            // 3600000 ms is one hour; a splash 30 minutes later (1800000 ms) goes straight to
            // main.
            if (sessionDiffMs < 3600000) {
                goToMain();
                return;
            }

        }

        LoadCallback loadCallback = new LoadCallback(this);
        StartupData cachedData = dataLoader.getCachedData();
        // With cached data, the normal load runs; otherwise the initial load runs through
        // SplashCallback, which wraps the same LoadCallback.
        if (cachedData != null) {
            List selectedTopics = SelectTopicsActivity.getTopics();
            // Topics picked in SelectTopicsActivity are applied only when a topic cache already
            // exists.
            if (selectedTopics != null && topicCache != null) {
                StartupData.setTopics(selectedTopics);
            }
            dataLoader.load(loadCallback);
        } else {
            dataLoader.loadInitialData(new SplashCallback(this, loadCallback));
        }

    }

    final void checkAdAndProceed() {
        // This is called from more than one place and does nothing until both purchases and config
        // are ready.
        if (billingChecked && appConfig != null) {


            Boolean loadMainActivity = true;
            AdManager adManager = MainActivity.getAdManager();
            if (adManager != null) {
                // When checkAd returns true, this method neither shows an ad nor calls goToMain
                // itself.
                loadMainActivity = !shouldShowAd();
                if (loadMainActivity)
                    if (adManager.showAd(new AdShownCallback(this))) {
                        loadMainActivity = false;


                        this.handler = new Handler();
                        this.proceedFallback = new DelayedProceedTask(this);
                        // If the ad callback never arrives, DelayedProceedTask runs after 7
                        // seconds so the splash cannot hang.
                        this.handler.postDelayed(this.proceedFallback, 7000L);
                    }
            }
            if (loadMainActivity)
                this.goToMain();


        }
    }

    final Boolean shouldShowAd() {
        // This assumes getAdManager is non-null, which the only shown caller checks first.
        return MainActivity.getAdManager().checkAd(new AdCheckCallback(this));
    }

    final void goToMain() {
        // Posting defers the exit until the current callback on this thread returns.
        new Handler().post(new SplashExitRunnable(this));
    }

    @Override
    protected final int getLayoutId() {
        return R.id.splash_view;
    }

    /**
     * Queries billing API version 3 for the given purchase type and for "inapp". A response code
     * of 0 means success.
     */
    final void checkPurchases(String paramString) {
        try {
            Bundle verifyBundle = billingService.queryPurchases(3, getPackageName(), paramString, (String) null);
            int i = verifyBundle.getInt("RESPONSE_CODE");
            // This is set before the response code is read, so any answer counts as checked. A
            // nonzero code, though, does not call checkAdAndProceed here.
            billingChecked = true;
            if (i == 0) {
                ArrayList<String> purchasesList = verifyBundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                // subscriptions and one-off products are both purchases
                purchasesList.addAll(billingService.queryPurchases(3, getPackageName(), "inapp", (String) null).getStringArrayList("INAPP_PURCHASE_DATA_LIST"));
                PurchaseManager purchaseManager = MainActivity.getPurchaseManager();
                if (purchaseManager != null) {
                    // Clearing before refilling leaves the manager holding exactly the purchases
                    // just returned.
                    purchaseManager.clear();
                    if (purchasesList.size() > 0) {
                        for (int j = 0; j < purchasesList.size(); j++) {
                            String purchaseData = purchasesList.get(j);
                            JSONObject purchaseJSON = new JSONObject(purchaseData);
                            purchaseManager.addPurchase(purchaseJSON);
                        }
                        checkAdAndProceed();
                    } else checkAdAndProceed();
                } else checkAdAndProceed();
            }
        } catch (RemoteException remoteException) {

        } catch (JSONException jsonException) {

        }
    }

    @Override
    public final void onConnectivityChanged(boolean isConnected, String connectionText) {
        super.onConnectivityChanged(isConnected, connectionText);
        // Reloads only when no config has been loaded yet; a stale error dialog is closed first.
        if (isConnected && this.appConfig == null) {
            if (this.errorDialog != null)
                this.errorDialog.dismiss();
            this.checkAndLoad();
        }
    }

    @Override
    protected final int getNoInternetId() {
        return 111;
    }

    protected final void startLoaderAnimation() {
        // Failures are logged instead of thrown, so a bad animation resource does not stop the
        // splash.
        try {
            ImageView imageView = (ImageView) findViewById(R.id.splash_loader);
            imageView.setImageResource(R.drawable.splash_anim);
            AnimationDrawable animDrawable = (AnimationDrawable) imageView.getDrawable();
            animDrawable.start();
        } catch (Exception ex) {
            Logger2.logError(ex);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The background image and logo margin depend on orientation, so they are recomputed on
        // rotation.
        updateSplashLayout(newConfig.orientation);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        a_2.a(this);
        // DataLoader must exist before onResume calls checkAndLoad.
        this.dataLoader = DataLayer.create(this);
        MainActivity.initialize(this);
        setContentView(R.layout.activity_splash);
        logoView = (ImageView) findViewById(R.id.splash_logo);
        billingConnection = new BillingConnection(this);
        Intent billingIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // service intents must be explicit on newer Android versions
        billingIntent.setPackage("com.android.vending");
        // without a billing service there are no purchases to restore, so the splash goes on
        if (!bindService(billingIntent, billingConnection, Context.BIND_AUTO_CREATE)) billingChecked = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only when billingService was set.
        if (this.billingService != null)
            unbindService(this.billingConnection);

    }

    @Override
    protected void onResume() {
        super.onResume();
        Configuration configuration = this.getBaseContext().getResources().getConfiguration();
        updateSplashLayout(configuration.orientation);

        // Runs on every resume, so returning to the splash within an hour goes straight to main.
        this.checkAndLoad();


        // The loader animation starts 100 ms after resume.
        new Handler().postDelayed(new LoaderAnimationTask(this), 100L);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The logo height is 0 until the view is laid out, so the margin is computed again once
        // the window has focus.
        updateSplashLayout(this.getBaseContext().getResources().getConfiguration().orientation);
    }
}
