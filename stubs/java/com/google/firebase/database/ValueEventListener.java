// Stand-in for com.google.firebase.database.ValueEventListener from Firebase Realtime Database
// (com.google.firebase:firebase-database, not served by Maven Central). Receives the value at a
// reference on the main thread: once when attached, then after each change.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
