package com.google.firebase.database;

/** Stand-in for Firebase's DatabaseReference: a location in the in-memory tree. */
public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(database, this.path + "/" + path);
    }

    /** A child under a new unique key that sorts after the earlier ones. */
    public DatabaseReference push() {
        return child(database.pushKey());
    }

    /** Replaces what stands here; a bean is stored by its properties, null removes. */
    public void setValue(Object value) {
        database.set(path, value);
    }

    public String getKey() {
        return key();
    }
}
