// Stand-in for com.google.firebase.database.DatabaseReference from Firebase Realtime Database
// (com.google.firebase:firebase-database, not served by Maven Central): a location in the
// stand-in's in-process tree, to read, write and listen to.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase database;
    final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = Collections.unmodifiableList(path);
    }

    /** The last segment of the path; null for the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** A location below this one; path may hold several segments split by '/'. */
    public DatabaseReference child(String path) {
        List<String> childPath = new ArrayList<>(this.path);
        childPath.addAll(JsonTree.splitPath(path));
        return new DatabaseReference(database, childPath);
    }

    /** A child under a new unique key that sorts after the keys pushed before it. Writes nothing. */
    public DatabaseReference push() {
        return child(JsonTree.nextPushKey());
    }

    /**
     * Replaces the value here: a String, Boolean, number, Map, List or model object; null removes
     * it. Value listeners whose data this changes are called on the main thread.
     */
    public Task<Void> setValue(Object value) {
        database.write(path, JsonTree.normalize(value));
        return Tasks.forResult(null);
    }

    /** Reads the value here; the task is already complete. */
    public Task<DataSnapshot> get() {
        return Tasks.forResult(new DataSnapshot(getKey(), database.read(path)));
    }

    /** Calls listener on the main thread with the current value, then after each change to it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener, false);
        return listener;
    }

    /** Calls listener once, on the main thread, with the current value. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.addListener(path, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }

    @Override
    public String toString() {
        return "/" + String.join("/", path);
    }
}
