package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrenia.widget.recyclerview.AdvancedRecyclerView;

/**
 * Binding shared by two layouts. layoutVariant records which constructor ran, and topView and
 * listView hold different view types per variant, so callers must cast by variant.
 */
public final class PanelBinding implements ViewBinding {

  // Tells which of the merged layouts this instance was built for
  public final int layoutVariant;

  public final ConstraintLayout rootView;

  public final View topView;

  public final View listView;

  /**
   * Variant 0 is a title view plus an AdvancedRecyclerView.
   */
  public PanelBinding(ConstraintLayout constraintLayout, View titleView, AdvancedRecyclerView advancedRecyclerView) {
    layoutVariant = 0;
    this.rootView = constraintLayout;
    this.topView = titleView;
    this.listView = advancedRecyclerView;
  }

  /**
   * Every variant returns the same rootView.
   */
  public ConstraintLayout getRootLayout() {
    switch (layoutVariant) {
      case 0:
        return rootView;
      case 1:
        return rootView;
      default:
        return rootView;
    }
  }

  @Override // androidx.viewbinding.ViewBinding
  public View getRoot() {
    switch (layoutVariant) {
      case 0:
        return getRootLayout();
      case 1:
        return getRootLayout();
      default:
        return getRootLayout();
    }
  }

  /**
   * Variant 2 is two TextViews under the root.
   */
  public PanelBinding(ConstraintLayout constraintLayout, TextView firstText, TextView secondText) {
    layoutVariant = 2;
    this.rootView = constraintLayout;
    this.topView = firstText;
    this.listView = secondText;
  }
}
