package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** Stand-in for Firebase's DataSnapshot: a copy of the value at one location. */
public class DataSnapshot {
    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** The children, ordered by key. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JsonObject) {
            for (String name : new TreeSet<>(((JsonObject) value).keySet())) {
                children.add(new DataSnapshot(name, ((JsonObject) value).get(name)));
            }
        }
        return children;
    }

    /** The stored properties mapped onto a new bean; null where nothing is stored. */
    public <T> T getValue(Class<T> valueClass) {
        return value == null ? null : FirebaseDatabase.GSON.fromJson(value, valueClass);
    }
}
