/*
 * Keeps the last subscription list that the Play billing client reported and answers subscription
 * questions from it. Purchases arrive through onPurchasesUpdated or a refresh query, and both go
 * through setPurchases, which replaces the list, marks the trial as used and acknowledges new
 * purchases. updateSubState refreshes when the client is ready and otherwise reuses the cached
 * list. It then works out the latest active period end and posts the answer to the main thread.
 * buySku only opens the purchase screen; its outcome comes back through onPurchasesUpdated.
 */
package com.free.vpn.billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.free.vpn.inter.SetSubState;
import com.free.vpn.ui.main.VpnFragment;
import com.free.vpn.util.TimeUtil;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The subscriptions, bought and checked through Google Play's billing client. Only what the store
 * reports counts: with no store the user stays unsubscribed.
 */
public class BillingRepository implements PurchasesUpdatedListener, BillingClientStateListener {

    private static final String TAG = "BillingRepository";
    private static final String FREE_TRIAL_USED = "FREE_TRIAL_USED";
    private final BillingClient billingClient;
    private final SharedPreferences preferences;
    /**
     * Lets results reach the main thread, whatever thread the billing callbacks or the screens'
     * pollers run on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Always replaced as a whole, never changed in place. It is volatile so a poller thread sees
     * the list a billing callback stored, and it stays empty until the store reports.
     */
    private volatile List<Purchase> purchases = Collections.emptyList();

    public BillingRepository(Context context) {
        preferences = context.getSharedPreferences("Billing", Context.MODE_PRIVATE);
        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        // The setup callbacks below only log, so nothing waits for the connection. buySku starts
        // it again when it is not ready.
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Log.e(TAG, "onBillingSetupFinished: " + billingResult.getResponseCode());
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.e(TAG, "onBillingServiceDisconnected");
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // A failed or cancelled update, or a null list, keeps the previous purchases. An OK update
        // with an empty list clears them, which ends the subscription.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            setPurchases(list);
        }
    }

    private void setPurchases(List<Purchase> list) {
        purchases = list;
        for (Purchase purchase : list) {
            // Pending or unspecified purchases neither mark the trial nor get acknowledged, and
            // activeSubscriptionEnd skips them too.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            // Any bought purchase marks the trial as used, even one whose period has ended;
            // nothing here clears the mark.
            preferences.edit().putBoolean(FREE_TRIAL_USED, true).apply();
            // Acknowledging needs a live connection. An unacknowledged purchase seen while the
            // client is not ready gets another chance on a later update or refresh, and the result
            // is only logged.
            if (!purchase.isAcknowledged() && billingClient.isReady()) {
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build(),
                        result -> Log.e(TAG, "acknowledgePurchase: " + result.getResponseCode()));
            }
        }
    }

    /**
     * Asks the store to buy the subscription productId with its first offer.
     */
    public void buySku(Activity activity, String productId) {
        // With no connection nothing is bought and no purchase screen opens; a reconnect is
        // started for the next try.
        if (!billingClient.isReady()) {
            Log.e(TAG, "buySku: billing unavailable, " + productId + " not bought");
            billingClient.startConnection(this);
            return;
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId).setProductType(BillingClient.ProductType.SUBS).build()))
                .build();
        // The details callback need not run on the UI thread, hence runOnUiThread below for the
        // purchase screen. An unknown product, or one with no offers, stops with only a log line.
        billingClient.queryProductDetailsAsync(params, (result, details) -> {
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || details.isEmpty()
                    || details.get(0).getSubscriptionOfferDetails() == null
                    || details.get(0).getSubscriptionOfferDetails().isEmpty()) {
                Log.e(TAG, "buySku: no details for " + productId + ": " + result.getDebugMessage());
                return;
            }
            ProductDetails product = details.get(0);
            // Buys the first offer in the list the store returned for the first product.
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(product)
                            .setOfferToken(product.getSubscriptionOfferDetails().get(0).getOfferToken())
                            .build()))
                    .build();
            activity.runOnUiThread(() -> billingClient.launchBillingFlow(activity, flowParams));
        });
    }

    /**
     * True once the free trial has been used, that is once any subscription has been bought.
     */
    public boolean isHaveFreeTrial() {
        return preferences.getBoolean(FREE_TRIAL_USED, false);
    }

    /**
     * The screens poll from their own threads, which outlive them: the answer comes on the main
     * thread, as the billing client's own do, and a screen that has gone by then is not told.
     */
    public void updateSubState(SetSubState setSubState) {
        // Same path for any listener: the instanceof check only guards Fragments, so a plain
        // lambda, as in the tests, is always told.
        refresh(() -> {
            boolean subscribed = activeSubscriptionEnd() != null;
            mainHandler.post(() -> {
                if (!(setSubState instanceof Fragment) || ((Fragment) setSubState).isAdded()) {
                    setSubState.setSubState(subscribed);
                }
            });
        });
    }

    /**
     * A VpnFragment argument picks this overload. It also passes the period end wrapped in
     * TimeUtil for the days-left text, or null when not subscribed.
     */
    public void updateSubState(VpnFragment vpnFragment) {
        refresh(() -> {
            Long end = activeSubscriptionEnd();
            mainHandler.post(() -> {
                if (vpnFragment.isAdded()) {
                    vpnFragment.setSubState(end != null, end == null ? null : new TimeUtil(end));
                }
            });
        });
    }

    /** Asks the store for the current subscriptions when it is there, then runs then. */
    private void refresh(Runnable then) {
        // Without a connection the cached list is used at once on the calling thread, so the
        // answer is whatever onPurchasesUpdated last stored.
        if (!billingClient.isReady()) {
            then.run();
            return;
        }
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS).build(), (result, list) -> {
            // A failed query keeps the old list but still runs then, so the caller is always
            // answered.
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                setPurchases(list);
            }
            then.run();
        });
    }

    /**
     * The end of the current period of the latest active subscription, or null when there is none.
     * A period runs a month (month_1), three months (month_3) or a year (year_1) from the purchase,
     * and an auto-renewing subscription goes on into its next period.
     */
    private Long activeSubscriptionEnd() {
        Long latest = null;
        long now = System.currentTimeMillis();
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            String product = purchase.getProducts().get(0);
            // Matched by prefix on the first product id: year_1 gives 12 months, month_3 gives 3,
            // and every other id gives 1, month_1 and unknown ones alike.
            int months = product.startsWith("year_1") ? 12 : product.startsWith("month_3") ? 3 : 1;
            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(purchase.getPurchaseTime());
            // Example: "month_1.3rd" bought two months ago and renewing. One month lands in the
            // past and two months land no later than now, so a third month gives a future end and
            // the purchase counts. Without renewal the loop stops after one month and the purchase
            // is skipped. Calendar.add keeps dates valid, so January 31 plus one month becomes the
            // last day of February.
            do {
                end.add(Calendar.MONTH, months);
            } while (purchase.isAutoRenewing() && end.getTimeInMillis() <= now);
            // Ended periods are dropped. Among the active ones the latest end wins, so overlapping
            // purchases report the furthest end.
            if (end.getTimeInMillis() > now && (latest == null || end.getTimeInMillis() > latest)) {
                latest = end.getTimeInMillis();
            }
        }
        return latest;
    }
}
