/*
 * Holds the landing screen's root ConstraintLayout with its web view, close button and three
 * containers. All of them come from a caller that found the views. getRoot returns the root.
 */
package app.binding2;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorrenia.landing.LandingWebView;

/**
 * View binding of the landing web view screen. LandingWebViewActivity looks the views up itself.
 */
public final class ActivityLandingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final LinearLayout closeContainer;
    @NonNull
    public final LandingWebView landingWebView;
    @NonNull
    public final RelativeLayout popupContainer;
    @NonNull
    public final RelativeLayout webViewContainer;

    /**
     * Each view is stored as given, with no lookup or null check, so the caller must find each one
     * first.
     */
    public ActivityLandingBinding(ConstraintLayout rootView, ImageView closeButton, LinearLayout closeContainer, LandingWebView landingWebView, RelativeLayout popupContainer, RelativeLayout webViewContainer) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.closeContainer = closeContainer;
        this.landingWebView = landingWebView;
        this.popupContainer = popupContainer;
        this.webViewContainer = webViewContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
