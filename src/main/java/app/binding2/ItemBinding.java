/*
 * Binds a WatchListItem to a list row and reports clicks on the row. setItem and setItems store
 * the value, OR a bit into dirtyFlags (0x1 for the item, 0x2 for the callback) and request a
 * rebind; executeBindings then pushes author, headline and thumbnail into the title, subtitle and
 * icon. Bit 0x4 marks a full rebind at construction or invalidateAll, and only then is the shared
 * click listener attached to the container. A click runs onClick, which passes the current item to
 * the current callback.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrenia.R;

import app.binding.ItemSelectionCallback;
import app.callback.ClickListenerImpl;
import app.channels.WatchListItem;
import app.imageutil.ImageLoader;

public class ItemBinding extends ListBindingBase2 implements ClickListenerImpl.ClickHandler {

    /**
     * Created once in the constructor and reused on every full rebind.
     */
    public final View.OnClickListener clickListener;
    public long dirtyFlags;

    public ItemBinding(final DataBindingComponent dataBindingComponent, final View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, null));
    }

    private ItemBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] o) {
        super(dataBindingComponent, view, 0, (TextView)o[3], (TextView)o[2], (ConstraintLayout)o[0], (ImageView)o[1]);
        this.dirtyFlags = -1L;
        (this.titleText).setTag((Object)null);
        (this.subtitleText).setTag((Object)null);
        (this.container).setTag((Object)null);
        (this.iconView).setTag((Object)null);
        view.setTag(R.id.dataBinding, (Object)this);
        // Created before the rebind request, so it already exists when executeBindings first
        // attaches it.
        this.clickListener = (View.OnClickListener)new ClickListenerImpl((ClickListenerImpl.ClickHandler)this, 1);
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public final void onClick(final int n, final View view) {
        // Reads item and items at click time, so a callback set after the last rebind is still
        // used; a null callback drops the click, while a null item is passed on to onSelect.
        final WatchListItem item = this.item;
        final ItemSelectionCallback<WatchListItem> items = this.items;
        final int isValid = ((items != null) ? 1 : 0);
        if (isValid != 0) {
            items.onSelect(item);
        }
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final WatchListItem item = this.item;
        // 0x5 combines the item bit 0x1 and the full-rebind bit 0x4. Example: setItem leaves flags
        // 0x1, and 0x1 & 0x5 = 0x1, so the row is redrawn; setItems leaves 0x2, and 0x2 & 0x5 = 0,
        // so nothing is redrawn.
        final long n3 = dirtyFlags & 0x5L;
        String subtitle = null;
        String author = null;
        String imageSource = null;
        if (n3 != 0L && item != null) {
            author = item.author;
            imageSource = item.thumbnail;
            subtitle = item.headline;
        }
        // With a null item all three values stay null and are still pushed, clearing the texts and
        // passing null to ImageLoader.
        if (n3 != 0L) {
            TextViewBindingAdapter.setText(this.titleText, author);
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
            final ImageView iconView = this.iconView;
            ImageLoader.loadImage(iconView, imageSource);
        }
        // setItem and setItems never set 0x4, so the listener is attached only on the first pass
        // and after invalidateAll.
        if ((dirtyFlags & 0x4L) != 0x0L) {
            this.container.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        final boolean b = true;
        // Ids 3 and 4 match the ids the setters pass to notifyPropertyChanged; any other id
        // returns false.
        if (3 == n) {
            this.setItem((WatchListItem)o);
        }
        else if (4 == n) {
            this.setItems((ItemSelectionCallback<WatchListItem>)o);
        }
        else {
            return false;
        }
        return b;
    }

    @Override
    public void setItem(final WatchListItem item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(3);
        this.requestRebind();
    }

    @Override
    public void setItems(final ItemSelectionCallback<WatchListItem> items) {
        this.items = items;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(4);
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-rebind bit, which also falls inside the 0x5 mask, so texts, image and
            // listener are all rebound.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }
}
