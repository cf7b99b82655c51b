// Stands in for Google Play's in-app billing AIDL interface (IInAppBillingService, API version 3).
package com.vending.billing.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The in-app billing calls the app makes on the bound store service. Answers carry "RESPONSE_CODE" (0 = OK).
 */
public interface BillingService extends IInterface {

    /** getSkuDetails: the details of the products named in skusBundle's "ITEM_ID_LIST", as JSON strings in "DETAILS_LIST". */
    Bundle a(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    /** A "BUY_INTENT" PendingIntent whose activity result carries the purchase. */
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    /** The owned products of the type: "INAPP_PURCHASE_ITEM_LIST", "INAPP_PURCHASE_DATA_LIST", "INAPP_DATA_SIGNATURE_LIST". */
    Bundle queryPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    /** The service side: a Binder that is the interface. */
    abstract class Stub extends Binder implements BillingService {

        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        /**
         * No onTransact is overridden, so calls that arrive through transact never reach the
         * methods, unlike an AIDL-generated Stub; only direct calls on the local object work.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The interface behind a binder from onServiceConnected; the stand-in has no cross-process proxy, so null otherwise. */
        public static BillingService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof BillingService ? (BillingService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
