// Stand-in for com.google.firebase.database.DatabaseError from Firebase Realtime Database
// (com.google.firebase:firebase-database, not served by Maven Central). The in-process tree has no
// access rules and no network, so nothing cancels a listener; the type exists for the listeners'
// onCancelled.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
