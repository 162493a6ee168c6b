/*
 * Binding for the subscribed channel section layout, with no bound expressions. The constructor
 * maps the views, hands the list, next panel and view-more icon to the base class, and sets one
 * dirty bit so a first pass runs. executeBindings only clears that bit, so hasPendingBindings
 * turns false after each pass and the views are never changed here.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.R;

public class ChannelsBinding extends ChannelsBindingBase {

  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags;

  static {
    SparseIntArray sparseintarray = new SparseIntArray();
    sViewsWithIds = sparseintarray;
    // View ids fill binding slots 1 to 3 and the root takes slot 0, so mapBindings is called with
    // an array size of 4.
    sparseintarray.put(R.id.channels, 1);
    sparseintarray.put(R.id.nextPanel, 2);
    sparseintarray.put(R.id.viewMore, 3);
  }

  public ChannelsBinding(DataBindingComponent component, View root) {
    this(component, root, (Object[]) ViewDataBinding.mapBindings(component, root, 4, null, sViewsWithIds));
  }

  private ChannelsBinding(DataBindingComponent component, View root, Object[] bindings) {
    super((Object) component, root, 0, (RecyclerView) bindings[1], (ConstraintLayout) bindings[2], (ImageView) bindings[3]);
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
    // Returns true for every id and stores nothing.
    return true;
  }
}
