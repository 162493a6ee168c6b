/*
 * Stores six of the seven views of a search layout for callers to use. The searchBottom argument
 * is accepted but not kept.
 */
package app.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lorrenia.list.YouTubeAutoCompleteView;
import com.lorrenia.list.YouTubeSearchView;
import com.lorrenia.widget.recyclerview.AdvancedRecyclerView;

public abstract class SearchBindingBase extends ViewDataBinding  {

    // views
    public final AdvancedRecyclerView autocompleteListView;
    public final YouTubeAutoCompleteView autocompleteView;
    /**
     * The cancel control is an ImageView and the close control a TextView, so code using these
     * fields must match those types.
     */
    public final ImageView searchCancelButton;
    public final TextView searchCloseButton;
    public final EditText searchEditText;
    public final YouTubeSearchView searchView;

    /**
     * The arguments are positional; a plain View is accepted for searchBottom, and it is not
     * stored.
     */
    public SearchBindingBase(Object bindingComponent, View root, int localFieldCount
        , AdvancedRecyclerView autocompleteListView
        , YouTubeAutoCompleteView autocompleteView
        , View searchBottom
        , ImageView searchCancelButton
        , TextView searchCloseButton
        , EditText searchEditText
        , YouTubeSearchView searchView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.autocompleteListView = autocompleteListView;
        this.autocompleteView = autocompleteView;
        this.searchCancelButton = searchCancelButton;
        this.searchCloseButton = searchCloseButton;
        this.searchEditText = searchEditText;
        this.searchView = searchView;
    }
}
