/*
 * Joins strings and integers into one string. The first two overloads let the caller presize the
 * builder.
 */
package app.dispatch;

/**
 * Helper for string concatenation.
 */
public final class StringConcat {

  /**
   * Integers are appended as decimal text. For example, concat(8, "id=", 42) gives "id=42".
   */
  public static String concat(int capacity, String t0, int t1) {
    return new StringBuilder(capacity).append(t0).append(t1).toString();
  }

  public static String concat(int capacity, String t0, int t1, String t2, int t3) {
    return new StringBuilder(capacity).append(t0).append(t1).append(t2).append(t3).toString();
  }

  /**
   * Returns the five strings concatenated in order.
   */
  public static String concat(String t0, String t1, String t2, String t3, String t4) {
    // A null argument appears in the result as the text null.
    return t0 + t1 + t2 + t3 + t4;
  }

}
