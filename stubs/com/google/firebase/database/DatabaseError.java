package com.google.firebase.database;

/** Stand-in for Firebase's DatabaseError: the in-memory database never cancels a read. */
public class DatabaseError {
}
