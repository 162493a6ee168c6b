package app.binding2;

import android.os.Parcelable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrenia.R;

import app.binding.ViewBindings;
import app.subscription.PageState;

import java.util.List;

public class LoginWebBinding extends RefreshableListBindingBase  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1 is not in this map. recyclerView is taken from bindings[1] and its tag is cleared
        // in the constructor, and slot 0 is the root.
        sViewsWithIds.put(R.id.login_container, 2);
        sViewsWithIds.put(R.id.login, 3);
        sViewsWithIds.put(R.id.refreshLayout, 4);
        sViewsWithIds.put(R.id.webViewContainer, 5);
    }
    // 0x1: items changed, 0x2: restored list state changed, 0x4: view model set, 0x8: rebind all
    public long mDirtyFlags = -1L;

    public LoginWebBinding(u0.e_2 bindingComponent, View root) {
        // The array has 6 slots: the root at 0, recyclerView at 1, and mapped ids 2 to 5.
        this(bindingComponent, root, ViewDataBinding.o(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private LoginWebBinding(u0.e_2 bindingComponent, View root, Object[] bindings) {
        // There are 2 local fields: 0 is items and 1 is restoredListState, matching the cases in
        // p().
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
            // Bit 0x8 alone makes every mask in e() match, so the first pass reads both sources
            // and binds the list.
            mDirtyFlags = 0x8L;
        }
        s();
    }

    @Override
    public boolean v(int variableId, Object variable)  {
        boolean variableSet = true;
        // 8 is the view model's variable id. Any other id is refused with false.
        if (8 == variableId) {
            setViewModel((PageState) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean p(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return mVMUItems((b1.w_2<List<jc.d_2<Integer, Object>>>) object, fieldId);
            case 1 :
                return mVMRestoredListState((b1.w_2<Parcelable>) object, fieldId);
        }
        return false;
    }
    private boolean mVMUItems(b1.w_2<List<jc.d_2<Integer, Object>>> VMUItems, int fieldId) {
        // Only fieldId 0 marks the data dirty. Other field ids return false and set no bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean mVMRestoredListState(b1.w_2<Parcelable> VMRestoredListState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void l() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        s();
    }

    @Override
    public boolean j() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void e() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a bit set while this pass runs is
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        b1.w_2<List<jc.d_2<Integer, Object>>> vMUItems = null;
        List<jc.d_2<Integer, Object>> vMUItemsGetValue = null;
        PageState viewModel = mViewModel;
        b1.w_2<Parcelable> vMRestoredListState = null;
        Parcelable vMRestoredListStateGetValue = null;

        // 0xf matches any of the four bits.
        if ((dirtyFlags & 0xfL) != 0) {
            if (viewModel != null) {
                vMUItems = viewModel.items;
                vMRestoredListState = viewModel.restoredListState;
            }
            // Both fields are re-registered even when the view model is null, with null sources.
            w(0, vMUItems);
            w(1, vMRestoredListState);

            // 0xd is 0x1 | 0x4 | 0x8: items changed, view model set, or rebind all.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (vMUItems != null) {
                        vMUItemsGetValue = vMUItems.d();
                    }
            }
            // 0xe is 0x2 | 0x4 | 0x8, the same rule for the restored list state.
            if ((dirtyFlags & 0xeL) != 0) {
                    if (vMRestoredListState != null) {
                        vMRestoredListStateGetValue = vMRestoredListState.d();
                    }
            }
        }
        if ((dirtyFlags & 0xfL) != 0) {
                // Receives the holders themselves, not the values read above.
                ViewBindings.bindMainList(this.recyclerView, vMUItems, vMRestoredListState);
        }
    }

        @Override
        public void setViewModel(PageState ViewModel) {
            this.mViewModel = ViewModel;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            // 8 is the same id that v() dispatches on.
            c(8);
            s();
        }
}
