/*
 * Paths are split on '/' as given, so an empty path or a stray slash names an empty key instead of
 * the root or a normalized path, as Firebase gives.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Realtime Database: one in-memory JSON tree per process. At start it loads
 * the database export named by the system property firebase.database.json, if any. Listeners are
 * called on the main thread after the call returns; value listeners again after each write that
 * touches their location.
 */
public class FirebaseDatabase {
    static final Gson GSON = new Gson();
    private static FirebaseDatabase instance;
    private final JsonObject root;
    /**
     * Keyed by listener, so adding one listener to a second query drops its first query, unlike
     * Firebase.
     */
    private final Map<ValueEventListener, Query> listeners = new LinkedHashMap<>();
    private long lastPushKey = System.currentTimeMillis() * 1000;

    private FirebaseDatabase(JsonObject root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            String export = System.getProperty("firebase.database.json");
            try (Reader reader = export == null ? null : Files.newBufferedReader(Paths.get(export))) {
                instance = new FirebaseDatabase(reader == null ? new JsonObject() : new JsonParser().parse(reader).getAsJsonObject());
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + export, e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    synchronized String pushKey() {
        lastPushKey = Math.max(lastPushKey + 1, System.currentTimeMillis() * 1000);
        return String.format("-%019d", lastPushKey);
    }

    synchronized JsonElement get(String path) {
        JsonElement node = root;
        for (String name : path.split("/")) {
            if (!(node instanceof JsonObject)) {
                return null;
            }
            node = ((JsonObject) node).get(name);
        }
        return node == null ? null : node.deepCopy();
    }

    synchronized void set(String path, Object value) {
        String[] names = path.split("/");
        JsonObject parent = root;
        for (int i = 0; i < names.length - 1; i++) {
            if (!(parent.get(names[i]) instanceof JsonObject)) {
                parent.add(names[i], new JsonObject());
            }
            parent = parent.getAsJsonObject(names[i]);
        }
        JsonElement json = GSON.toJsonTree(value);
        if (json.isJsonNull()) {
            // Removing the last child leaves an empty object in place, which Firebase never
            // stores.
            parent.remove(names[names.length - 1]);
        } else {
            parent.add(names[names.length - 1], json);
        }
        for (Map.Entry<ValueEventListener, Query> listener : listeners.entrySet()) {
            String watched = listener.getValue().path;
            if (watched.equals(path) || watched.startsWith(path + "/") || path.startsWith(watched + "/")) {
                deliver(listener.getValue(), listener.getKey());
            }
        }
    }

    synchronized void listen(Query query, ValueEventListener listener) {
        listeners.put(listener, query);
        deliver(query, listener);
    }

    synchronized void unlisten(ValueEventListener listener) {
        listeners.remove(listener);
    }

    void deliver(Query query, ValueEventListener listener) {
        DataSnapshot snapshot = query.snapshot();
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
