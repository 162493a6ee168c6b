/*
 * Abstract data-binding base for a library screen layout that keeps the library view, an image and
 * a header layout as public fields for subclasses and callers.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.lorrenia.list.YouTubeLibraryView;

public abstract class AbstractLibraryBinding extends ViewDataBinding {

    public final YouTubeLibraryView libraryView;
    public final ImageView imageView;
    public final LinearLayout headerLayout;

    /**
     * Of the two LinearLayout arguments only the second, headerLayout, is stored.
     */
    public AbstractLibraryBinding(final Object o, final View view, int n, final ImageView imageView, final LinearLayout linearLayout, final LinearLayout headerLayout, final YouTubeLibraryView libraryView) {
        super(o, view, n);
        this.imageView = imageView;
        this.headerLayout = headerLayout;
        this.libraryView = libraryView;
    }
}
