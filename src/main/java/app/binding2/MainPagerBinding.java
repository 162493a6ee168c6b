/*
 * Binding for the main pager screen, with no bound expressions. The constructor maps the header,
 * the tab strip, three header buttons and the ViewPager2 by id, passes them to
 * MainPagerBindingBase, and requests a first rebind with dirty bit 1. executeBindings only clears
 * the flags under the lock, so hasPendingBindings reports true only from an invalidation until the
 * next pass, and invalidateAll restarts that cycle.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lorrenia.R;
import com.lorrenia.widget.ViewPagerSlidingTab;

public class MainPagerBinding extends MainPagerBindingBase {

  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags;

  static {
    SparseIntArray sparseintarray = new SparseIntArray();
    sViewsWithIds = sparseintarray;
    // Ids fill slots 1 to 6 and the root takes slot 0, so mapBindings is called with 7.
    sparseintarray.put(R.id.headerContainer, 1);
    sparseintarray.put(R.id.view_pager_tab, 2);
    sparseintarray.put(R.id.button_search, 3);
    sparseintarray.put(R.id.button_timer, 4);
    sparseintarray.put(R.id.button_more, 5);
    sparseintarray.put(R.id.view_pager, 6);
  }

  public MainPagerBinding(DataBindingComponent dataBindingComponent, View root) {
    this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 7, null, sViewsWithIds));
  }

  private MainPagerBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
    // The base order is more, search, timer, header, pager, tab, hence slots 5, 3, 4, 1, 6 and 2.
    super((Object) dataBindingComponent, root, 0, (ImageView) bindings[5], (ImageView) bindings[3],
        (ImageView) bindings[4], (ConstraintLayout) bindings[1], (ViewPager2) bindings[6], (ViewPagerSlidingTab) bindings[2]);
    this.mDirtyFlags = -1L;
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized (this) {
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override // androidx.databinding.ViewDataBinding
  public void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.mDirtyFlags != 0;
    }
  }

  @Override // androidx.databinding.ViewDataBinding
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns true for every id and stores nothing.
    return true;
  }
}
