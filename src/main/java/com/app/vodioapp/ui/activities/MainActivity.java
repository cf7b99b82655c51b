/*
 * The main channel-browsing screen: a channel view pager with two headers, a side drawer, a quick
 * navigation overlay, an ad strip and a no-internet overlay. It also holds process-wide static
 * state that other screens reach through its static getters: the app config, the channel playlist,
 * the preferences, the ad and purchase managers, the registered screens and the activity-result
 * listeners. Each onResume takes the config from the splash screen and rebuilds the playlist when
 * there is none or the config object changed. It sets up the pager on the first resume or after a
 * rebuild, then routes to a deep link, the current channel's video, the messages screen or
 * billing. The lifecycle callbacks add and remove this screen as active registry and as playlist
 * and connectivity listener in matching pairs. dispatchTouchEvent drops every touch until onResume
 * enables touch, and turns horizontal swipes over the header into page changes.
 */
package com.app.vodioapp.ui.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.app.account.Account;
import com.app.account.AccountItem;
import com.app.account.AccountType;
import com.app.account.AccountRepository;
import com.app.account.AppConfig;
import com.app.account.DataLayer;
import com.app.account.DataLoader;
import com.app.account.PurchaseManager;
import com.app.analytics.AnalyticsManager;
import com.app.auto_tv.R;
import com.app.common.ActivityResultListener;
import com.app.common.AppRater;
import com.app.common.ResultCallback;
import com.app.common.TouchBlockable;
import com.app.net.Connectivity;
import com.app.net.ConnectivityListener;
import com.app.vodioapp.ui.adapters.ChannelsPagerAdapter;
import com.app.vodioapp.ui.controls.ChannelsHeaderView;
import com.app.vodioapp.ui.controls.ChannelsQuickNavigationView;
import com.app.vodioapp.ui.controls.ChannelsViewPager;
import com.app.vodioapp.ui.controls.NoInternetView;
import com.app.vodioapp.ui.controls.OptionsControl;
import com.app.vodioapp.ui.controls.QuickNavigationButton;
import com.app.vodioapp.ui.controls.ShowcaseView;
import com.app.vodioapp.ui.dialogs.MessageDialog;
import com.app.vodioapp.ui.dialogs.ShareDialogHelper;
import com.app.vodioapp.ui.lifecycle.AdManager;
import com.app.vodioapp.ui.lifecycle.Channel;
import com.app.vodioapp.ui.lifecycle.ChannelList;
import com.app.vodioapp.ui.lifecycle.ChannelListListener;
import com.app.vodioapp.ui.lifecycle.ChannelPreferences;
import com.app.vodioapp.ui.lifecycle.ChannelPreferencesListener;
import com.app.vodioapp.ui.lifecycle.ChannelRepository;
import com.app.vodioapp.ui.lifecycle.LifecycleAware;
import com.app.vodioapp.ui.state.ActivityStateListener;
import com.app.vodioapp.ui.events.ActivityStateRegistry;
import com.app.vodioapp.ui.listeners.ChannelLoadingListener;
import com.app.vodioapp.ui.listeners.ChannelSelectionListener;
import com.app.vodioapp.ui.listeners.QuickNavigationListener;
import com.app.vodioapp.ui.listeners.QuickNavigationViewListener;
import com.app.vodioapp.ui.share.AppUtils;
import com.reporting.log.Logger2;
import com.facebook.Settings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Listens to the drawer, connectivity, playlist, preferences, channel selection and quick
 * navigation, and acts as both an ActivityStateRegistry and a LifecycleAware so the static touch
 * helpers can reach it.
 */
public class MainActivity extends FragmentActivity implements DrawerLayout.DrawerListener, TouchBlockable, ConnectivityListener, LifecycleAware, ChannelListListener, ChannelPreferencesListener, ActivityStateRegistry, ChannelSelectionListener, QuickNavigationListener, QuickNavigationViewListener
{
    /**
     * Replaced in every onResume by SplashActivity.getAppConfig() and nulled by resetConfig;
     * findAccount and getAccountRepository dereference it without a check.
     */
    static AppConfig appConfig;

    /**
     * Set when a quick navigation show is posted and cleared in onQuickNavigationShown, so taps in
     * between are ignored.
     */
    boolean quickNavBusy;

    private ShareDialogHelper shareHelper;
    /**
     * Static, so registered listeners outlive any one instance of this screen until they are
     * removed.
     */
    private static List resultListeners = new ArrayList();
    private static ChannelRepository repository;
    /**
     * Static, so it survives recreation of the screen; onCreate looks up the saved front channel
     * in it.
     */
    private static ChannelList channelPlaylist;
    private static ChannelPreferences channelPreferences;
    private static AdManager adManager;
    /**
     * True from onCreate until the end of the first onResume, which forces the pager setup once
     * per instance.
     */
    private boolean firstResume;
    /**
     * The channel restored from saved state; showChannelFromPlaylist uses it only when the
     * playlist has no selection, and then clears it.
     */
    private Channel pendingChannel;
    private static PurchaseManager purchaseManager;
    private OptionsControl optionsControl;
    /**
     * The foreground registry; blockActiveTouch and allowActiveTouch cast it to LifecycleAware, so
     * every registry set here must also implement that interface.
     */
    private static ActivityStateRegistry activeRegistry;
    private static MainActivity instance;
    /**
     * onResume unboxes this, so it must never hold null; when true, the next resume clears it and
     * may open the billing screen.
     */
    public static Boolean billingRequested;

    /**
     * Detaches the overlay so the next quick navigation click inflates a fresh one; used on
     * playlist reload, configuration change and resume.
     */
    private void removeQuickNavigation()
    {
        ChannelsQuickNavigationView channelsquicknavigationview = (ChannelsQuickNavigationView)findViewById(R.id.channels_quick_navigation_view);
        if(channelsquicknavigationview != null)
        {
            ViewParent viewparent = channelsquicknavigationview.getParent();
            if(viewparent != null)
                ((ViewGroup)viewparent).removeView(channelsquicknavigationview);
        }
    }

    /**
     * The tutorial appears at most once per preference key, and the key is marked before the view
     * is built, so a failure while building does not bring it back on the next call.
     */
    private void showBrowseTutorial()
    {
        if(channelPreferences.shouldShow("10"))
        {
            channelPreferences.markShown("10");
            tutorialView = new ShowcaseView(getBaseContext());
            tutorialView.setHeadline(getBaseContext().getString(R.string.tutorial_this_is_how_you));
            tutorialView.setButtonText(getBaseContext().getString(R.string.tutorial_next_btn));
            tutorialView.setActivity(this);
            View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.control_tutrial_browse_channels, null);
            tutorialView.dismiss(view);
            tutorialView.setListener(new CustomizeChannelsTutorialCallback(this));
            ((ViewGroup)findViewById(R.id.layoutFragmentContainer).getRootView()).addView(tutorialView);
            AlphaAnimation alphaanimation = new AlphaAnimation(0.0F, 1.0F);
            alphaanimation.setDuration(300L);
            tutorialView.startAnimation(alphaanimation);
        }
    }

    /**
     * Picks the first available of: the playlist's selected channel, the channel restored from
     * saved state (consumed here), then the playlist default; with none of these the pager is left
     * as it is.
     */
    private void showChannelFromPlaylist()
    {
        if(channelPlaylist.getSelected() != null)
            showChannel(channelPlaylist.getSelected());
        else
        if(pendingChannel != null)
        {
            showChannel(pendingChannel);
            pendingChannel = null;
        } else
        if(channelPlaylist.getDefault() != null)
            showChannel(channelPlaylist.getDefault());
    }

    /**
     * Minimum horizontal travel, in MotionEvent x units, between down and up over the header for a
     * swipe to change the page.
     */
    private static int swipeThreshold = 70;
    /**
     * -1 marks that no down event over the header has been recorded.
     */
    private float downX;
    private float upX;
    private boolean touchEnabled;
    /**
     * The primary header's bounds in screen coordinates, measured lazily in dispatchTouchEvent.
     */
    private Rect headerRect;
    ChannelsHeaderView primaryHeader;
    ChannelsHeaderView secondaryHeader;
    QuickNavigationButton quickNavButton;
    /**
     * Static so getPagerAdapter can reach the adapter from other screens; null until the first
     * onResume sets it up.
     */
    static ChannelsViewPager viewPager;
    DrawerLayout drawerLayout;
    View drawerView;

    ShowcaseView tutorialView;

    /**
     * Touch stays disabled until onResume, so dispatchTouchEvent drops every event before then.
     */
    public MainActivity()
    {
        downX = -1F;
        upX = -1F;
        touchEnabled = false;
    }

    /**
     * Fades the progress bar out over 200 ms and hands the view to ProgressFadeOutListener for the
     * end of the fade.
     */
    final void hideLoadingBar()
    {
        View view = findViewById(R.id.loading_progress_bar);
        if(view != null)
        {
            AlphaAnimation alphaanimation = new AlphaAnimation(1.0F, 0.0F);
            alphaanimation.setDuration(200L);
            view.startAnimation(alphaanimation);
            alphaanimation.setAnimationListener(new ProgressFadeOutListener(view));
        }
    }

    /**
     * Returns true only when the playlist had pending changes: the pager then gets a fresh adapter
     * so its pages follow the changed list, and the channel is reselected. Otherwise the change
     * flag is still cleared, and the channel is reselected only while the pager shows its first
     * page.
     */
    private boolean loadChannelPlaylist()
    {
        if(channelPlaylist != null)
            if(channelPlaylist.hasChanges())
            {
                removeQuickNavigation();
                viewPager.setAdapter(new ChannelsPagerAdapter(getSupportFragmentManager()));
                channelPlaylist.addListener(this);
                showChannelFromPlaylist();
                channelPlaylist.clearChanges();
                return true;
            } else
            {
                channelPlaylist.clearChanges();
            }
        if(viewPager != null && viewPager.getCurrentItem() == 0)
            showChannelFromPlaylist();
        return false;
    }



    /**
     * Screens registered through setActiveRegistry; finishRegistries casts each to Activity, so
     * only activities may be registered.
     */
    static List registries = new ArrayList();

    /**
     * Linear scan that returns the first account of the given type and skips items with no
     * account; returns null when none matches.
     */
    public static Account findAccount(AccountType type)
    {
        for(Iterator iterator = appConfig.getAccountList().getItems().iterator(); iterator.hasNext();)
        {
            Account account = ((AccountItem)iterator.next()).getAccount();
            if(account != null && account.getType() == type)
                return account;
        }

        return null;
    }

    public static AdManager getAdManager()
    {
        return adManager;
    }

    public static AppConfig getAppConfig()
    {
        return appConfig;
    }

    public static ChannelPreferences getChannelPreferences()
    {
        return channelPreferences;
    }

    public static ActivityStateRegistry getActiveRegistry()
    {
        return activeRegistry;
    }

    /**
     * Returns null before the first onResume has created the pager.
     */
    public static ChannelsPagerAdapter getPagerAdapter()
    {
        ChannelsPagerAdapter adapter = null;
        if(viewPager != null)
            adapter = viewPager.getChannelsAdapter();
        return adapter;
    }

    /**
     * Needs initPurchaseManager to have run first, since the manager is used without a null check.
     */
    public static void setPurchaseConfig(AppConfig appconfig)
    {
        purchaseManager.setConfig(appconfig);
    }

    /**
     * Applies the current config lazily when the manager exists but has not been initialized yet
     * and a config is known.
     */
    public static PurchaseManager getPurchaseManager()
    {
        if(purchaseManager != null && !purchaseManager.isInitialized() && appConfig != null)
            purchaseManager.setConfig(appConfig);
        return purchaseManager;
    }

    /**
     * Called before another screen is started, so the foreground screen ignores touches while the
     * next one opens.
     */
    public static void blockActiveTouch()
    {
        if(activeRegistry != null)
            ((LifecycleAware)activeRegistry).blockTouchEvents();
    }

    public static void allowActiveTouch()
    {
        if(activeRegistry != null)
            ((LifecycleAware)activeRegistry).allowTouchEvents();
    }

    /**
     * Replaces any previous manager; onResume calls it on every resume that does not rebuild the
     * playlist.
     */
    public static void initAdManager(Context context, AppConfig config)
    {
        adManager = new AdManager(context, config);
    }

    public static void initPurchaseManager(Context context)
    {
        purchaseManager = new PurchaseManager(context);
    }

    /**
     * Called by the splash screen before any data is loaded: the purchase manager must exist when
     * the store reports the purchases.
     */
    public static void initialize(Context context)
    {
        initPurchaseManager(context);
    }

    /**
     * The main screen while it exists, else null.
     */
    public static MainActivity getInstance()
    {
        return instance;
    }

    /**
     * Closes the main screen's drawer, if the main screen exists. Called before another screen is
     * opened from the drawer or a message.
     */
    public static void dismissPopups()
    {
        if(instance != null)
            instance.closeDrawer();
    }

    /**
     * The user went to rate the app (thank-you screen): closes the drawer and sets AppRater's
     * "rateclicked", so the rating prompt is not shown again.
     */
    public static void markRated()
    {
        dismissPopups();
        if(instance != null)
            instance.getSharedPreferences(instance.getPackageName() + ".appirater", 0).edit().putBoolean("rateclicked", true).commit();
    }

    /**
     * The data layer: activities, watched videos, view statistics and feedback go to the server
     * through it.
     */
    public static DataLoader getDataManager()
    {
        return DataLayer.getInstance();
    }

    /**
     * The linked social accounts. Requires appConfig to be set.
     */
    public static AccountRepository getAccountRepository()
    {
        return appConfig.getAccountList();
    }

    /**
     * Lets an interstitial run before the action, when the ad manager shows one. Returns false when
     * nothing is shown, and the caller runs the action itself.
     */
    public static boolean deferAction(Runnable action)
    {
        return adManager != null && adManager.showInterstitial(new DeferredActionCallback(action));
    }

    /**
     * The welcome message was built on a Samsung device. The main screen keeps nothing for it.
     */
    public static void onSamsungDeviceDetected()
    {
    }

    /**
     * Finishes every registered screen in registration order and then empties the list.
     */
    public static void finishRegistries()
    {
        for(Iterator iterator = registries.iterator(); iterator.hasNext();)
            ((Activity)iterator.next()).finish();
        registries.clear();
    }

    /**
     * Clears only if the given registry is still the active one, so a late onPause or onStop from
     * an older screen cannot unset a newer screen that has already registered.
     */
    public static void clearActiveRegistry(ActivityStateRegistry registry)
    {
        if(activeRegistry != null && activeRegistry.equals(registry))
            activeRegistry = null;
    }

    /**
     * Defers a RegistryCheckTask for the registry to a later message on the calling thread's
     * looper, after the current callback such as onDestroy has returned.
     */
    public static void postRegistryCheck(ActivityStateRegistry registry)
    {
        if(registries != null)
        {
            new Handler().post(new RegistryCheckTask(registry));
        }
    }

    /**
     * Duplicates are skipped through indexOf, which compares with equals, so re-registering on
     * each onStart and onResume keeps one entry.
     */
    public static void setActiveRegistry(ActivityStateRegistry registry)
    {
        activeRegistry = registry;
        if(registries.indexOf(registry) < 0)
            registries.add(registry);
    }

    /**
     * When connected the overlay is removed. Otherwise it is attached to the pager container.
     */
    private void updateNoInternetView(boolean connected)
    {
        RelativeLayout pagerContainer = (RelativeLayout)findViewById(R.id.main_activity_pager_container);
        NoInternetView noInternet = NoInternetView.getInstance(getBaseContext());
        if(!connected)
        {
            if(pagerContainer != null && noInternet != null)
                noInternet.attachTo(pagerContainer);
        } else
        if(noInternet != null)
            noInternet.removeFromParent();
    }

    /**
     * The next onResume finds no playlist and builds a new one from the splash screen's config.
     */
    public static void resetConfig()
    {
        appConfig = null;
        channelPlaylist = null;
    }

    /**
     * Used bytes are total minus free and both are shown in whole MB by integer division, e.g.
     * 50,331,648 bytes used gives 48; used stays -1 (shown as 0) if the runtime query throws.
     */
    public static void logMemoryUsage()
    {
        long l = -1L;
        long l1 = 0L;
        try
        {
            Runtime runtime = Runtime.getRuntime();
            l1 = runtime.freeMemory();
            l = runtime.totalMemory() - l1;
        }
        catch(Exception exception) { }
        new StringBuilder("memory usedSize = ").append(l / 1048576L).append("MB freeSize ").append(l1 / 1048576L);
    }

    public static boolean isFeatureEnabled()
    {
        return false;
    }

    /**
     * Decides whether the ad strip shows and sizes it from the ad manager; it runs on every resume
     * and configuration change, so it rebuilds the container each time.
     */
    private void updateAdLayout()
    {
        boolean showAd = true;
        Display display = getWindowManager().getDefaultDisplay();
        int height;
        try
        {
            Point point = new Point();
            display.getSize(point);
            height = point.y;
        }
        catch(NoSuchMethodError e)
        {
            display.getWidth();
            height = display.getHeight();
        }
        // The ad is hidden in landscape when the screen is too short
        if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT && AppUtils.pxToDp(height, getBaseContext()) < 400)
            showAd = false;
        LinearLayout adContainer = (LinearLayout)findViewById(R.id.main_activity_ad_bg);
        // Emptied first so repeated calls never add the ad view to the container twice.
        adContainer.removeAllViews();
        if(showAd)
        {
            View view = adManager.getAdView();
            if(view != null)
            {
                adContainer.setVisibility(View.VISIBLE);
                // The container height comes from the ad height in dp, converted to pixels for
                // this display.
                adContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(adManager.getAdHeight(), this)));
                adContainer.addView(view);
            } else
            {
                adContainer.setVisibility(View.GONE);
            }
        } else
        {
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Looks the button up again each time, because onConfigurationChanged and onResume call this
     * after the layout may have changed.
     */
    private void initQuickNavigation()
    {
        quickNavButton = (QuickNavigationButton)findViewById(R.id.main_activity_quick_navigation_btn);
        quickNavButton.setListener(this);
        quickNavButton.setVisibility(View.VISIBLE);
    }

    /**
     * Ignores taps while a show is pending or the overlay is visible. On first use it inflates the
     * overlay into the fragment container at full width, pinned to the bottom, and registers the
     * add-channel and menu buttons with it through addBounds. The show itself is deferred to a
     * later main-thread message with the current channel and the tapped view.
     */
    @Override
    public final void onQuickNavigationClick(View view)
    {
        ChannelsQuickNavigationView channelsquicknavigationview = (ChannelsQuickNavigationView)findViewById(R.id.channels_quick_navigation_view);
        if(quickNavBusy || channelsquicknavigationview != null && channelsquicknavigationview.isShowing())
            return;
        quickNavBusy = true;
        Channel channel = viewPager.getChannel();
        RelativeLayout container = (RelativeLayout)findViewById(R.id.layoutFragmentContainer);
        if(channelsquicknavigationview == null)
        {
            channelsquicknavigationview = (ChannelsQuickNavigationView)LayoutInflater.from(getBaseContext()).inflate(R.layout.control_quick_navigation, null);
            channelsquicknavigationview.setListener(this);
            if(channelsquicknavigationview != null && container != null)
            {
                container.addView(channelsquicknavigationview);
                RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)channelsquicknavigationview.getLayoutParams();
                layoutparams.width = container.getWidth();
                layoutparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            channelsquicknavigationview.addBounds(findViewById(R.id.add_channel_btn));
            channelsquicknavigationview.addBounds(findViewById(R.id.menu_btn));
        }
        (new Handler()).post(new QuickNavigationShowTask(this, channelsquicknavigationview, channel, view));
    }

    /**
     * Tutorial errors are logged and swallowed so they cannot break the channel loading flow that
     * calls this.
     */
    @Override
    public final void onChannelLoadingViewRemoved()
    {
        try
        {
            showBrowseTutorial();
            return;
        }
        catch(Throwable throwable)
        {
            Logger2.log("channelLoadingViewRemoved showTutrials");
            Logger2.log(throwable);
        }
    }

    /**
     * The share helper is created on first registration and then receives the start, stop, pause
     * and resume calls from the lifecycle methods.
     */
    @Override
    public final void registerEventListener(ActivityStateListener activitystatelistener)
    {
        if(shareHelper == null)
            shareHelper = new ShareDialogHelper();
        shareHelper.addListener(activitystatelistener);
    }

    @Override
    public final void onChannelSelected(Channel channel)
    {
        showChannel(channel);
    }

    public static ChannelList getChannelPlaylist()
    {
        return channelPlaylist;
    }

    public static ChannelRepository getRepository()
    {
        if(repository == null)
            repository = new ChannelRepository();
        return repository;
    }

    /**
     * Does nothing before the pager exists; otherwise it sets the channel and posts
     * ChannelShownTask to run after the current message.
     */
    private void showChannel(Channel channel)
    {
        if(viewPager != null)
        {
            viewPager.setChannel(channel);
            new Handler().post(new ChannelShownTask(this));
        }
    }

    @Override
    public final void onConnectivityChanged(boolean connected, String message)
    {
        updateNoInternetView(connected);
    }

    @Override
    public final boolean addActivityResultListener(ActivityResultListener activityresultlistener)
    {
        // Listeners go into the static list and are called in registration order by
        // onActivityResult.
        return resultListeners.add(activityresultlistener);
    }

    @Override
    public final void unregisterEventListener(ActivityStateListener activitystatelistener)
    {
        if(shareHelper != null)
            shareHelper.removeListener(activitystatelistener);
    }

    @Override
    public final boolean removeActivityResultListener(ActivityResultListener activityresultlistener)
    {
        return resultListeners.remove(activityresultlistener);
    }

    /**
     * Restores the displayed channel (by reloading the playlist if it changed, else by
     * reselecting) before reporting the failure in a dialog.
     */
    @Override
    public final void onAddFailed()
    {
        if(!loadChannelPlaylist())
            showChannelFromPlaylist();
        new MessageDialog(this).setPositiveButton(getString(R.string.ok), new OkClickListener()).setMessage(getString(R.string.add_channel_failed_to_add)).setTitle(R.string.error).show();
    }

    @Override
    public final void onRemoveFailed()
    {
    }

    /**
     * With touch disabled, every event is dropped and false returned. With the drawer open, events
     * pass through unchanged. Touches over the header still reach super after swipe handling,
     * while touches elsewhere reset the swipe so it must start and end on the header. Example:
     * down at x 300, up at x 200 gives delta 100 > 70, so the pager moves to the next page; up at
     * x 250 gives 50, so nothing changes.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionevent)
    {
        boolean handled = false;
        if(touchEnabled)
        {
            if(!drawerLayout.isDrawerOpen(drawerView))
            {
                // The header bounds are measured on the first touch, and again after a configuration change.
                if(headerRect == null)
                {
                    int location[] = new int[2];
                    primaryHeader.getLocationOnScreen(location);
                    headerRect = new Rect(location[0], location[1], location[0] + primaryHeader.getWidth(), location[1] + primaryHeader.getHeight());
                }
                // Horizontal swipes over the header switch channels
                if(headerRect.contains((int)motionevent.getX(), (int)motionevent.getY()))
                {
                    switch(motionevent.getAction())
                    {
                    case MotionEvent.ACTION_DOWN:
                        downX = motionevent.getX();
                        break;

                    case MotionEvent.ACTION_UP:
                        // An up with no down recorded over the header is treated as an ordinary
                        // touch.
                        if(downX < 0)
                            return super.dispatchTouchEvent(motionevent);
                        upX = motionevent.getX();
                        float delta = downX - upX;
                        if(Math.abs(delta) > swipeThreshold)
                        {
                            int current = viewPager.getCurrentItem();
                            // A leftward swipe (down x greater than up x) moves forward; a
                            // rightward one moves back.
                            if(delta > 0)
                            {
                                viewPager.setCurrentItem(current + 1, true);
                            } else
                            {
                                viewPager.setCurrentItem(current - 1, true);
                            }
                        }
                        break;
                    }
                } else
                {
                    downX = -1F;
                    upX = -1F;
                    return super.dispatchTouchEvent(motionevent);
                }
            }
            handled = super.dispatchTouchEvent(motionevent);
        }
        return handled;
    }

    @Override
    public final void onQuickNavigationShown()
    {
        quickNavBusy = false;
        quickNavButton.setVisibility(View.VISIBLE);
        AlphaAnimation alphaanimation = new AlphaAnimation(0.0F, 1.0F);
        alphaanimation.setDuration(400L);
        quickNavButton.startAnimation(alphaanimation);
    }

    /**
     * Safe to call at any time, since the drawer is closed only when it exists and is open.
     */
    @Override
    public final void closeDrawer()
    {
        if(drawerLayout != null && drawerLayout.isDrawerOpen(drawerView))
            drawerLayout.closeDrawer(drawerView);
    }

    @Override
    public final void blockTouchEvents()
    {
        touchEnabled = false;
    }

    @Override
    public final void allowTouchEvents()
    {
        touchEnabled = true;
    }


    /**
     * Every registered listener gets the result in registration order, and an exception from one
     * is swallowed so the rest still receive it; super runs last so fragments get it too.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        for(Iterator iterator = resultListeners.iterator(); iterator.hasNext();)
        {
            ActivityResultListener activityresultlistener = (ActivityResultListener)iterator.next();
            try
            {
                activityresultlistener.onActivityResult(requestCode, resultCode, data);
            }
            catch(Exception exception) { }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onAddChannel(View view)
    {
        // Touch on the foreground screen is blocked so taps cannot land on it while the
        // add-channel screen opens.
        blockActiveTouch();
        Intent intent = new Intent(getBaseContext(), AddChannelActivity.class);
        // Needed because the intent is built with the base context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Back is consumed by the first match in order: open drawer, visible tutorial, visible quick
     * navigation. Otherwise it goes to an interstitial, and the default back action runs only when
     * no interstitial is shown.
     */
    @Override
    public void onBackPressed()
    {
        ChannelsQuickNavigationView channelsquicknavigationview = (ChannelsQuickNavigationView)findViewById(R.id.channels_quick_navigation_view);
        if(drawerLayout.isDrawerOpen(drawerView))
            drawerLayout.closeDrawer(drawerView);
        else
        if(tutorialView != null)
        {
            tutorialView.fadeOut();
            tutorialView = null;
        } else
        if(channelsquicknavigationview != null && channelsquicknavigationview.isShowing())
            channelsquicknavigationview.hide();
        else
        if(!adManager.showInterstitial(new BackPressedCallback(this)))
            super.onBackPressed();
    }

    /**
     * The layout changes, so the header bounds are invalidated for remeasuring, the quick
     * navigation is rebuilt, any tutorial is dismissed, and the ad strip is re-evaluated for the
     * new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
        if(quickNavButton != null)
            quickNavButton.resetHitRect();
        headerRect = null;
        removeQuickNavigation();
        initQuickNavigation();
        if(tutorialView != null)
        {
            tutorialView.fadeOut();
            tutorialView = null;
        }
        updateAdLayout();
    }

    /**
     * The static instance and registry are set before the layout exists. The saved front-channel
     * id is read into pendingChannel and removed from the bundle before it reaches super.onCreate.
     * The app-rater prompt runs only on a fresh launch, not on recreation.
     */
    @Override
    protected void onCreate(Bundle bundle)
    {
        instance = this;
        setActiveRegistry(this);
        firstResume = true;
        pendingChannel = null;
        if(bundle != null)
        {
            String channelId = bundle.getString("front_channel_id");
            if(channelId != null && channelPlaylist != null)
                pendingChannel = channelPlaylist.getChannel(channelId);
            if(channelId != null)
                bundle.remove("front_channel_id");
        }
        super.onCreate(bundle);
        if(bundle == null)
            AppRater.promptIfDue(getBaseContext());
        channelPreferences = new ChannelPreferences(getBaseContext());
        channelPreferences.attach(this);
        setContentView(R.layout.activity_main);
        initQuickNavigation();
        optionsControl = (OptionsControl)findViewById(R.id.main_activity_options);
        // The primary header is inflated into the action bar as its custom view, so the theme must
        // provide an action bar.
        primaryHeader = (ChannelsHeaderView)((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.control_channels_header, null);
        ActionBar actionbar = getActionBar();
        actionbar.setCustomView(primaryHeader);
        actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setDisplayShowHomeEnabled(false);
        primaryHeader.findViewById(R.id.header_slide);
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerListener(this);
        secondaryHeader = (ChannelsHeaderView)findViewById(R.id.main_activity_secondary_header);
        drawerView = findViewById(R.id.left_drawer);
        primaryHeader.findViewById(R.id.menu_btn).setOnClickListener(new MenuButtonClickListener(this));
    }

    /**
     * The instance is cleared only if it still points here, so a newer instance created before
     * this one is destroyed keeps its reference.
     */
    @Override
    protected void onDestroy()
    {
        postRegistryCheck(this);
        if(instance == this)
            instance = null;
        if(primaryHeader != null)
            primaryHeader.detachChannel();
        if(secondaryHeader != null)
            secondaryHeader.detachChannel();
        ChannelsQuickNavigationView channelsquicknavigationview = (ChannelsQuickNavigationView)findViewById(R.id.channels_quick_navigation_view);
        if(channelsquicknavigationview != null)
            channelsquicknavigationview.refreshItems();
        super.onDestroy();
    }

    /**
     * A closed drawer is one of the points where the browse tutorial may appear; errors are logged
     * and swallowed.
     */
    @Override
    public void onDrawerClosed(View view)
    {
        try
        {
            showBrowseTutorial();
            return;
        }
        catch(Throwable throwable)
        {
            Logger2.log("onDrawerClosed showTutrials");
            Logger2.log(throwable);
        }
    }

    @Override
    public void onDrawerOpened(View view)
    {
    }

    /**
     * The header follows the drawer's slide offset, from 0 when closed to 1 when fully open.
     */
    @Override
    public void onDrawerSlide(View view, float f)
    {
        if(primaryHeader != null)
            primaryHeader.onSwipeProgress(f);
    }

    @Override
    public void onDrawerStateChanged(int i)
    {
    }

    /**
     * Undoes the playlist, connectivity and registry registrations made in onResume, so a paused
     * screen gets no playlist or connectivity callbacks.
     */
    @Override
    protected void onPause()
    {
        if(channelPlaylist != null)
            channelPlaylist.removeListener(this);
        Connectivity.removeListener(this);
        if(shareHelper != null)
            shareHelper.pause();
        clearActiveRegistry(this);
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        boolean playlistRebuilt = false;
        // If the playlist changed while away, the drawer is closed so the reloaded channels are
        // visible.
        if(channelPlaylist != null && channelPlaylist.hasChanges() && drawerLayout != null && drawerLayout.isDrawerOpen(drawerView))
            drawerLayout.closeDrawer(drawerView);
        hideLoadingBar();
        // The configs are compared by reference, so only a new config object from the splash
        // screen triggers a rebuild.
        AppConfig previousConfig = appConfig;
        appConfig = SplashActivity.getAppConfig();
        optionsControl.refresh();
        // Rebuild when a config exists and either there is no playlist yet (e.g. after
        // resetConfig) or the config object changed; otherwise the ad and purchase managers are
        // set up again with the current config.
        if(appConfig != null && channelPlaylist == null || appConfig != null && appConfig != previousConfig)
        {
            channelPlaylist = new ChannelList(getBaseContext());
            channelPlaylist.load(appConfig.getChannelList());
            if(channelPlaylist != null)
                channelPlaylist.addListener(this);
            playlistRebuilt = true;
        } else
        {
            initAdManager(this, appConfig);
            AppConfig appconfig2 = appConfig;
            setPurchaseConfig(appconfig2);
            if(channelPlaylist != null)
                channelPlaylist.addListener(this);
        }
        removeQuickNavigation();
        Connectivity.addListener(this);
        updateNoInternetView(Connectivity.isConnected(getBaseContext()));
        if(shareHelper != null)
            shareHelper.resume();
        Settings.publishInstallAsync(getApplicationContext(), getString(R.string.applicationId));
        setActiveRegistry(this);
        // From here dispatchTouchEvent passes touches on again.
        touchEnabled = true;
        // The pager is set up on the first resume after onCreate or whenever the playlist was just
        // rebuilt. firstResume is true only until the end of the first onResume.
        if(playlistRebuilt || firstResume)
        {
            viewPager = (ChannelsViewPager)findViewById(R.id.pager);
            viewPager.setOnPageChangeListener(new ChannelPageChangeListener(this));
            viewPager.setAdapter(new ChannelsPagerAdapter(getSupportFragmentManager()));
            viewPager.setSelectionListener(this);
            // The display width sizes both header titles, with the same older-platform fallback
            // used in updateAdLayout.
            int displayWidth;
            Display display = getWindowManager().getDefaultDisplay();
            try
            {
                Point point = new Point();
                display.getSize(point);
                displayWidth = point.x;
            }
            catch(NoSuchMethodError e)
            {
                displayWidth = display.getWidth();
            }
            if(primaryHeader != null)
            {
                primaryHeader.setTitleWidth(displayWidth);
                primaryHeader.setPager(viewPager);
            }
            if(secondaryHeader != null)
            {
                secondaryHeader.setTitleWidth(displayWidth);
                secondaryHeader.setPager(viewPager);
            }
            showChannelFromPlaylist();
        }
        // Runs after the pager setup so that pending playlist changes are consumed either way, and
        // so that a changed list gets a fresh adapter.
        loadChannelPlaylist();
        initQuickNavigation();
        if(appConfig != null)
        {
            String deepLink = appConfig.getDeepLink();
            if(deepLink != null)
            {
                // The deep link is cleared before it is handled, so it is processed only once even
                // if this screen resumes again.
                appConfig.clearDeepLink();
                ResultCallback resultcallback = new DeepLinkCallback(this, deepLink);
                ProgressBar progressbar = (ProgressBar)findViewById(R.id.loading_progress_bar);
                AlphaAnimation alphaanimation = new AlphaAnimation(0.0F, 1.0F);
                alphaanimation.setDuration(200L);
                AnimationSet animationset = new AnimationSet(false);
                Animation animation = AnimationUtils.loadAnimation(getBaseContext(), R.drawable.progress_video);
                animationset.addAnimation(animation);
                animationset.addAnimation(alphaanimation);
                progressbar.startAnimation(animationset);
                progressbar.setVisibility(View.VISIBLE);
                // DeepLinkCallback runs at once when an ad is ready; otherwise it runs once
                // requestAd reports back.
                if(appConfig.isAdReady())
                    resultcallback.onSuccess(Boolean.TRUE);
                else
                    appConfig.requestAd(resultcallback);
            } else
            {
                // Without a deep link, a current channel opens the video screen at video index 0.
                Channel channel = channelPlaylist.getCurrent();
                if(channel != null)
                {
                    Intent intent = new Intent(getBaseContext(), VideoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putInt("videoIndex", 0);
                    bundle.putString("channelId", channel.getId());
                    intent.putExtras(bundle);
                    getBaseContext().startActivity(intent);
                }
            }
        }
        // A tapped push notification (launch-intent extra notification_data, handed on by the
        // splash screen) opens the messages screen, once.
        if(appConfig != null && getIntent().getStringExtra("notification_data") != null)
        {
            getIntent().removeExtra("notification_data");
            startActivity(new Intent(getBaseContext(), MessagesActivity.class));
        }
        // Cleared only after the pager setup and routing above, so both see this as the first
        // resume.
        firstResume = false;
        if(billingRequested)
        {
            billingRequested = false;
            if(purchaseManager.needsBillingScreen())
            {
                Intent intent1 = new Intent(getBaseContext(), BillingActivity.class);
                intent1.putExtra("OPENED_FROM_SETTINGS", false);
                // This is the value of Intent.FLAG_ACTIVITY_NEW_TASK.
                intent1.addFlags(0x10000000);
                startActivity(intent1);
            }
        }
        // Runs last so the ad strip uses the ad manager as it stands after this resume.
        updateAdLayout();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // The front channel's id is saved so onCreate can restore it through pendingChannel.
        bundle.putString("front_channel_id", viewPager.getChannel().getId());
    }

    public void onSearch(View view)
    {
        // Blocks touch like onAddChannel before the search screen opens; the flag is needed
        // because the intent uses the base context.
        blockActiveTouch();
        Intent intent = new Intent(getBaseContext(), SearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onStart()
    {
        // The analytics session spans onStart to onStop, and the screen re-registers as active
        // each time it becomes visible.
        super.onStart();
        if(shareHelper != null)
            shareHelper.start();
        AnalyticsManager.startSession(this);
        setActiveRegistry(this);
    }

    @Override
    protected void onStop()
    {
        // The session ends and the registry is cleared only if this screen is still the active
        // one.
        AnalyticsManager.endSession(this);
        if(shareHelper != null)
            shareHelper.stop();
        super.onStop();
        clearActiveRegistry(this);
    }

    /**
     * Resets the static state when the class is loaded; billingRequested starts as false so the
     * unboxing in onResume works.
     */
    static
    {
        viewPager = null;
        adManager = null;
        channelPlaylist = null;
        channelPreferences = null;
        activeRegistry = null;
        billingRequested = Boolean.valueOf(false);
    }
}
