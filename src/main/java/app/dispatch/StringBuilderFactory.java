package app.dispatch;

// Builds a StringBuilder with the given initial capacity, seeded with four
// strings.
public final class StringBuilderFactory {

   public static StringBuilder newBuilder(String start) {
      return new StringBuilder(start);
   }

   /**
    * Capacity sets only the starting size, and the builder grows beyond it. A negative capacity
    * throws NegativeArraySizeException.
    */
   public static StringBuilder newStringBuilder(int capacity, String a, String b, String c, String d) {
      StringBuilder builder = new StringBuilder(capacity);
      builder.append(a);
      builder.append(b);
      builder.append(c);
      builder.append(d);
      return builder;
   }
}
