/*
 * Handles two controller buttons chosen by kind: 0 turns lock mode on and logs an analytics event
 * carrying the login state, and any other code switches the picture-in-picture state. When already
 * in PIP it either starts the watch list activity with the current play request or calls
 * launchPip, depending on the OS level and a preference; otherwise it asks the running watch list
 * activity to leave to PIP. Both toggle paths then reset header and footer margins for the current
 * mode and orientation and animate the controls.
 */
package app.player.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.R;
import com.lorrenia.WatchListActivity;
import com.lorrenia.player.YouTubeFullscreenActivity;
import com.lorrenia.player.YouTubePlayRequest;
import com.lorrenia.player.YouTubePlayerView;

import analytics.Analytics;
import analytics.AnalyticsEvent;
import app.imageutil.ViewUtilsKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import settings.ArrayUtils;
import app.imageutil.AppPreferences;

public final class PlayerControlClickListener implements View.OnClickListener {
    /**
     * 0 selects the lock button behaviour; every other value selects the PIP toggle.
     */
    public final int kind;
    public final PlayerControllerView playerControllerView;
    public final Context context;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Holds the footer's margin params; stays null when the footer uses another params type,
        // which skips the margin update below.
        ViewGroup.MarginLayoutParams layoutParams = null;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(playerControllerView, "this$0");
                Intrinsics.checkNotNullParameter(context, "$context");
                playerControllerView.getPlayerView().setLockModeState(true);
                Analytics analyticsInstance = Analytics.INSTANCE;
                // The login flag is read from preferences and turned into the event's loginYn
                // value by toYn.
                boolean isLoggedIn = AppPreferences.getInstance(context).isYoutubeLogin();
                Analytics.logEvent(Analytics.createEvent(AnalyticsEvent.SCREEN_LOCK_CLICK,
                        new Pair[]{new Pair<>("loginYn", ArrayUtils.toYn(isLoggedIn))}));
                break;
            default:
                Intrinsics.checkNotNullParameter(playerControllerView, "this$0");
                Intrinsics.checkNotNullParameter(context, "$context");
                // True means the controller is currently shown in PIP, so this click leaves it.
                boolean isPipMode = playerControllerView.isPipMode();
                if (isPipMode) {
                    YouTubePlayerView fullscreenPlayerView = YouTubeFullscreenActivity.Companion.exitToPlayer();
                    // exitToPlayer may return null, in which case the controller's own player view
                    // is used.
                    YouTubePlayerView playerView = fullscreenPlayerView == null ? playerControllerView.getPlayerView() : fullscreenPlayerView;
                    // Below Android O the platform offers no PIP mode, so old devices and users
                    // with PIP turned off take the intent path; the else branch needs both a new
                    // enough OS and the preference on.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !AppPreferences.getInstance(context).isPipEnabled()) {
                        WatchListActivity.Companion companion = WatchListActivity.Companion;
                        Context referrer = playerView.getReferrer();
                        Intrinsics.checkNotNullExpressionValue(referrer, "playerView.referrer");
                        YouTubePlayRequest request = playerView.getSession().playRequest;
                        // The session must carry a play request; a null one fails here before
                        // anything is launched.
                        Intrinsics.checkNotNull(request);
                        companion.launchMain(referrer);
                        Context applicationContext = referrer.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
                        // NEW_TASK is needed because the intent is started from the application
                        // context, which is not an activity.
                        Intent intent = new Intent(referrer, WatchListActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("request", request);
                        // Keep WatchListActivity out of recents and history when PIP is enabled
                        if (AppPreferences.getInstance(referrer).isPipEnabled()) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_HISTORY);
                        }
                        Intrinsics.checkNotNullExpressionValue(intent,
                                "Intent(context, WatchListActivity::class.java)\n                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)\n                    .putExtra(\"request\", request).apply {\n                        // PIP \uac00 \uac00\ub2a5\ud55c \uc0c1\ud0dc\uc778 \uacbd\uc6b0, WatchListActivity \ub97c \ucd5c\uadfc \uc571 \ud654\uba74 \ubbf8\ub178\ucd9c \ucc98\ub9ac\ud558\uace0, \ud788\uc2a4\ud1a0\ub9ac\uc5d0 \ub0a8\uae30\uc9c0 \uc54a\uc74c\n                        if (context.prefProvider.isPipEnabled) {\n                            addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_NO_HISTORY)\n                        }\n                    }");
                        ViewUtilsKt.startActivityWithWaitToast(applicationContext, intent);
                        // Zero animation resources suppress the transition when the referrer is an
                        // activity.
                        if (referrer instanceof Activity) {
                            ((Activity) referrer).overridePendingTransition(0, 0);
                        }
                    } else {
                        WatchListActivity.Companion companion = WatchListActivity.Companion;
                        Context referrer = playerView.getReferrer();
                        Intrinsics.checkNotNullExpressionValue(referrer, "playerView.referrer");
                        YouTubePlayRequest request = playerView.getSession().playRequest;
                        Intrinsics.checkNotNull(request);
                        // PIP-capable path: the player view is passed through a PlayerViewProvider
                        // along with the request and false.
                        companion.launchPip(referrer, request, false, new PlayerViewProvider(playerView));
                    }
                } else {
                    // Switches the button icon to its popup state before asking for PIP.
                    playerControllerView.binding.openInBrowserButton.setImageResource(R.drawable.ico_popup_on_48_w);
                    WatchListActivity.Companion companion = WatchListActivity.Companion;
                    // The watch list activity is read from a static instance field; when none
                    // exists no PIP transition is requested.
                    WatchListActivity activity = WatchListActivity.instance;
                    if (activity != null) {
                        activity.leaveToPip();
                    }
                }
                ViewGroup.LayoutParams headerLayoutParams = playerControllerView.binding.headerContainer.getLayoutParams();
                // Margins can only be set on MarginLayoutParams; a header with any other params
                // type skips the whole adjustment.
                ViewGroup.MarginLayoutParams headerParams = headerLayoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) headerLayoutParams : null;
                if (headerParams != null) {
                    ViewGroup.LayoutParams footerLayoutParams = playerControllerView.binding.bottomControllerContainer.getLayoutParams();
                    if (footerLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                        layoutParams = (ViewGroup.MarginLayoutParams) footerLayoutParams;
                    }
                    if (layoutParams != null) {
                        // PIP mode is read again here rather than reusing isPipMode, and it takes
                        // precedence over orientation.
                        if (playerControllerView.isPipMode()) {
                            // getDimension returns pixels as a float and the cast truncates, so
                            // 12.75 px becomes a 12 px margin.
                            headerParams.topMargin = (int) playerControllerView.getContext().getResources().getDimension(R.dimen.player_header_margin_top_pip);
                            layoutParams.bottomMargin = (int) playerControllerView.getContext().getResources().getDimension(R.dimen.player_footer_margin_bottom_pip);
                        } else if (playerControllerView.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                            headerParams.topMargin = (int) playerControllerView.getContext().getResources().getDimension(R.dimen.player_header_margin_top_portrait);
                            layoutParams.bottomMargin = (int) playerControllerView.getContext().getResources().getDimension(R.dimen.player_footer_margin_bottom_portrait);
                        } else if (playerControllerView.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                            headerParams.topMargin = (int) playerControllerView.getContext().getResources().getDimension(R.dimen.player_header_margin_top_landscape);
                            layoutParams.bottomMargin = (int) playerControllerView.getContext().getResources().getDimension(R.dimen.player_footer_margin_bottom_landscape);
                        }
                        // Reapplying the params requests a new layout with the edited margins; an
                        // orientation that is neither portrait nor landscape leaves the old
                        // margins in place.
                        playerControllerView.binding.headerContainer.setLayoutParams(headerParams);
                        playerControllerView.binding.bottomControllerContainer.setLayoutParams(layoutParams);
                    }
                }
                // Runs for both PIP outcomes, passing true and no callback.
                playerControllerView.animateControls(true, null);
                break;
        }
    }

    /**
     * The context supplies preferences for the login and PIP checks; the intent path uses the
     * player view's referrer instead.
     */
    public PlayerControlClickListener(PlayerControllerView playerControllerView, Context context, int kind) {
        this.kind = kind;
        this.playerControllerView = playerControllerView;
        this.context = context;
    }
}
