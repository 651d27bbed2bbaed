/*
 * Stand-in for the Firebase Realtime Database client's error type: why the stand-in server refused
 * a read or a write.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
