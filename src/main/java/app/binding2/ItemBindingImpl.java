package app.binding2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lorrenia.R;
import share.QueryResolver;

/**
 * Flags: 0x1 for item, 0x2 for selected and 0x4 for a full rebind. e() also sets 0x8 or 0x10 in
 * its local copy to record the colour branch.
 */
public class ItemBindingImpl extends ItemBindingBase  {

    public long mDirtyFlags = -1L;
    @NonNull
    public final TextView titleText;

    public ItemBindingImpl(@Nullable u0.e_2 bindingComponent, @NonNull View root) {
        // No id map is passed. The count of 3 covers root slot 0, the thumbnail at 1 and the title
        // at 2.
        this(bindingComponent, root, ViewDataBinding.o(bindingComponent, root, 3, null, null));
    }
    private ItemBindingImpl(u0.e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            );
        this.thumbnail.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // 0x4 falls inside both the 0x6 and 0x5 masks, so the first pass binds the colour, the
            // icon and the title.
            mDirtyFlags = 0x4L;
        }
        s();
    }

    @Override
    public void e() {
        long dirtyFlags = 0;
        // Copy, then clear under the lock, so a setter called during binding is kept for the next
        // pass.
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

        // 0x6 means selected changed or a full rebind. Selected rows use tube_gray_250, and all
        // others use share_sheet_app_name_text_color.
        if ((dirtyFlags & 0x6L) != 0) {



                // read ViewDataBinding.t(selected)
                boxSelected = ViewDataBinding.t(cSelected);
            if((dirtyFlags & 0x6L) != 0) {
                if(boxSelected) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read ViewDataBinding.t(selected) ? @color/tube_gray_250 : @color/share_sheet_app_name_text_color
                colorGray250 = boxSelected ? ViewDataBinding.i(titleText, R.color.tube_gray_250) : ViewDataBinding.i(titleText, R.color.share_sheet_app_name_text_color);
        }
        // 0x5 means item changed or a full rebind. A null item leaves the name and icon null, and
        // both are still applied to the views.
        if ((dirtyFlags & 0x5L) != 0) {



            if (item != null) {
                channel = item.appName;
                itemImage = item.icon;
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ImageView thumbnail = this.thumbnail;
            // load the icon into the thumbnail
            ((h3.g_2) h3.c_2.f(thumbnail).p(itemImage).z(new k3.c_2<>(new u3.h_2(), new u3.u_2(16)))).I(thumbnail);
            v0.b_2.a(titleText, channel);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.titleText.setTextColor(colorGray250);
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
            mDirtyFlags = 0x4L;
        }
        s();
    }

    @Override
    public boolean v(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            // Id 3 is the item and id 2 is the selected state. Both go through the setters so
            // their flags are raised.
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
        // The field is assigned before its flag is raised, so the pass started by s() reads the
        // new value.
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        c(3);
        s();
    }
    @Override
    public void setSelected(@Nullable Boolean Selected) {
            // Same order as setItem, but with bit 0x2 and variable id 2.
            this.selected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        c(2);
        s();
    }
    @Override
    public boolean p(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
