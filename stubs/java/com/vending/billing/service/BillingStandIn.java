// Stands in for the Play Store's in-app billing service (the one bound through com.android.vending.billing.InAppBillingService.BIND).
package com.vending.billing.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store side of in-app billing. It answers from its own product list and owns nothing until markPurchased says so.
 * Under Robolectric: {@code BillingStandIn store = Robolectric.setupService(BillingStandIn.class);} then register
 * {@code store.onBind(null)} for each bind intent with
 * {@code shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent, componentName, binder)}.
 */
public class BillingStandIn extends Service {

    /** The store's products: productId, type ("subs" or "inapp"), price, title. */
    private static final String[][] PRODUCTS = {
            {"premium_1_month", "subs", "$1.99", "Premium, 1 month"},
            {"premium_12_months", "subs", "$9.99", "Premium, 12 months"},
            {"premium_unlimited", "inapp", "$19.99", "Premium, unlimited"},
    };

    /** productId -> purchase data JSON, in order of purchase. */
    private final Map<String, String> purchases = new LinkedHashMap<String, String>();
    /** productId -> developer payload of the last buy intent. */
    private final Map<String, String> payloads = new HashMap<String, String>();
    private final BillingService.Stub binder = new Store();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * For tests only: the user has bought productId. Returns the result intent the store's purchase page
     * hands back (RESPONSE_CODE, INAPP_PURCHASE_DATA, INAPP_DATA_SIGNATURE).
     */
    public synchronized Intent markPurchased(String productId) {
        if (find(productId) == null) {
            throw new IllegalArgumentException("not a product of the store: " + productId);
        }
        String data;
        try {
            data = new JSONObject()
                    .put("orderId", "standin." + (purchases.size() + 1))
                    .put("packageName", getPackageName())
                    .put("productId", productId)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("developerPayload", payloads.containsKey(productId) ? payloads.get(productId) : "")
                    .put("purchaseToken", "token." + productId)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        purchases.put(productId, data);
        // The signature is always empty here, as in ownedProducts; the Play Store returns a real
        // signature of the purchase data, so code that verifies signatures rejects these.
        return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data)
                .putExtra("INAPP_DATA_SIGNATURE", "");
    }

    private static String[] find(String productId) {
        for (String[] product : PRODUCTS) {
            if (product[0].equals(productId)) {
                return product;
            }
        }
        return null;
    }

    synchronized Bundle skuDetails(String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<String>();
        // A bundle without ITEM_ID_LIST throws NullPointerException here, where the store answers
        // with an error code; the details also lack the store's price_amount_micros and
        // price_currency_code.
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            String[] product = find(sku);
            if (product == null || !product[1].equals(type)) {
                continue;
            }
            try {
                details.add(new JSONObject().put("productId", product[0]).put("type", product[1])
                        .put("price", product[2]).put("title", product[3]).put("description", product[3]).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    synchronized Bundle buyIntent(String sku, String type, String developerPayload) {
        String[] product = find(sku);
        Bundle answer = new Bundle();
        if (product == null || !product[1].equals(type)) {
            answer.putInt("RESPONSE_CODE", 4); // item unavailable
            return answer;
        }
        if (purchases.containsKey(sku)) {
            answer.putInt("RESPONSE_CODE", 7); // item already owned
            return answer;
        }
        payloads.put(sku, developerPayload);
        Intent purchasePage = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending")
                .putExtra("ITEM_ID", sku).putExtra("ITEM_TYPE", type);
        answer.putInt("RESPONSE_CODE", 0);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(this, 0, purchasePage,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }

    synchronized Bundle ownedProducts(String type) {
        ArrayList<String> items = new ArrayList<String>();
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<String> signatures = new ArrayList<String>();
        // continuationToken is ignored and INAPP_CONTINUATION_TOKEN is never returned, so every
        // owned product comes in one answer, whereas the store may page them.
        for (Map.Entry<String, String> purchase : purchases.entrySet()) {
            if (find(purchase.getKey())[1].equals(type)) {
                items.add(purchase.getKey());
                data.add(purchase.getValue());
                signatures.add("");
            }
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    /** The binder the app gets from bindService. */
    private final class Store extends BillingService.Stub {

        @Override
        public Bundle a(int apiVersion, String packageName, String type, Bundle skusBundle) {
            // apiVersion and packageName are ignored here; the store rejects unsupported API
            // versions and package names that are not the caller's.
            return skuDetails(type, skusBundle);
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            return buyIntent(sku, type, developerPayload);
        }

        @Override
        public Bundle queryPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            return ownedProducts(type);
        }
    }
}
