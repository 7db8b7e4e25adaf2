// Stand-in for com.google.firebase.database.DataSnapshot from Firebase Realtime Database
// (com.google.firebase:firebase-database, not served by Maven Central): an unchanging copy of the
// value at one location of the stand-in's tree, as it was when the snapshot was taken.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    /** The last segment of the location's path; null for the root. */
    public String getKey() {
        return key;
    }

    public boolean exists() {
        return node != null;
    }

    /**
     * The value as plain Java: String, Boolean, Long, Double, a Map of key to value, a List for
     * children keyed 0, 1, 2, ..., or null when nothing is there.
     */
    public Object getValue() {
        return JsonTree.toPlain(node);
    }

    /** The value mapped into valueType (a model class, String, Boolean, a number type, ...). */
    public <T> T getValue(Class<T> valueType) {
        return ClassMapper.convert(getValue(), valueType);
    }

    /** The snapshot of a location below this one; path may hold several segments split by '/'. */
    public DataSnapshot child(String path) {
        List<String> segments = JsonTree.splitPath(path);
        return new DataSnapshot(segments.isEmpty() ? key : segments.get(segments.size() - 1), JsonTree.get(node, segments));
    }

    /** The snapshots of the direct children, in the database's key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + getValue() + " }";
    }
}
