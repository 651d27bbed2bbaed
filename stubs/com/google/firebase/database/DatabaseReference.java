/*
 * Stand-in for the Firebase Realtime Database client: a path into the in-process tree that
 * FirebaseDatabase keeps.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    String getPath() {
        return path;
    }

    String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.deliver(this, listener);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.watch(this, listener);
        return listener;
    }

    /**
     * Stores the value now where the rules allow it; the task completes later on the main thread, as
     * the server's answer would, and fails where the rules refuse the write.
     */
    public Task<Void> setValue(Object value) {
        final DatabaseError error = database.check(path);
        if (error == null) {
            database.set(path, value);
        }
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        FirebaseDatabase.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    source.setResult(null);
                } else {
                    source.setException(new Exception(error.getMessage()));
                }
            }
        });
        return source.getTask();
    }
}
