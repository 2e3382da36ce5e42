/*
 * Application subclass that records itself in a static field at startup, initialises Firebase,
 * registers the connectivity receiver and lends out one lazily built Volley queue. Every request
 * added through addToRequestQueue is tagged, so cancelPendingRequests can drop a group, and its
 * URL passes through rewriteBase before it is sent. getInstance returns null until onCreate has
 * run.
 */
package com.neo.dev.seductionn.util;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.google.firebase.FirebaseApp;
import com.neo.dev.seductionn.receiver.ConnectivityReceiver;

/**
 * The application: holds the app's single Volley queue and listens for connectivity changes.
 */
public class AppController extends Application {

    private static AppController mInstance;

    /**
     * Built on first use by getRequestQueue rather than in onCreate.
     */
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // FirebaseInitProvider does this first on a device (then it returns that app); a host that
        // starts no content providers gets the default app here.
        FirebaseApp.initializeApp(this);

        // Receivers declared in the manifest no longer get CONNECTIVITY_ACTION, so register at
        // run time. From API 33 the export flag is given explicitly (system broadcasts still come).
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(new ConnectivityReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(new ConnectivityReceiver(), filter);
        }
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // HurlStack calls the rewriter for every request, so the api.base override applies to
            // all traffic through this queue.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return rewriteBase(originalUrl);
                }
            }));
        }
        return mRequestQueue;
    }

    /**
     * With the system property api.base set (e.g. http://127.0.0.1:8089), its value replaces the
     * scheme and host of the url; the path and query stay. Unset or empty, the url is unchanged.
     */
    static String rewriteBase(String url) {
        String base = System.getProperty("api.base");
        if (base == null || base.isEmpty()) {
            return url;
        }
        int hostStart = url.indexOf("://");
        // Without a scheme separator there is no host to swap, so the url is left alone.
        if (hostStart < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', hostStart + 3);
        return base + (pathStart < 0 ? "" : url.substring(pathStart));
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        getRequestQueue().add(req);
    }

    /**
     * Does nothing before the first request, since no queue exists yet.
     */
    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityListener listener) {
        ConnectivityReceiver.connectivityListener = listener;
    }

    public void removeConnectivityListener(ConnectivityReceiver.ConnectivityListener listener) {
        // Clears only when the given listener is still the current one, so a screen leaving after
        // another has registered does not remove the newer listener.
        if (ConnectivityReceiver.connectivityListener == listener) {
            ConnectivityReceiver.connectivityListener = null;
        }
    }
}
