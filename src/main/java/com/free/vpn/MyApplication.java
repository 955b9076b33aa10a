/*
 * Creates the shared AppContainer when the process starts and holds an app-wide subscribed flag.
 * The flag is volatile, so a value set on one thread is seen on the others.
 */
package com.free.vpn;

import android.app.Application;

public class MyApplication extends Application {

    public AppContainer appContainer;
    private volatile boolean subState = false;

    @Override
    public void onCreate() {
        super.onCreate();
        appContainer = new AppContainer(this);
    }

    public boolean isSubState() {
        return subState;
    }

    public void setSubState(boolean subState) {
        this.subState = subState;
    }
}
