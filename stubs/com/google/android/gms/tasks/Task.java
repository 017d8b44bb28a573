package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' task: a result or an exception that arrives once;
 * its completion listeners are told then, or at once when added later.
 */
public class Task<T> {

    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    /** Whether the task completed without an exception. */
    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public T getResult() {
        // Returns null on failure or before completion here; Play services throws instead.
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        if (complete) listener.onComplete(this);
        else listeners.add(listener);
        return this;
    }

    /** Completes the task, on the thread the listeners are to run on. */
    public void complete(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
        complete = true;
        for (OnCompleteListener<T> listener : listeners) listener.onComplete(this);
        listeners.clear();
    }
}
