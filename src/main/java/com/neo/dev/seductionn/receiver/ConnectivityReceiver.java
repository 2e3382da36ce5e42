/*
 * Answers whether the device has a network that is connected or connecting, and on each broadcast
 * passes that answer to the listener held in a static field. Only one listener exists at a time;
 * registering another replaces it.
 */
package com.neo.dev.seductionn.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.neo.dev.seductionn.util.AppController;

/**
 * Registered by AppController for CONNECTIVITY_ACTION; tells the screen registered through
 * AppController.setConnectivityListener whether the device is now connected.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    public static ConnectivityListener connectivityListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent itself is not read; the state is queried fresh from ConnectivityManager.
        boolean isConnected = isConnected();
        if (connectivityListener != null) {
            connectivityListener.onConnectivityChanged(isConnected);
        }
    }

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppController.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network, as in airplane mode, counts as not connected.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public interface ConnectivityListener {
        void onConnectivityChanged(boolean isConnected);
    }
}
