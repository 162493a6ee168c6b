/*
 * Binds a page-state model's item list to a RecyclerView and keeps that binding current as two
 * LiveData sources change. setViewModel() stores the model and sets bit 0x4. LiveData changes
 * arrive through onFieldChange() and set 0x1 for items or 0x2 for the restored list state, while
 * the constructor and invalidateAll() set 0x8. executeBindings() snapshots and clears the flags
 * under the lock, re-reads both LiveData objects from the current model, re-registers observers on
 * them and passes both to ViewBindings.bindMainList().
 */
package app.binding2;

import android.os.Parcelable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrenia.R;

import app.binding.ViewBindings;
import app.subscription.PageState;

import java.util.List;

import kotlin.Pair;

public class LoginWebBinding extends RefreshableListBindingBase  {

    /**
     * Slot 1 has no entry here, yet the constructor reads a RecyclerView from it and clears that
     * view's tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.login_container, 2);
        sViewsWithIds.put(R.id.login, 3);
        sViewsWithIds.put(R.id.refreshLayout, 4);
        sViewsWithIds.put(R.id.webViewContainer, 5);
    }
    // 0x1: items changed, 0x2: restored list state changed, 0x4: view model set, 0x8: rebind all
    public long mDirtyFlags = -1L;

    public LoginWebBinding(DataBindingComponent bindingComponent, View root) {
        // The six slots are the root at 0, the RecyclerView at 1 and the four ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private LoginWebBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 2 local fields: 0 is items and 1 is restoredListState, matching the cases in
        // onFieldChange().
        super(bindingComponent, root, 2
            , (RelativeLayout) bindings[3]
            , (LinearLayout) bindings[2]
            , (RecyclerView) bindings[1]
            , (SwipeRefreshLayout) bindings[4]
            , (FrameLayout) bindings[5]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.recyclerView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Bit 0x8 alone makes every mask in executeBindings() match, so the first pass reads
            // both sources and binds the list.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and leaves the model unchanged. A value that is not a
        // PageState under id 8 fails the cast.
        if (8 == variableId) {
            setViewModel((PageState) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Index 0 and index 1 are the slots that executeBindings() registers with
        // updateLiveDataRegistration(). Any other index reports no change.
        switch (localFieldId) {
            case 0 :
                return mVMUItems((MutableLiveData<List<Pair<Integer, Object>>>) object, fieldId);
            case 1 :
                return mVMRestoredListState((MutableLiveData<Parcelable>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets the flag and returns true. Any other id is ignored.
     */
    private boolean mVMUItems(MutableLiveData<List<Pair<Integer, Object>>> VMUItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean mVMRestoredListState(MutableLiveData<Parcelable> VMRestoredListState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Taking the snapshot and clearing the flags under the lock means a change that arrives
        // during this pass sets fresh bits for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<List<Pair<Integer, Object>>> vMUItems = null;
        List<Pair<Integer, Object>> vMUItemsGetValue = null;
        PageState viewModel = mViewModel;
        MutableLiveData<Parcelable> vMRestoredListState = null;
        Parcelable vMRestoredListStateGetValue = null;

        // 0xf covers all four bits, so any flag leads here. Example: an items change leaves 0x1.
        // 0x1 & 0xd is nonzero, so items are read; 0x1 & 0xe is zero, so the restored state is
        // not; bindMainList() still runs.
        if ((dirtyFlags & 0xfL) != 0) {
            if (viewModel != null) {
                vMUItems = viewModel.items;
                vMRestoredListState = viewModel.restoredListState;
            }
            // Registering the objects read from the current model moves observation to a new
            // model's LiveData. With no model, both arguments are null and nothing is registered
            // in either slot.
            updateLiveDataRegistration(0, vMUItems);
            updateLiveDataRegistration(1, vMRestoredListState);

            // 0xd is 0x1 | 0x4 | 0x8, meaning a new items value, a new model or a full rebind.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (vMUItems != null) {
                        vMUItemsGetValue = vMUItems.getValue();
                    }
            }
            // 0xe is 0x2 | 0x4 | 0x8, meaning a new restored state, a new model or a full rebind.
            if ((dirtyFlags & 0xeL) != 0) {
                    if (vMRestoredListState != null) {
                        vMRestoredListStateGetValue = vMRestoredListState.getValue();
                    }
            }
        }
        // Passes the LiveData objects themselves, not their values. Both are null when no model is
        // set.
        if ((dirtyFlags & 0xfL) != 0) {
                ViewBindings.bindMainList(this.recyclerView, vMUItems, vMRestoredListState);
        }
    }

        @Override
        public void setViewModel(PageState ViewModel) {
            // Bit 0x4 makes the next pass re-read both LiveData fields from this model and move
            // the observers onto them.
            this.mViewModel = ViewModel;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            // 8 is the same id that setVariable() dispatches on.
            notifyPropertyChanged(8);
            // Schedules the pass that runs executeBindings().
            requestRebind();
        }
}
