/*
 * Holds the views of the video player screen, so player code can reach them through final fields
 * instead of looking them up. A subclass resolves the views from the inflated layout and passes
 * them to the constructor, which copies them one by one. There are no variables, setters or
 * inflate helper here, so the class carries view references only. Each field is assigned once in
 * the constructor and cannot change afterwards.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.lorrenia.player.AutoPlayNoticeLayer;
import com.lorrenia.widget.WrapperTouchSlop;
import com.lorrenia.widget.recyclerview.AdvancedRecyclerView;

public abstract class VideoPlayerBindingBase extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final ImageView audioButton;
    @NonNull
    public final ConstraintLayout autoPlayNoticeContainer;
    @NonNull
    public final AutoPlayNoticeLayer autoPlayNoticeLayer;
    @NonNull
    public final ConstraintLayout bottomControllerContainer;
    @NonNull
    public final ConstraintLayout centerPlayControllerContainer;
    /**
     * A ConstraintLayout Group applies visibility and elevation to every view it references. The
     * three Group fields, centerPlayControllerGroup, headerControllerGroup and
     * footerControllerGroup, each switch a set of controls together.
     */
    @NonNull
    public final Group centerPlayControllerGroup;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final ConstraintLayout controlsContainer;
    @NonNull
    public final TextView currentVideoDuration;
    @NonNull
    public final TextView currentVideoTime;
    @NonNull
    public final ConstraintLayout errorContainer;
    @NonNull
    public final TextView errorMessage2;
    @NonNull
    public final TextView errorYouTubeButton;
    @NonNull
    public final ConstraintLayout fastBackwardContainer;
    /**
     * fastBackwardSeconds is a TextView, so any seconds value has to be turned into text before it
     * is shown.
     */
    @NonNull
    public final TextView fastBackwardSeconds;
    @NonNull
    public final ConstraintLayout fastForwardContainer;
    /**
     * Like fastBackwardSeconds, this is a TextView, so it takes text rather than a number.
     */
    @NonNull
    public final TextView fastForwardSeconds;
    @NonNull
    public final ConstraintLayout fastSeekContainer;
    @NonNull
    public final Group footerControllerGroup;
    @NonNull
    public final ImageView fullscreenButton;
    @NonNull
    public final ConstraintLayout headerContainer;
    @NonNull
    public final Group headerControllerGroup;
    @NonNull
    public final ConstraintLayout liveContainer;
    @NonNull
    public final ImageView liveDot;
    /**
     * lockButton is an ImageView, while unlockButton below is a ConstraintLayout, so code that
     * handles both alike can only use methods from View.
     */
    @NonNull
    public final ImageView lockButton;
    @NonNull
    public final ImageView menuButton;
    @NonNull
    public final AdvancedRecyclerView nextVideosRecyclerView;
    @NonNull
    public final WrapperTouchSlop nextVideosWrapperTouchSlop;
    @NonNull
    public final ImageView openInBrowserButton;
    @NonNull
    public final ConstraintLayout panelConstraintLayout;
    @NonNull
    public final ConstraintLayout pinchGuideContainer;
    @NonNull
    public final ImageView pinchTutorial1;
    @NonNull
    public final ImageView pinchTutorial2;
    @NonNull
    public final ImageView pipZoomInOutButton;
    @NonNull
    public final ImageView playBackwardButton;
    @NonNull
    public final ImageView playForwardButton;
    @NonNull
    public final ImageView playPauseButton;
    /**
     * progress is a ProgressBar kept apart from seekBar, so showing or hiding one does not affect
     * the other.
     */
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TextView scaleGuideText;
    @NonNull
    public final ConstraintLayout scaleMessageContainer;
    @NonNull
    public final AppCompatSeekBar seekBar;
    @NonNull
    public final ConstraintLayout seekBarContainer;
    /**
     * unlockButton is a layout container rather than an image, so setting an image resource does
     * not apply to it.
     */
    @NonNull
    public final ConstraintLayout unlockButton;
    @NonNull
    public final ImageView videoThumbnailBackground;
    @NonNull
    public final TextView videoTitle;
    /**
     * youTubeButton is an ImageView, and errorYouTubeButton is a separate TextView, so each needs
     * its own handling.
     */
    @NonNull
    public final ImageView youTubeButton;

    // errorMessage1, forwardImage, lockIcon and rewindImage are passed in but not kept as fields
    public VideoPlayerBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        @NonNull ImageView audioButton, @NonNull ConstraintLayout autoPlayNoticeContainer,
        @NonNull AutoPlayNoticeLayer autoPlayNoticeLayer,
        @NonNull ConstraintLayout bottomControllerContainer,
        @NonNull ConstraintLayout centerPlayControllerContainer,
        @NonNull Group centerPlayControllerGroup, @NonNull ImageView closeButton,
        @NonNull ConstraintLayout controlsContainer, @NonNull TextView currentVideoDuration,
        @NonNull TextView currentVideoTime, @NonNull ConstraintLayout errorContainer,
        @NonNull TextView errorMessage1, @NonNull TextView errorMessage2,
        @NonNull TextView errorYouTubeButton, @NonNull ConstraintLayout fastBackwardContainer,
        @NonNull TextView fastBackwardSeconds, @NonNull ConstraintLayout fastForwardContainer,
        @NonNull TextView fastForwardSeconds, @NonNull ConstraintLayout fastSeekContainer,
        @NonNull Group footerControllerGroup, @NonNull ImageView forwardImage,
        @NonNull ImageView fullscreenButton, @NonNull ConstraintLayout headerContainer,
        @NonNull Group headerControllerGroup, @NonNull ConstraintLayout liveContainer,
        @NonNull ImageView liveDot, @NonNull ImageView lockButton,
        @NonNull ImageView lockIcon, @NonNull ImageView menuButton,
        @NonNull AdvancedRecyclerView nextVideosRecyclerView,
        @NonNull WrapperTouchSlop nextVideosWrapperTouchSlop,
        @NonNull ImageView openInBrowserButton, @NonNull ConstraintLayout panelConstraintLayout,
        @NonNull ConstraintLayout pinchGuideContainer, @NonNull ImageView pinchTutorial1,
        @NonNull ImageView pinchTutorial2, @NonNull ImageView pipZoomInOutButton,
        @NonNull ImageView playBackwardButton, @NonNull ImageView playForwardButton,
        @NonNull ImageView playPauseButton, @NonNull ProgressBar progress,
        @NonNull ImageView rewindImage, @NonNull TextView scaleGuideText,
        @NonNull ConstraintLayout scaleMessageContainer, @NonNull AppCompatSeekBar seekBar,
        @NonNull ConstraintLayout seekBarContainer, @NonNull ConstraintLayout unlockButton,
        @NonNull ImageView videoThumbnailBackground, @NonNull TextView videoTitle,
        @NonNull ImageView youTubeButton) {
        // Parameters come in alphabetical order of view name, and VideoPlayerBindingImpl has to
        // pass its slots in that same order. Eighteen of the fifty parameters are ImageViews, so
        // swapping two of them still compiles and silently stores the wrong view in a field.
        super(_bindingComponent, _root, _localFieldCount);
        this.audioButton = audioButton;
        this.autoPlayNoticeContainer = autoPlayNoticeContainer;
        this.autoPlayNoticeLayer = autoPlayNoticeLayer;
        this.bottomControllerContainer = bottomControllerContainer;
        this.centerPlayControllerContainer = centerPlayControllerContainer;
        this.centerPlayControllerGroup = centerPlayControllerGroup;
        this.closeButton = closeButton;
        this.controlsContainer = controlsContainer;
        this.currentVideoDuration = currentVideoDuration;
        this.currentVideoTime = currentVideoTime;
        this.errorContainer = errorContainer;
        this.errorMessage2 = errorMessage2;
        this.errorYouTubeButton = errorYouTubeButton;
        this.fastBackwardContainer = fastBackwardContainer;
        this.fastBackwardSeconds = fastBackwardSeconds;
        this.fastForwardContainer = fastForwardContainer;
        this.fastForwardSeconds = fastForwardSeconds;
        this.fastSeekContainer = fastSeekContainer;
        this.footerControllerGroup = footerControllerGroup;
        this.fullscreenButton = fullscreenButton;
        this.headerContainer = headerContainer;
        this.headerControllerGroup = headerControllerGroup;
        this.liveContainer = liveContainer;
        this.liveDot = liveDot;
        this.lockButton = lockButton;
        this.menuButton = menuButton;
        this.nextVideosRecyclerView = nextVideosRecyclerView;
        this.nextVideosWrapperTouchSlop = nextVideosWrapperTouchSlop;
        this.openInBrowserButton = openInBrowserButton;
        this.panelConstraintLayout = panelConstraintLayout;
        this.pinchGuideContainer = pinchGuideContainer;
        this.pinchTutorial1 = pinchTutorial1;
        this.pinchTutorial2 = pinchTutorial2;
        this.pipZoomInOutButton = pipZoomInOutButton;
        this.playBackwardButton = playBackwardButton;
        this.playForwardButton = playForwardButton;
        this.playPauseButton = playPauseButton;
        this.progress = progress;
        this.scaleGuideText = scaleGuideText;
        this.scaleMessageContainer = scaleMessageContainer;
        this.seekBar = seekBar;
        this.seekBarContainer = seekBarContainer;
        this.unlockButton = unlockButton;
        this.videoThumbnailBackground = videoThumbnailBackground;
        this.videoTitle = videoTitle;
        // Once this last assignment runs, all forty-six fields are set. The views are not touched
        // any further here.
        this.youTubeButton = youTubeButton;
    }

}
