/*
 * Stand-in for the Firebase Realtime Database client's error type. The in-process store has no
 * rules to break, so it never reports one.
 */
package com.google.firebase.database;

public class DatabaseError {
}
