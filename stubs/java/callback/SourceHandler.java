// Stand-in for the handler type of an outside event-source library, kept under its R8 name: the one
// method app/events2/NoOpSink implements.
package callback;

public interface SourceHandler {
    void handle(Source event);
}
