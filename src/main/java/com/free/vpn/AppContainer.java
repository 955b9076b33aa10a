/*
 * One BillingRepository for the whole app, built once when the Application starts, so its store
 * connection begins at launch.
 */
package com.free.vpn;

import android.app.Application;

import com.free.vpn.billing.BillingRepository;

/**
 * The objects that the whole app shares, made once by MyApplication.
 */
public class AppContainer {

    public final BillingRepository billingRepository;

    public AppContainer(Application application) {
        billingRepository = new BillingRepository(application);
    }
}
