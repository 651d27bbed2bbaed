/*
 * Stand-in for the Firebase Realtime Database client and its server, which can't be had here: an
 * in-process tree of values, loaded at start from the JSON file that the system property
 * "firebase.database.file" names. Children are kept in key order, writes are seen by later reads
 * and by listeners still registered, and callbacks come later on the main thread. As the server's
 * rules would, setDenied refuses reads and writes at or under a path.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private Object root;
    private final List<DatabaseReference> watched = new ArrayList<>();
    private final List<ValueEventListener> watchers = new ArrayList<>();
    private final List<String> denied = new ArrayList<>();

    private FirebaseDatabase(String file) {
        if (file == null) {
            return;
        }
        try {
            root = toTree(new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot load the database file " + file, e);
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(System.getProperty("firebase.database.file"));
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** The stand-in server's rules: while denied, reads and writes at or under path are refused. */
    public synchronized void setDenied(String path, boolean deny) {
        if (deny) {
            denied.add(path);
        } else {
            denied.remove(path);
        }
    }

    /** The error a read or write at path meets, or null where the rules allow it. */
    synchronized DatabaseError check(String path) {
        for (String rule : denied) {
            if (contains(rule, path)) {
                return new DatabaseError("Permission denied");
            }
        }
        return null;
    }

    synchronized Object get(String path) {
        Object node = root;
        for (String key : keys(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    synchronized void set(String path, Object value) {
        root = put(root, keys(path), 0, toTree(value));
        for (int i = 0; i < watched.size(); i++) {
            String other = watched.get(i).getPath();
            if (contains(other, path) || contains(path, other)) {
                deliver(watched.get(i), watchers.get(i));
            }
        }
    }

    synchronized void watch(DatabaseReference reference, ValueEventListener listener) {
        watched.add(reference);
        watchers.add(listener);
        deliver(reference, listener);
    }

    /**
     * Hands the value the reference holds now, or the rules' refusal, to the listener, later, on the
     * main thread.
     */
    synchronized void deliver(DatabaseReference reference, final ValueEventListener listener) {
        final DatabaseError error = check(reference.getPath());
        final DataSnapshot snapshot = new DataSnapshot(reference.getKey(), get(reference.getPath()));
        post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onCancelled(error);
                } else {
                    listener.onDataChange(snapshot);
                }
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static boolean contains(String outer, String inner) {
        return outer.isEmpty() || inner.equals(outer) || inner.startsWith(outer + "/");
    }

    private static String[] keys(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    /** Returns node with value at keys[i..], copying the maps on the way so snapshots stay as taken. */
    private static Object put(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) {
            return value;
        }
        TreeMap<String, Object> copy = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<String, Object>();
        Object child = put(copy.get(keys[i]), keys, i + 1, value);
        if (child == null) {
            copy.remove(keys[i]);
        } else {
            copy.put(keys[i], child);
        }
        return copy.isEmpty() ? null : copy;
    }

    /** Maps and JSON objects become key-ordered maps; other values are kept as they are. */
    private static Object toTree(Object value) {
        TreeMap<String, Object> tree = new TreeMap<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                tree.put(key, toTree(object.opt(key)));
            }
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (entry.getValue() != null) {
                    tree.put(String.valueOf(entry.getKey()), toTree(entry.getValue()));
                }
            }
        } else {
            return value;
        }
        return tree.isEmpty() ? null : tree;
    }
}
