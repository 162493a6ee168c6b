package app.dispatch;

/**
 * Helper for string concatenation.
 */
public final class StringConcat {

  /**
   * Returns the five strings concatenated in order.
   */
  public static String concat(String t0, String t1, String t2, String t3, String t4) {
    // Java concatenation turns any null argument into the text "null" rather than throwing.
    return t0 + t1 + t2 + t3 + t4;
  }

}
