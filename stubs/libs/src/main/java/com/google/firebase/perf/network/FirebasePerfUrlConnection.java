// Stand-in for Firebase Performance Monitoring (not served by any registry here): the app wraps its
// URL connections for network traces; without the service the connection is returned as it is.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
