// Stand-in for com.google.firebase.perf.network.FirebasePerfUrlConnection from Firebase Performance
// Monitoring (com.google.firebase:firebase-perf, not served by Maven Central). Nothing is measured
// or reported: the connection is handed back unchanged.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {}

    /** Returns connection itself (the caller casts it back to URLConnection). */
    public static Object instrument(Object connection) {
        return connection;
    }
}
