/*
 * orderByChild only names the field that equalTo tests; children still come out in key order, not
 * sorted by that child as in Firebase.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** Stand-in for Firebase's Query: a location, with children kept only where one child equals a value. */
public class Query {
    final FirebaseDatabase database;
    final String path;
    private String orderBy;
    private String equalTo;

    Query(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public Query orderByChild(String key) {
        Query query = new Query(database, path);
        query.orderBy = key;
        return query;
    }

    public Query equalTo(String value) {
        Query query = orderByChild(orderBy);
        query.equalTo = value;
        return query;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.deliver(this, listener);
    }

    public void addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(listener);
    }

    DataSnapshot snapshot() {
        JsonElement value = database.get(path);
        if (equalTo != null && value instanceof JsonObject) {
            JsonObject matches = new JsonObject();
            for (Map.Entry<String, JsonElement> child : ((JsonObject) value).entrySet()) {
                JsonElement field = child.getValue().isJsonObject() ? child.getValue().getAsJsonObject().get(orderBy) : null;
                // Compares as text, so a stored number 5 matches "5", which Firebase's string
                // equalTo would not.
                if (field != null && field.isJsonPrimitive() && field.getAsString().equals(equalTo)) {
                    matches.add(child.getKey(), child.getValue());
                }
            }
            value = matches;
        }
        return new DataSnapshot(key(), value);
    }

    /** The last name in the path. */
    String key() {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
