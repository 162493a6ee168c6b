/*
 * A Supplier whose constructor picks the source. An AtomicBoolean gives kind 0 and an
 * ExoPlayerImplInternal gives kind 1, and get reads from that source on every call.
 */
package app.dispatch;

import com.google.android.exoplayer2.ExoPlayerImplInternal;
import com.google.common.base.Supplier;

import java.util.concurrent.atomic.AtomicBoolean;

// Supplier that reads either an AtomicBoolean or a value from
// ExoPlayerImplInternal, depending on the kind.
public final class SupplierAdapter implements Supplier {

   public final int kind;
   public final Object source;

   public SupplierAdapter(AtomicBoolean released) {
      kind = 0;
      this.source = released;
   }

   public SupplierAdapter(ExoPlayerImplInternal internal) {
      kind = 1;
      this.source = internal;
   }

   @Override
   public final Object get() {
      switch (kind) {
         case 0:
            // Autoboxes the flag's current value, so each get sees the latest state rather than
            // one captured at construction.
            return ((AtomicBoolean) source).get();
         default:
            // Kind 1 passes the held instance to ExoPlayerImplInternal.a and returns its result
            // unchanged.
            return ExoPlayerImplInternal.a((ExoPlayerImplInternal) source);
      }
   }
}
