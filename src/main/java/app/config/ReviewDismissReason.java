package app.config;

/**
 * Selects the review-prompt overload of DialogDismissListener; never instantiated.
 */
public final class ReviewDismissReason {
    private ReviewDismissReason() {
    }
}
