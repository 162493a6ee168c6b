/*
 * Wraps a layout whose root is a single ImageView: bind casts the root and stores it in both image
 * fields, and getRoot returns firstImage.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ImagePairBinding implements ViewBinding {
    public final ImageView firstImage;
    public final ImageView secondImage;

    public ImagePairBinding(ImageView firstImage, ImageView secondImage) {
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

    @Override
    public View getRoot() {
        return firstImage;
    }

    /**
     * The layout's root is the image itself, so it fills both fields.
     */
    @NonNull
    public static ImagePairBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the root view is not an ImageView.
        ImageView image = (ImageView) rootView;
        return new ImagePairBinding(image, image);
    }
}
