/*
 * Fills one row of the query_resolver_holder layout from a QueryResolver and a selected flag. The
 * app name goes to titleText. The icon is loaded into the thumbnail with Glide, center-cropped
 * with rounded corners. The title colour follows the selected state. setItem and setSelected each
 * store a value, raise their own flag and request a rebind. executeBindings then takes and clears
 * the flags under the lock and updates only the views whose inputs changed.
 */
package app.binding2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lorrenia.R;
import share.QueryResolver;

/**
 * Flags: 0x1 for item, 0x2 for selected and 0x4 for a full rebind. executeBindings() also sets 0x8
 * or 0x10 in its local copy to record the colour branch.
 */
public class ItemBindingImpl extends ItemBindingBase  {

    /**
     * Starts at -1, but the constructor replaces it with the full-rebind flag 0x4 before the first
     * pass.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final TextView titleText;

    public ItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With a null id table, every slot is filled from binding tags in the layout: root,
        // thumbnail and title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }
    private ItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            );
        this.thumbnail.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // 0x4 on its own passes both the 0x5 and the 0x6 tests, so the first pass binds the
            // text, the icon and the colour.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        QueryResolver item = this.item;
        String channel = null;
        Boolean cSelected = this.selected;
        boolean boxSelected = false;
        int colorGray250 = 0;
        Drawable itemImage = null;

        // 0x6 matches a selected change (0x2) or a full rebind (0x4). A null selected unboxes to
        // false.
        if ((dirtyFlags & 0x6L) != 0) {



                // read ViewDataBinding.safeUnbox(selected)
                boxSelected = ViewDataBinding.safeUnbox(cSelected);
            if((dirtyFlags & 0x6L) != 0) {
                if(boxSelected) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read ViewDataBinding.safeUnbox(selected) ? @color/tube_gray_250 : @color/share_sheet_app_name_text_color
                colorGray250 = boxSelected ? ViewDataBinding.getColorFromResource(titleText, R.color.tube_gray_250) : ViewDataBinding.getColorFromResource(titleText, R.color.share_sheet_app_name_text_color);
        }
        // 0x5 matches an item change (0x1) or a full rebind (0x4). With a null item, channel and
        // itemImage stay null.
        if ((dirtyFlags & 0x5L) != 0) {



            if (item != null) {
                channel = item.appName;
                itemImage = item.icon;
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // A selection change alone (0x2) skips this block, so toggling selection does not
            // reload the image. The icon is cropped to fill and its corners are rounded with a
            // 16-pixel radius.
            ImageView thumbnail = this.thumbnail;
            // load the icon into the thumbnail
            ((RequestBuilder) Glide.with(thumbnail).load(itemImage).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(16)))).into(thumbnail);
            // A null item empties the title.
            TextViewBindingAdapter.setText(titleText, channel);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The colour comes from the branch above: tube_gray_250 when selected is true, and
            // share_sheet_app_name_text_color when it is false or null.
            this.titleText.setTextColor(colorGray250);
        }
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
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, but 0x4 already covers both the item block and the
            // selected block.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 goes to setItem and id 2 goes to setSelected. A value of the wrong type throws in
        // the cast. Any other id returns false and changes nothing.
        if (3 == variableId) {
            setItem((QueryResolver) variable);
        }
        else if (2 == variableId) {
            setSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable QueryResolver Item) {
        // The field is assigned before its flag is raised, so the pass started by requestRebind()
        // reads the new value.
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }
    @Override
    public void setSelected(@Nullable Boolean Selected) {
            // There is no equality check, so setting the same value again still raises 0x2 and
            // rebinds.
            this.selected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, because the base was given a local field count of
        // zero.
        return false;
    }

}
