// Stand-in for the Play services measurement session-flags interface (play-services-measurement is
// not served), under the name app/config/SessionFlags gives it.
package app.config;

public interface SessionCheckFlags {
    boolean get();

    boolean isEnabled();
}
