// Stand-in for the event type of an outside event-source library, kept under its R8 name; only
// app/events2/NoOpSink names it.
package callback;

public interface Source {
}
