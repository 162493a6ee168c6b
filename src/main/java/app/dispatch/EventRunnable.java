/*
 * Wraps a receiver object and one argument into a Runnable so a call can be posted now and
 * performed later, with the constructor's parameter types fixing which call it is. Each
 * constructor stores a kind from 0 to 19. run() switches on that kind, casts target and argument
 * back to the types that constructor took, and passes them to a static method of the receiver's
 * class. Kind 19 does its work inline instead: it finds or builds a YouTube player view for a
 * watch-list activity, wires listeners and a draggable panel around it and turns the window
 * fullscreen, or finishes the activity when no player can be had.
 */
package app.dispatch;

import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.ExoPlayerImplInternal;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.mediacodec.AsynchronousMediaCodecCallback;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaPeriod;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.ads.ServerSideInsertedAdsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker;
import com.google.android.exoplayer2.source.rtsp.RtspClient;
import com.google.android.exoplayer2.util.NetworkTypeObserver;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.lorrenia.DraggablePanel;
import com.lorrenia.WatchListActivity;
import com.lorrenia.player.YouTubePlayRequest;
import com.lorrenia.player.YouTubePlayerView;

import app.binding2.MultiLayoutBinding;
import app.rtsp.RtspPlayer;
import app.imageutil.ViewUtilsKt;
import app.watch.EnterFullscreenAction;
import app.watch.ExitFullscreenAction;
import app.watch.FinishWatchListAction;
import app.watch.SetFullScreenFlagAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

/**
 * Runs one of several deferred actions; {@code kind} is set by the constructor used.
 */
public final class EventRunnable implements Runnable {
    /**
     * Chooses the branch in run(). The constructors set only values 0 to 19; any other value would
     * match no case, so run() would return without doing anything.
     */
    public final int kind;
    /**
     * Receiver of the deferred call, held as Object and cast back in run(). Each constructor pairs
     * its receiver type with one kind, so the cast in the matching case fits the stored object.
     */
    public final Object target;
    /**
     * Second value for the call, passed through as given. A null here reaches the static method
     * or, for kind 19, the null handling of the request.
     */
    public final Object argument;

    /**
     * Kind 0: pairs the player with a playback info update.
     */
    public EventRunnable(
            ExoPlayerImpl target, ExoPlayerImplInternal.PlaybackInfoUpdate argument) {
        this.kind = 0;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Each case returns right after its call, so one branch runs per call of run(). There is
        // no default, and all fields are final, so running the same instance again repeats the
        // same call.
        switch (this.kind) {
            // Cases 0 to 18 only cast the two fields and forward them, with the receiver passed as
            // the first parameter of a static method rather than used to call an instance method.
            case 0:
                ExoPlayerImpl.v((ExoPlayerImpl) this.target, (ExoPlayerImplInternal.PlaybackInfoUpdate) this.argument);
                return;
            case 1:
                ExoPlayerImplInternal.b((ExoPlayerImplInternal) this.target, (PlayerMessage) this.argument);
                return;
            case 2:
                AudioRendererEventListener.EventDispatcher.g((AudioRendererEventListener.EventDispatcher) this.target,
                        (String) this.argument);
                return;
            case 3:
                DefaultDrmSessionManager.PreacquiredSessionReference.b((DefaultDrmSessionManager.PreacquiredSessionReference) this.target,
                        (Format) this.argument);
                return;
            case 4:
                AsynchronousMediaCodecCallback.a((AsynchronousMediaCodecCallback) this.target, (Runnable) this.argument);
                return;
            case 5:
                DownloadHelper.c((DownloadHelper) this.target, (IOException) this.argument);
                return;
            case 6:
                DownloadHelper.f((DownloadHelper) this.target, (DownloadHelper.Callback) this.argument);
                return;
            case 7:
                DownloadService.DownloadManagerHelper.a((DownloadService.DownloadManagerHelper) this.target,
                        (DownloadService) this.argument);
                return;
            case 8:
                ProgressiveMediaPeriod.b((ProgressiveMediaPeriod) this.target, (SeekMap) this.argument);
                return;
            case 9:
                AdsMediaSource.AdPrepareListener.b((AdsMediaSource.AdPrepareListener) this.target,
                        (MediaSource.MediaPeriodId) this.argument);
                return;
            case 10:
                AdsMediaSource.ComponentListener.a((AdsMediaSource.ComponentListener) this.target, (AdPlaybackState) this.argument);
                return;
            case 11:
                ServerSideInsertedAdsMediaSource.a((ServerSideInsertedAdsMediaSource) this.target, (AdPlaybackState) this.argument);
                return;
            case 12:
                DefaultHlsPlaylistTracker.MediaPlaylistBundle.a((DefaultHlsPlaylistTracker.MediaPlaylistBundle) this.target,
                        (Uri) this.argument);
                return;
            case 13:
                RtspClient.MessageListener.a((RtspClient.MessageListener) this.target, (List) this.argument);
                return;
            case 14:
                NetworkTypeObserver.a((NetworkTypeObserver) this.target, (NetworkTypeObserver.Listener) this.argument);
                return;
            case 15:
                VideoRendererEventListener.EventDispatcher.h((VideoRendererEventListener.EventDispatcher) this.target,
                        (VideoSize) this.argument);
                return;
            case 16:
                VideoRendererEventListener.EventDispatcher.b((VideoRendererEventListener.EventDispatcher) this.target,
                        (String) this.argument);
                return;
            case 17:
                VideoRendererEventListener.EventDispatcher.c((VideoRendererEventListener.EventDispatcher) this.target,
                        (Exception) this.argument);
                return;
            case 18:
                SphericalGLSurfaceView.a((SphericalGLSurfaceView) this.target, (SurfaceTexture) this.argument);
                return;
            case 19:
                // Kind 19 adds a view and changes window flags, so it has to run on the main
                // thread, as Android requires for view changes.
                WatchListActivity activity = (WatchListActivity) this.target;
                YouTubePlayRequest request = (YouTubePlayRequest) this.argument;
                WatchListActivity.Companion companion = WatchListActivity.Companion;
                // Throws when the activity is null, before any shared state is read or changed.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Stays null unless a player view gets attached below; the check at the end
                // finishes the activity while it is still null.
                Object attached = null;
                // The shared current player is looked up first, so an existing one can be reused
                // rather than created.
                YouTubePlayerView current = YouTubePlayerView.Companion.current();
                if (current != null) {
                    // A player that shows another request is released and replaced
                    if (!Intrinsics.areEqual(current.getSession().playRequest, request)) {
                        // Example: a current player on request A with an incoming request B is
                        // released, while A with A is kept. areEqual counts two nulls as equal, so
                        // a null request keeps a player whose request is also null.
                        current.release();
                        current = null;
                    }
                }
                // Reached when no player existed or it was just released. The static factory
                // builds a new view from the activity, and when the factory is null no player is
                // made.
                if (current == null) {
                    Function1 playerViewFactory = WatchListActivity.playerViewFactory;
                    if (playerViewFactory != null) {
                        current = (YouTubePlayerView) playerViewFactory.invoke(activity);
                    }
                }
                // Attach order: set the activity's player and flags, register listeners, place the
                // view in the panel with its handlers, then hide the placeholder and go
                // fullscreen.
                if (current != null) {
                    // The factory is cleared on every attach, including when the current player
                    // was reused. A later run with no current player and no newly set factory
                    // therefore finishes the activity.
                    WatchListActivity.playerViewFactory = null;
                    // Static field, so this activity becomes the one shared across instances.
                    WatchListActivity.currentActivity = activity;
                    activity.playerView = current;
                    // A null request gives a null referrer screen rather than an exception.
                    current.setReferrerScreen(request == null ? null : request.referrer);
                    activity.playerReleased = false;
                    activity.playerAttached = true;
                    // Each re-read of playerView and binding follows Kotlin's lateinit pattern: a
                    // null field throws UninitializedPropertyAccessException naming the property
                    // instead of a NullPointerException. playerView was set from a non-null view
                    // just above.
                    YouTubePlayerView attachedView = activity.playerView;
                    if (attachedView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playerView");
                        throw null;
                    }
                    attachedView.setReferrer(activity);
                    attachedView = activity.playerView;
                    if (attachedView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playerView");
                        throw null;
                    }
                    attachedView.setScreenOrientation(1);
                    attachedView = activity.playerView;
                    if (attachedView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playerView");
                        throw null;
                    }
                    Function1<Boolean, Unit> playerListener = activity.playerListener;
                    Intrinsics.checkNotNullParameter(playerListener, "listener");
                    // The contains check keeps the listener from being registered twice. For
                    // example, a second run with the same activity and a reused player finds it
                    // already in the list and adds nothing.
                    if (!attachedView.listeners.contains(playerListener)) {
                        attachedView.listeners.add(playerListener);
                    }
                    attachedView = activity.playerView;
                    if (attachedView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("playerView");
                        throw null;
                    }
                    RtspPlayer.CompositeCallback compositeCallback = activity.compositeCallback;
                    Intrinsics.checkNotNullParameter(compositeCallback, "listener");
                    // Unlike the listener above, no membership check is made before this callback
                    // is added.
                    attachedView.playerCallback.addCallback(compositeCallback);
                    MultiLayoutBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((DraggablePanel) binding.draggablePanel).setPlayerView(current);
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((DraggablePanel) binding.draggablePanel).addView(current);
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((DraggablePanel) binding.draggablePanel).setDismissUnit(new FinishWatchListAction(activity));
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((DraggablePanel) binding.draggablePanel).setTarget(current.getWatchView());
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((DraggablePanel) binding.draggablePanel).setHideSystemWindowsCallback(
                            new EnterFullscreenAction(activity, current));
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((DraggablePanel) binding.draggablePanel).setShowSystemWindowsCallback(
                            new ExitFullscreenAction(activity, current));
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((DraggablePanel) binding.draggablePanel).setChangeOrientationCallback(
                            new SetFullScreenFlagAction(activity));
                    binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ConstraintLayout) binding.placeholderLayout).setVisibility(View.GONE);
                    // The window goes fullscreen only after the player is in place.
                    ViewUtilsKt.setFullscreen(activity.getWindow(), true);
                    // Marks the attach as done; only this assignment keeps the activity from being
                    // finished below.
                    attached = Unit.INSTANCE;
                }
                // Finishes the activity when neither a reusable player nor the factory gave a
                // view.
                if (attached == null) {
                    activity.finish();
                }
                return;
        }
    }

    /**
     * Kind 1: pairs the internal player with a message.
     */
    public EventRunnable(
            ExoPlayerImplInternal target, PlayerMessage argument) {
        this.kind = 1;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Takes a String like the video constructor at kind 16; the target's type tells them apart.
     */
    public EventRunnable(
            AudioRendererEventListener.EventDispatcher target, String argument) {
        this.kind = 2;
        this.target = target;
        this.argument = argument;
    }

    public EventRunnable(
            DefaultDrmSessionManager.PreacquiredSessionReference target, Format argument) {
        this.kind = 3;
        this.target = target;
        this.argument = argument;
    }

    public EventRunnable(
            AsynchronousMediaCodecCallback target, Runnable argument) {
        this.kind = 4;
        this.target = target;
        this.argument = argument;
    }

    /**
     * The two DownloadHelper constructors differ only in argument type. This one gets kind 6 and
     * the IOException one gets 5, so kinds follow parameter types, not declaration order. Passing
     * a bare null argument is ambiguous at compile time and needs a cast.
     */
    public EventRunnable(
            DownloadHelper target, DownloadHelper.Callback argument) {
        this.kind = 6;
        this.target = target;
        this.argument = argument;
    }

    public EventRunnable(
            DownloadHelper target, IOException argument) {
        this.kind = 5;
        this.target = target;
        this.argument = argument;
    }

    public EventRunnable(
            DownloadService.DownloadManagerHelper target, DownloadService argument) {
        this.kind = 7;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 8: pairs a progressive period with its seek map.
     */
    public EventRunnable(
            ProgressiveMediaPeriod target, SeekMap argument) {
        this.kind = 8;
        this.target = target;
        this.argument = argument;
    }

    public EventRunnable(
            AdsMediaSource.AdPrepareListener target, MediaSource.MediaPeriodId argument) {
        this.kind = 9;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kinds 10 and 11 both carry an AdPlaybackState and are told apart only by the target's type.
     */
    public EventRunnable(
            AdsMediaSource.ComponentListener target, AdPlaybackState argument) {
        this.kind = 10;
        this.target = target;
        this.argument = argument;
    }

    public EventRunnable(
            ServerSideInsertedAdsMediaSource target, AdPlaybackState argument) {
        this.kind = 11;
        this.target = target;
        this.argument = argument;
    }

    public EventRunnable(
            DefaultHlsPlaylistTracker.MediaPlaylistBundle target, Uri argument) {
        this.kind = 12;
        this.target = target;
        this.argument = argument;
    }

    /**
     * The List is raw, so its element type is not checked here and the list reaches the static
     * method as given.
     */
    public EventRunnable(
            RtspClient.MessageListener target, List argument) {
        this.kind = 13;
        this.target = target;
        this.argument = argument;
    }

    public EventRunnable(
            NetworkTypeObserver target, NetworkTypeObserver.Listener argument) {
        this.kind = 14;
        this.target = target;
        this.argument = argument;
    }

    public EventRunnable(
            VideoRendererEventListener.EventDispatcher target, VideoSize argument) {
        this.kind = 15;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Three constructors take a video event dispatcher. The argument's static type picks 17 for
     * Exception, 16 for String and 15 for VideoSize, and a bare null would be ambiguous among
     * them.
     */
    public EventRunnable(
            VideoRendererEventListener.EventDispatcher target, Exception argument) {
        this.kind = 17;
        this.target = target;
        this.argument = argument;
    }

    public EventRunnable(
            VideoRendererEventListener.EventDispatcher target, String argument) {
        this.kind = 16;
        this.target = target;
        this.argument = argument;
    }

    public EventRunnable(
            SphericalGLSurfaceView target, SurfaceTexture argument) {
        this.kind = 18;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 19: the request may be null; run() allows for that when setting the referrer screen and
     * comparing it with the current player's request.
     */
    public EventRunnable(
            WatchListActivity target, YouTubePlayRequest argument) {
        this.kind = 19;
        this.target = target;
        this.argument = argument;
    }
}
