/*
 * Decides from two sources whether playback is allowed and whether the billing screen is needed:
 * the trial data of the AppConfig given to setConfig, and the purchases given to addPurchase.
 * setConfig turns the server's relative times left into absolute ends on the elapsedRealtime
 * clock, and every trial check compares those ends with the current reading of that clock. Before
 * setConfig runs, trialEnd is 0, so isInTrial is false, yet needsBillingScreen stays false because
 * isInitialized is false.
 */
package com.app.account;

import android.content.Context;
import android.os.SystemClock;

import com.app.account.billing.BillingProduct;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The premium gate: the trial from the config, the products for sale and the purchases the store reported. The
 * billing screen is needed once the trial is over and nothing is bought.
 */
public final class PurchaseManager {
	private static final long DAY_MS = 24L * 60 * 60 * 1000;

	private AppConfig config = null;
	/**
	 * Absolute instants on SystemClock.elapsedRealtime; while they are 0 the trial and the offer
	 * read as already over.
	 */
	private long trialEnd = 0;
	private long offerEnd = 0;
	/**
	 * Holds purchase JSON objects whose purchaseState is 0; once this list is empty and the trial
	 * is over, isAvailable is false.
	 */
	private final List purchases = new ArrayList();

	public PurchaseManager( Context context ) {
	}

	/**
	 * The trial and offer ends are fixed per config: the server's time left counted from when the config loaded,
	 * on the clock that setting the date does not move. Setting the same config again changes nothing.
	 */
	public final void setConfig( AppConfig config ) {
		this.config = config;
		trialEnd = config.loadTime + config.getTrial().optLong( "time_left_ms" );
		offerEnd = config.loadTime + config.getTrial().optLong( "offer_time_left_ms" );
	}

	public final boolean isInitialized() {
		return config != null;
	}

	public final boolean needsBillingScreen() {
		return isInitialized() && purchases.isEmpty() && !isInTrial();
	}

	/** The player-session gate: playback is allowed during the trial or once something is bought. */
	public final boolean isAvailable() {
		return isInTrial() || !purchases.isEmpty();
	}

	/** One video's playback ended; the gate keeps no per-video state. */
	public final void endPlayback() {
	}

	public final void clear() {
		purchases.clear();
	}

	/** A purchase as the store reports it (INAPP_PURCHASE_DATA JSON); only purchased ones (purchaseState 0) count. */
	public final void addPurchase( JSONObject purchase ) {
		// A missing purchaseState counts as 0, so such a purchase is kept; the same purchase added
		// twice is stored twice.
		if( purchase.optInt( "purchaseState", 0 ) == 0 )
			purchases.add( purchase );
	}

	/**
	 * During the trial its time left; after it the time left of the post-trial offer (the premium screen's countdown,
	 * which closes the screen at 0). The offer's end does not open the gate.
	 */
	public final long getTimeLeftMillis() {
		return Math.max( 0, ( isInTrial() ? trialEnd : offerEnd ) - SystemClock.elapsedRealtime() );
	}

	public final boolean isInTrial() {
		return trialEnd > SystemClock.elapsedRealtime();
	}

	public final int getRemainingTrialDays() {
		// Rounds up to whole days: 1 ms left gives 1, exactly two days gives 2, and two days plus
		// 1 ms gives 3. After the trial the result is 0.
		return (int) ( ( Math.max( 0, trialEnd - SystemClock.elapsedRealtime() ) + DAY_MS - 1 ) / DAY_MS );
	}

	public final int getTrialDays() {
		return config == null ? 0 : config.getTrial().optInt( "days" );
	}

	public final List<BillingProduct> getProducts() {
		List<BillingProduct> products = new ArrayList();
		JSONArray array = config == null ? new JSONArray() : config.getProducts();
		for( int i = 0; i < array.length(); i++ ) {
			JSONObject product = array.optJSONObject( i );
			products.add( new BillingProduct( product.optString( "product_id" ), product.optInt( "months" ) ) );
		}
		return products;
	}

	/** True when premium is offered and not bought yet. */
	public final boolean isPremiumVersionAvailable() {
		return config != null && config.isPremiumAvailable() && purchases.isEmpty();
	}
}
