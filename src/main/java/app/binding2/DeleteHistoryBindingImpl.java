package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.imageutil.SearchHistory;
import com.lorrenia.R;

/**
 * Binding with one variable, id 3, a SearchHistory whose keyword is shown in titleView. Flag 0x1
 * means the model changed, and 0x2 means a full rebind.
 */
public class DeleteHistoryBindingImpl extends SharedViewBinding  {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only slot 2 has an id entry here. Slot 1, titleView, lies inside the array size of 3
        // without one.
        sViewsWithIds.put(R.id.delete_history, 2);
    }

    public DeleteHistoryBindingImpl(@Nullable u0.e_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.o(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private DeleteHistoryBindingImpl(u0.e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ImageView) bindings[2]
            );
        this.titleView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // The initial 0x2 lies inside the 0x3 mask, so the first e() binds the title even
            // before any model is set.
            mDirtyFlags = 0x2L;
        }
        s();
    }

    @Override
    public void e() {
        // The flags are copied and cleared under the lock, so a change made while binding sets a
        // fresh bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String androidXDatabindingViewDataBindingUpdateViewModelKeyword = null;

        SearchHistory viewModel = (SearchHistory) mViewModel;
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null model the keyword stays null and null is passed on as the title.
            if (viewModel != null) {
                // read viewModel.keyword
                androidXDatabindingViewDataBindingUpdateViewModelKeyword = viewModel.keyword;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            v0.b_2.a(titleView, androidXDatabindingViewDataBindingUpdateViewModelKeyword);
        }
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
    public void l() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        s();
    }

    @Override
    public boolean v(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            mViewModel = (SearchHistory) variable;
            synchronized(this) {
                // Raising 0x1 makes the next e() reread the keyword.
                mDirtyFlags |= 0x1L;
            }
            c(3);
            s();
        }
        else {
            // Ids other than 3 are reported as not taken.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean p(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
