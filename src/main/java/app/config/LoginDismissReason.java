package app.config;

/**
 * Selects the login-prompt overload of DialogDismissListener; never instantiated.
 */
public final class LoginDismissReason {
    private LoginDismissReason() {
    }
}
