package app.dispatch;

// Concatenates four strings using a StringBuilder pre-sized to the given
// capacity.
public final class StringConcatenator {

   /**
    * Example: capacity 4 with "ab", "c", "de", "f" returns "abcdef". Capacity affects only the
    * first allocation, never the result.
    */
   public static String concatenate(int capacity, String a, String b, String c, String d) {
      StringBuilder builder = new StringBuilder(capacity);
      builder.append(a);
      builder.append(b);
      builder.append(c);
      builder.append(d);
      return builder.toString();
   }
}
