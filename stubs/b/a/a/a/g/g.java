package b.a.a.a.g;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' task (shrunk to g): a result or an exception that arrives once;
 * its completion listeners are told then, or at once when added later.
 */
public class g<T> {

    private final List<c<T>> listeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    /** Whether the task completed without an exception. */
    public boolean e() {
        return complete && exception == null;
    }

    public Exception a() {
        return exception;
    }

    public T b() {
        return result;
    }

    public g<T> a(c<T> listener) {
        if (complete) listener.a(this);
        else listeners.add(listener);
        return this;
    }

    /** Completes the task, on the thread the listeners are to run on. */
    public void complete(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
        complete = true;
        for (c<T> listener : listeners) listener.a(this);
        listeners.clear();
    }
}
