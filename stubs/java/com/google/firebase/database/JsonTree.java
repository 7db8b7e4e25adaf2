// Part of the stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not
// served by Maven Central): the JSON tree the stand-in keeps in process.
//
// A node is a leaf (String, Boolean, Long or Double) or a branch: a sorted map of child keys to
// nodes. Branches are never empty and never changed in place: a write copies the branches along its
// path, so a snapshot can hold a node without copying it. Children are ordered as the database
// orders keys: keys that are 32-bit integers first, by number, then the others as strings.
package com.google.firebase.database;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

final class JsonTree {

    private JsonTree() {}

    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = asIndex(a);
        Integer ib = asIndex(b);
        if (ia != null && ib != null) return Integer.compare(ia, ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    };

    /** The key as a 32-bit integer, or null when it is not written as one ("07" is not). */
    static Integer asIndex(String key) {
        if (key.isEmpty() || key.length() > 11) return null;
        int start = key.charAt(0) == '-' ? 1 : 0;
        if (start == key.length()) return null;
        if (key.charAt(start) == '0' && key.length() > start + 1) return null;
        for (int i = start; i < key.length(); i++) {
            if (!Character.isDigit(key.charAt(i))) return null;
        }
        long value = Long.parseLong(key);
        if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) return null;
        return (int) value;
    }

    static List<String> splitPath(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) segments.add(segment);
        }
        return segments;
    }

    static TreeMap<String, Object> newBranch() {
        return new TreeMap<>(KEY_ORDER);
    }

    /**
     * Turns a value given to setValue into a node, or null when it holds nothing (null, an empty
     * map or list). Maps and lists nest; a list becomes a branch keyed "0", "1", ...; numbers become
     * Long when whole, else Double; enums their names; other objects go through the mapper.
     */
    static Object normalize(Object value) {
        if (value == null || value == JSONObject.NULL) return null;
        if (value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Character) return value.toString();
        if (value instanceof Number) return normalizeNumber((Number) value);
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof Map) {
            TreeMap<String, Object> branch = newBranch();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) branch.put(String.valueOf(entry.getKey()), child);
            }
            return branch.isEmpty() ? null : branch;
        }
        if (value instanceof Collection) {
            return normalizeList(new ArrayList<>((Collection<?>) value));
        }
        if (value.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) list.add(Array.get(value, i));
            return normalizeList(list);
        }
        return normalize(ClassMapper.serialize(value));
    }

    private static Object normalizeList(List<?> list) {
        TreeMap<String, Object> branch = newBranch();
        for (int i = 0; i < list.size(); i++) {
            Object child = normalize(list.get(i));
            if (child != null) branch.put(Integer.toString(i), child);
        }
        return branch.isEmpty() ? null : branch;
    }

    private static Object normalizeNumber(Number number) {
        if (number instanceof Double || number instanceof Float) {
            double d = number.doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.007199254740992E15) {
                return (long) d;
            }
            return d;
        }
        return number.longValue();
    }

    static Object get(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** A copy of node with value at path (null removes it, and with it any branch left empty). */
    static Object with(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) return value;
        TreeMap<String, Object> copy = newBranch();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                copy.put((String) entry.getKey(), entry.getValue());
            }
        }
        String key = path.get(index);
        Object child = with(copy.get(key), path, index + 1, value);
        if (child == null) copy.remove(key);
        else copy.put(key, child);
        return copy.isEmpty() ? null : copy;
    }

    /**
     * The node as plain Java values: a branch whose keys are all indexes 0 and up, filling more
     * than half of 0..max, reads as a List (gaps null); any other branch as a Map in key order.
     */
    static Object toPlain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<?, ?> branch = (Map<?, ?>) node;
        int max = -1;
        boolean indexed = true;
        for (Object key : branch.keySet()) {
            Integer index = asIndex((String) key);
            if (index == null || index < 0) {
                indexed = false;
                break;
            }
            max = Math.max(max, index);
        }
        if (indexed && branch.size() * 2 > max + 1) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) list.add(toPlain(branch.get(Integer.toString(i))));
            return list;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : branch.entrySet()) {
            map.put((String) entry.getKey(), toPlain(entry.getValue()));
        }
        return map;
    }

    /**
     * Reads a JSON document into a node. Its image paths "/images/…" name the backend stand-in's pictures: they
     * resolve against the pribetor.backend setting, when set.
     */
    static Object parse(InputStream stream) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = stream.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        String backend = System.getProperty("pribetor.backend", "/").replaceFirst("/*$", "/");
        String text = bytes.toString(StandardCharsets.UTF_8.name()).replace("\"/images/", "\"" + backend + "images/");
        try {
            return normalize(fromJson(new JSONTokener(text).nextValue()));
        } catch (JSONException e) {
            throw new IOException("Bad JSON in the database seed: " + e.getMessage(), e);
        }
    }

    private static Object fromJson(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(fromJson(array.get(i)));
            return list;
        }
        return json;
    }

    // Push keys: 8 characters of the current time in milliseconds, then 12 random ones, all from an
    // alphabet in ASCII order, so keys sort in the order they were made. Within one millisecond the
    // random part is counted up instead of drawn again.
    private static final String PUSH_CHARS =
        "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom random = new SecureRandom();
    private static final int[] lastRandom = new int[12];
    private static long lastPushTime = -1;

    static synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        if (now == lastPushTime) {
            int i = lastRandom.length - 1;
            while (i >= 0 && lastRandom[i] == 63) lastRandom[i--] = 0;
            if (i >= 0) lastRandom[i]++;
        } else {
            for (int i = 0; i < lastRandom.length; i++) lastRandom[i] = random.nextInt(64);
        }
        lastPushTime = now;
        char[] key = new char[20];
        long time = now;
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (time % 64));
            time /= 64;
        }
        for (int i = 0; i < 12; i++) key[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
        return new String(key);
    }
}
