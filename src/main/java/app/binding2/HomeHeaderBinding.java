/*
 * Binds a home header layout whose views take no data. The constructor maps the layout's views
 * into a seven-slot array, passes six of them to the base class, registers this binding on the
 * root view and schedules one pass. The dirty flag is the only state, because there are no
 * variables and no observed fields. The constructor and invalidateAll() set bit 0x1,
 * hasPendingBindings() reports it, and executeBindings() clears it without touching any view.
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

public class HomeHeaderBinding extends MainPagerBindingBase  {

    /**
     * Maps each view id to its slot in the array that mapBindings() fills. Slot 0 is not listed;
     * it holds the ConstraintLayout that the constructor casts and untags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.headerContainer, 1);
        sViewsWithIds.put(R.id.viewPagerTab, 2);
        sViewsWithIds.put(R.id.button_search, 3);
        sViewsWithIds.put(R.id.button_timer, 4);
        sViewsWithIds.put(R.id.button_more, 5);
        sViewsWithIds.put(R.id.viewPager, 6);
    }
    /**
     * Starts with every bit set, but this initializer runs only after super() returns, and the
     * constructor body then narrows the value to 0x1.
     */
    public long mDirtyFlags = -1L;

    public HomeHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots are slot 0 plus the six ids listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private HomeHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go to the base constructor positionally, in slot order 5, 3, 4, 1, 6, 2. Three
        // of them are ImageView, so swapping those compiles and stores the wrong view.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ConstraintLayout) bindings[1]
            , (ViewPager2) bindings[6]
            , (ViewPagerSlidingTab) bindings[2]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Lets the data binding library look up this binding from the root view.
        root.setTag(R.id.dataBinding, this);
        // Setting the single flag makes hasPendingBindings() report pending work until
        // executeBindings() clears it.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts any id and stores nothing, since this layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
        synchronized(this) {
            // Clearing the flag is the whole pass; no view is changed.
            mDirtyFlags = 0;
        }
    }
}
