// Stand-in for com.google.firebase.database.FirebaseDatabase from Firebase Realtime Database
// (com.google.firebase:firebase-database, not served by Maven Central).
//
// One JSON tree per process, kept in memory and started from the class-path resource
// firebase/rtdb.json. Reads see every write made before them; writes call the value listeners of
// each location whose value they change, on the main thread, in order.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class FirebaseDatabase {

    static final String SEED_RESOURCE = "firebase/rtdb.json";

    private static FirebaseDatabase instance;

    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;
        final boolean once;

        Registration(List<String> path, ValueEventListener listener, boolean once) {
            this.path = path;
            this.listener = listener;
            this.once = once;
        }
    }

    private final Object lock = new Object();
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseDatabase(Object root) {
        this.root = root;
    }

    /**
     * No FirebaseApp or project configuration is needed, unlike Firebase, whose getInstance throws
     * when no default FirebaseApp has been initialized; the first call builds the tree from the
     * seed resource and later calls share it.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase(loadSeed());
        return instance;
    }

    private static Object loadSeed() {
        InputStream stream = FirebaseDatabase.class.getClassLoader().getResourceAsStream(SEED_RESOURCE);
        if (stream == null) throw new IllegalStateException(SEED_RESOURCE + " is not on the class path");
        try (InputStream in = stream) {
            return JsonTree.parse(in);
        } catch (IOException e) {
            throw new IllegalStateException("Can't read " + SEED_RESOURCE, e);
        }
    }

    /** The root of the tree. */
    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.emptyList());
    }

    /** The location at path, segments split by '/'. */
    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    Object read(List<String> path) {
        synchronized (lock) {
            return JsonTree.get(root, path);
        }
    }

    void write(List<String> path, Object node) {
        synchronized (lock) {
            List<Registration> affected = new ArrayList<>();
            List<Object> before = new ArrayList<>();
            for (Registration registration : registrations) {
                if (isPrefix(registration.path, path) || isPrefix(path, registration.path)) {
                    affected.add(registration);
                    before.add(JsonTree.get(root, registration.path));
                }
            }
            root = JsonTree.with(root, path, 0, node);
            for (int i = 0; i < affected.size(); i++) {
                Registration registration = affected.get(i);
                Object after = JsonTree.get(root, registration.path);
                if (!Objects.equals(before.get(i), after)) deliver(registration, after);
            }
        }
    }

    void addListener(List<String> path, ValueEventListener listener, boolean once) {
        synchronized (lock) {
            Registration registration = new Registration(path, listener, once);
            if (!once) registrations.add(registration);
            deliver(registration, JsonTree.get(root, path));
        }
    }

    void removeListener(List<String> path, ValueEventListener listener) {
        synchronized (lock) {
            for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
                Registration registration = it.next();
                if (registration.listener == listener && registration.path.equals(path)) it.remove();
            }
        }
    }

    private void deliver(Registration registration, Object node) {
        String key = registration.path.isEmpty() ? null : registration.path.get(registration.path.size() - 1);
        DataSnapshot snapshot = new DataSnapshot(key, node);
        new Handler(Looper.getMainLooper()).post(() -> {
            // A listener removed after this event was queued is not called.
            if (!registration.once) {
                synchronized (lock) {
                    if (!registrations.contains(registration)) return;
                }
            }
            registration.listener.onDataChange(snapshot);
        });
    }

    private static boolean isPrefix(List<String> prefix, List<String> path) {
        return prefix.size() <= path.size() && path.subList(0, prefix.size()).equals(prefix);
    }
}
