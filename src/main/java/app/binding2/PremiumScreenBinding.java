/*
 * Binds a share-sheet view model's four LiveData fields to two query lists, a progress view and
 * the visibility of a header and a divider. executeBindings() registers each LiveData under index
 * 0 to 3. When one of them changes, onFieldChange() sets its bit (0x1, 0x2, 0x4 or 0x8), and the
 * next pass rewrites only that view. bindViewModel() sets 0x10, which makes the next pass re-read
 * all four. One-time view setup runs only on the invalidate-all bit 0x20.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ViewBindings;
import app.imageutil.ViewUtilsKt;
import app.premium.PremiumInvitationShareSheetViewModel;
import com.lorrenia.R;
import com.lorrenia.premium.PremiumFontSet;
import com.lorrenia.premium.PremiumInviteProgressView;
import share.QueryResolver;

import java.util.List;

public class PremiumScreenBinding extends PremiumInviteBindingBase {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  // 0x1-0x8: the four observed LiveData fields, 0x10: viewModel, 0x20: invalidate all
  public long dirtyFlags = -1L;
  
  public final NestedScrollView scrollView;
  
  public final RecyclerView recyclerView;
  
  static {
    // Slots 8 to 12 come from these ids. Slots 0 to 7 are views found by binding tag, which is why
    // the constructor clears their tags.
    sViewsWithIds.put(R.id.top, 8);
    sViewsWithIds.put(R.id.topDivider, 9);
    sViewsWithIds.put(R.id.latestUsedTitle, 10);
    sViewsWithIds.put(R.id.allApps, 11);
    sViewsWithIds.put(R.id.allAppsTitle, 12);
  }
  
  public PremiumScreenBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 13, null, sViewsWithIds));
  }
  
  private PremiumScreenBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] bindings) {
    // The 4 is the number of observed fields and must match the indices 0-3 handled in
    // onFieldChange().
    super(paramDataBindingComponent, paramView, 4, (ConstraintLayout)bindings[11], (TextView)bindings[12], (ConstraintLayout)bindings[0], (ConstraintLayout)bindings[4], (RecyclerView)bindings[5], (View)bindings[6], (TextView)bindings[10], (PremiumInviteProgressView)bindings[2], (TextView)bindings[1], (ConstraintLayout)bindings[8], (View)bindings[9]);
    this.benefitsContainer.setTag(null);
    this.topContainer.setTag(null);
    this.benefitsList.setTag(null);
    this.divider.setTag(null);
    // Slots 3 and 7 are kept as fields of this class rather than passed to the base.
    this.scrollView = (NestedScrollView)bindings[3];
    this.scrollView.setTag(null);
    this.recyclerView = (RecyclerView)bindings[7];
    this.recyclerView.setTag(null);
    this.progressView.setTag(null);
    this.copyLabelView.setTag(null);
    paramView.setTag(R.id.dataBinding, this);
    synchronized (this) {
      // 32 is 0x20, the invalidate-all bit.
      this.dirtyFlags = 32L;
    } 
    requestRebind();
  }
  
  @Override
  public void executeBindings() {
    long l;
    synchronized (this) {
      l = this.dirtyFlags;
      this.dirtyFlags = 0L;
    } 
    PremiumInvitationShareSheetViewModel viewModel = this.viewModel;
    boolean hasNoTargets = false;
    List list;
    LiveData<Long> timeLeft;
    List list1;
    // 0x3F is every bit. Each LiveData block also runs on 0x10 or 0x20: for example, 0x31 = 0x20 |
    // 0x10 | 0x1 for shareTargetsLive, so a new view model re-reads it.
    if ((0x3FL & l) != 0L) {
      if ((l & 0x31L) != 0L) {
        LiveData<List<QueryResolver>> shareTargetsLive;
        if (viewModel != null) {
          shareTargetsLive = viewModel.shareTargetsLive;
        } else {
          shareTargetsLive = null;
        } 
        // Registering under index 0 routes this LiveData's changes to onFieldChange(0, ...).
        // Passing null removes any earlier registration when there is no view model.
        updateLiveDataRegistration(0, shareTargetsLive);
        if (shareTargetsLive != null) {
          list = shareTargetsLive.getValue();
        } else {
          list = null;
        } 
      } else {
        list = null;
      } 
      if ((l & 0x32L) != 0L) {
        LiveData<Boolean> hasNoTargetsLive;
        if (viewModel != null) {
          hasNoTargetsLive = viewModel.hasNoTargets;
        } else {
          hasNoTargetsLive = null;
        } 
        updateLiveDataRegistration(1, hasNoTargetsLive);
        // safeUnbox turns a null Boolean into false, so a missing view model or value hides the
        // header and divider.
        hasNoTargets = ViewDataBinding.safeUnbox((hasNoTargetsLive != null) ? hasNoTargetsLive.getValue() : null);
      } 
      if ((l & 0x34L) != 0L) {
        if (viewModel != null) {
          timeLeft = viewModel.timeLeft;
        } else {
          timeLeft = null;
        } 
        updateLiveDataRegistration(2, timeLeft);
        if (timeLeft != null) {
          Long timeLeftValue = timeLeft.getValue();
        } 
      } else {
        timeLeft = null;
      } 
      if ((l & 0x38L) != 0L) {
        LiveData shareTargets;
        if (viewModel != null) {
          shareTargets = viewModel.shareTargets;
        } else {
          shareTargets = null;
        } 
        updateLiveDataRegistration(3, shareTargets);
        if (shareTargets != null) {
          list1 = (List)shareTargets.getValue();
        } else {
          list1 = null;
        } 
      } else {
        list1 = null;
      } 
    } else {
      list1 = null;
      list = null;
      timeLeft = null;
    } 
    if ((0x32L & l) != 0L) {
      ViewUtilsKt.setVisibleChecked(this.topContainer, hasNoTargets);
      ViewUtilsKt.setVisibleChecked(this.divider, hasNoTargets);
    } 
    // Runs only on the invalidate-all pass (construction or invalidateAll()). Setting a new view
    // model does not repeat this setup.
    if ((0x20L & l) != 0L) {
      ViewBindings.setTouchBlocked(this.benefitsList, true);
      ViewBindings.setTouchBlocked(this.scrollView, true);
      ViewBindings.setTouchBlocked(this.recyclerView, true);
      ViewBindings.setProgressWhenLaidOut(this.progressView, null);
      ViewBindings.setFontForLocale(this.copyLabelView, PremiumFontSet.CAFE_24_S_SURROUND);
    } 
    if ((0x31L & l) != 0L)
      ViewBindings.setupQueryList(this.benefitsList, list, true); 
    if ((l & 0x38L) != 0L)
      ViewBindings.setupQueryList(this.recyclerView, list1, true); 
    // The LiveData object itself, or null, is passed here, not its current value.
    if ((l & 0x34L) != 0L)
      ViewBindings.bindInviteCount(this.progressView, timeLeft); 
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 32L;
    } 
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    // paramInt1 is the registration index from executeBindings() and paramInt2 is the field id.
    // Only field id 0 marks a bit: index 0 sets 0x1, 1 sets 0x2, 2 sets 0x4 and 3 sets 0x8.
    // Returning true makes the library request a rebind.
    if (paramInt1 != 0) {
      if (paramInt1 != 1) {
        if (paramInt1 != 2) {
          if (paramInt1 != 3)
            return false; 
          if (paramInt2 == 0) {
            synchronized (this) {
              this.dirtyFlags |= 0x8L;
            } 
            return true;
          } 
          return false;
        } 
        if (paramInt2 == 0) {
          synchronized (this) {
            this.dirtyFlags |= 0x4L;
          } 
          return true;
        } 
        return false;
      } 
      if (paramInt2 == 0) {
        synchronized (this) {
          this.dirtyFlags |= 0x2L;
        } 
        return true;
      } 
      return false;
    } 
    if (paramInt2 == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x1L;
      } 
      return true;
    } 
    return false;
  }
  
  @Override
  public boolean setVariable(int paramInt, Object paramObject) {
    // Variable id 8 is the view model, and any other id returns false.
    if (8 == paramInt) {
      bindViewModel((PremiumInvitationShareSheetViewModel)paramObject);
      return true;
    } 
    return false;
  }
  
  @Override
  public void bindViewModel(PremiumInvitationShareSheetViewModel paramPremiumInvitationShareSheetViewModel) {
    this.viewModel = paramPremiumInvitationShareSheetViewModel;
    synchronized (this) {
      // 0x10 appears in every LiveData mask, so the next pass re-reads and re-registers all four
      // fields from the new model.
      this.dirtyFlags |= 0x10L;
    } 
    notifyPropertyChanged(8);
    requestRebind();
  }
}
