package app.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

import app.binding2.SearchBindingBase;
import kotlin.jvm.internal.Intrinsics;
import com.lorrenia.fragment.SearchListFragment;

/**
 * Handles the keyboard action key on the search field.
 */
public final class SearchEditorListener implements TextView.OnEditorActionListener {
    public final SearchBindingBase binding;
    public final SearchListFragment fragment;

    public SearchEditorListener(SearchBindingBase searchBindingBase, SearchListFragment searchListFragment) {
        this.binding = searchBindingBase;
        this.fragment = searchListFragment;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        SearchBindingBase binding = this.binding;
        SearchListFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(binding, "$this_apply");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // IME search or done action
        if (i == 3 || i == 6) {
            String query = binding.searchEditText.getText().toString();
            // An empty query starts no search.
            if (!(query == null || query.length() == 0)) {
                fragment.performSearch(query);
                // Always returns false, so the event is never reported as consumed, even after a
                // search has started.
                return false;
            }
            return false;
        }
        return false;
    }
}
