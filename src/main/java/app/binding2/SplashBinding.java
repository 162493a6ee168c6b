/*
 * Binding for the splash layout, with no bound expressions. mapBindings finds the background and
 * logo images by id, and the constructor passes them to SplashBindingBase and requests one rebind
 * with dirty bit 1. executeBindings only clears the flags, so the images keep whatever the layout
 * defines.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrenia.R;

public class SplashBinding extends SplashBindingBase {

  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags;

  static {
    SparseIntArray sparseintarray = new SparseIntArray();
    sViewsWithIds = sparseintarray;
    // The background goes to slot 1 and the logo to slot 2, matching the casts in the constructor;
    // slot 0 is the root, so the array size is 3.
    sparseintarray.put(R.id.splashBackground, 1);
    sparseintarray.put(R.id.splashLogo, 2);
  }

  public SplashBinding(DataBindingComponent component, View root) {
    this(component, root, (Object[]) ViewDataBinding.mapBindings(component, root, 3, null, sViewsWithIds));
  }

  private SplashBinding(DataBindingComponent component, View root, Object[] bindings) {
    super((Object) component, root, 0, (ImageView) bindings[1], (ImageView) bindings[2]);
    this.mDirtyFlags = -1L;
    ((ConstraintLayout) bindings[0]).setTag((Object) null);
    root.setTag(R.id.dataBinding, this);
    synchronized (this) {
      this.mDirtyFlags = 1L;
    }
    this.requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.mDirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1L;
    }
    this.requestRebind();
  }

  @Override
  public boolean onFieldChange(int field, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }
}
