/*
 * Runs a list item's stored action when its view is clicked; both kind codes behave the same.
 */
package app.player.controller;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final ListItem item;

    public ItemClickListener(ListItem item, int kind) {
        this.kind = kind;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // The item must be non-null, and its action is invoked with no arguments and its
                // result ignored.
                Intrinsics.checkNotNullParameter(item, "$item");
                item.action.invoke();
                break;
            default:
                int i = MenuItemHolder.$stable;
                Intrinsics.checkNotNullParameter(item, "$item");
                item.action.invoke();
                break;
        }
    }
}
