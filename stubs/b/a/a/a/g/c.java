package b.a.a.a.g;

/** Stand-in for Play services' task completion listener (shrunk to c): told when a task completes. */
public interface c<T> {

    void a(g<T> task);
}
