package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;

import com.lorrenia.LoginActivity;
import com.lorrenia.fragment.SearchListFragment;
import com.lorrenia.list.YouTubeChannelListView;
import com.lorrenia.list.YouTubeListView;
import com.lorrenia.list.YouTubeSearchView;
import com.lorrenia.list.YouTubeWatchView;
import com.lorrenia.player.YouTubePlayRequest;
import com.lorrenia.player.YouTubePlayerView;

import app.channels.ForwardVideoLambda;
import app.binding.EventBus;
import app.binding2.SearchBindingBase;
import app.events.ShareEvent;
import app.imageutil.ViewUtilsKt;
import analytics.ScreenType;
import app.imageutil.AppPreferences;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;

/**
 * Runs one of the app's own deferred actions; {@code kind} is set by the constructor used.
 */
public final class AppEventRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    @Override
    public final void run() {
        switch (this.kind) {
            case 20:
                SearchBindingBase findViewById = (SearchBindingBase) this.target;
                SearchListFragment searchListFragment = (SearchListFragment) this.argument;
                Intrinsics.checkNotNullParameter(findViewById, "$this_apply");
                Intrinsics.checkNotNullParameter(searchListFragment, "this$0");
                Object systemService;
                // Focus is requested even when the fragment has no context, in which case no
                // keyboard is shown. Any Throwable from these calls is swallowed, so a failure
                // only leaves the keyboard hidden.
                try {
                    findViewById.searchEditText.requestFocus();
                    Context fragmentContext = searchListFragment.getContext();
                    if (fragmentContext == null) {
                        systemService = null;
                    } else {
                        systemService = fragmentContext.getSystemService("input_method");
                    }
                    // A service that is not an InputMethodManager is treated like a missing one.
                    InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(findViewById.searchEditText, 0);
                    }
                    return;
                } catch (Throwable unused) {
                    return;
                }
            case 21:
                YouTubeChannelListView youTubeChannelListView = (YouTubeChannelListView) this.target;
                String channelUrl = (String) this.argument;
                Intrinsics.checkNotNullParameter(youTubeChannelListView, "this$0");
                Intrinsics.checkNotNullParameter(channelUrl, "$url");
                // Without a click handler the URL is dropped.
                Function1<String, Unit> onChannelClick = youTubeChannelListView.getOnChannelClick();
                if (onChannelClick != null) {
                    onChannelClick.invoke(channelUrl);
                    return;
                }
                return;
            case 22:
                YouTubeListView youTubeListView = (YouTubeListView) this.target;
                // The page URL may be null. The tab checks above still apply, but the load and
                // sign-in tests below both fail for null.
                String pageUrl = (String) this.argument;
                Intrinsics.checkNotNullParameter(youTubeListView, "this$0");
                // On the history tab the adapter first gets an empty list, so old rows are cleared
                // before the load checks run.
                if (youTubeListView.getTab() == YouTubeListView.ListTab.HISTORY) {
                    Function1 adapter = youTubeListView.getAdapter();
                    if (adapter != null) {
                        adapter.invoke(new ArrayList<>());
                    }
                }
                YouTubeListView.ListTab tab = youTubeListView.getTab();
                YouTubeListView.ListTab subscriptions = YouTubeListView.ListTab.SUBSCRIPTIONS;
                if (tab == subscriptions) {
                    Context listContext = youTubeListView.getContext();
                    Intrinsics.checkNotNullExpressionValue(listContext, "context");
                    // On the subscriptions tab without a stored login, the login container is
                    // raised and the method stops here. No script is injected and the login state
                    // is left untouched.
                    if (!AppPreferences.getInstance(listContext).isYoutubeLogin()) {
                        View loginView = youTubeListView.getLoginContainer();
                        if (loginView == null) {
                            return;
                        }
                        loginView.setElevation(1.0f);
                        return;
                    }
                }
                boolean pageLoaded;
                // A page counts as loaded when its URL begins with the view's current URL,
                // compared case-sensitively. A null current URL becomes the empty prefix, so any
                // non-null page URL then counts as loaded. A null page URL never does.
                if (pageUrl != null) {
                    String currentUrl = youTubeListView.getCurrentUrl();
                    pageLoaded = StringsKt.startsWith(pageUrl, currentUrl != null ? currentUrl : "", false);
                } else {
                    pageLoaded = false;
                }
                if (pageLoaded) {
                    View loadedLoginView = youTubeListView.getLoginContainer();
                    if (loadedLoginView != null) {
                        loadedLoginView.setElevation(0.0f);
                    }
                    // The history feed page only lifts the list view. None of the query scripts
                    // are injected for it.
                    if (StringsKt.startsWith(pageUrl, "https://m.youtube.com/feed/history", false)) {
                        youTubeListView.setElevation(1.0f);
                    } else {
                        if (youTubeListView.getTab() == subscriptions) {
                            // Extra poller for the subscriptions tab. Every 100 ms it collects the
                            // data of each subscribed-channel avatar element into an index-keyed
                            // object and passes it as JSON to the page bridge.
                            youTubeListView.loadUrl(
                                    "javascript:new function() {\n    try { clearTimeout(subscribedChannelQueryInterval); } catch (e) {}\n    var subscribedChannelQueryInterval = setInterval(function() {\n        try {\n            var bridgeDataArray = {};\n            document.querySelectorAll('ytm-channel-list-sub-menu-avatar-renderer').forEach(function(item,idx){\n                bridgeDataArray[idx] = {'data':item.data};\n            });\n            var queryResult = JSON.stringify(bridgeDataArray);\n            YouTubeListBridge.onSubscribedChannelsQueryResult(queryResult);\n        } catch (e) {console.error(e);}\n    }, 100);\n}");
                        }
                        // Main poller, injected for every loaded page except the history feed.
                        // Every 100 ms it sends the data of all section and video elements as JSON
                        // to the bridge.
                        youTubeListView.loadUrl(
                                "javascript:new function() {\n    try { clearTimeout(queryResultInterval) } catch (e) { }\n    var queryResultInterval = setInterval(function() {\n        try{\n            var bridgeDataArray = {};\n            document.querySelectorAll('ytm-item-section-renderer,ytm-rich-item-renderer,ytm-compact-video-renderer').forEach(function (item,idx) {\n                bridgeDataArray[idx] = {'data':item.data};\n            });\n            var queryResult = JSON.stringify(bridgeDataArray);\n            YouTubeListBridge.onQueryResult(queryResult);\n        }\n        catch (e) { console.error(e) }\n    },100);\n}");
                        // Empty-page check. On its first 300 ms tick it queries the item elements
                        // and stops. If there are none, it reports an empty result to the bridge
                        // 3000 ms later, so an empty page is reported about 3.3 s after injection.
                        // If items exist, nothing is reported.
                        youTubeListView.loadUrl(
                                "javascript:new function() {\n    try { clearTimeout(scrapCheckInterval); } catch (e) { }\n    var scrapCheckInterval = setInterval(function() {\n        try {\n            var scrapCheck = document.querySelectorAll('ytm-item-section-renderer,ytm-rich-item-renderer');\n            \n            if (scrapCheck && scrapCheck.length != 0) {\n                try { clearTimeout(scrapCheckInterval); } catch (e) { }\n                try { clearTimeout(scrapCheckTimer); } catch (e) { }\n                return;\n            }\n            \n            try { clearTimeout(scrapCheckInterval); } catch (e) { }\n            try { clearTimeout(scrapCheckTimer); } catch (e) { }\n                \n            var scrapCheckTimer = setTimeout(function() {\n                if (!scrapCheck || scrapCheck.length == 0) {\n                    try { clearTimeout(scrapCheckInterval); } catch (e) { }\n                    try { clearTimeout(scrapCheckTimer); } catch (e) { }\n                    YouTubeListBridge.onScrapResultEmpty();\n                }\n            }, 3000);\n        } catch (e) {\n        }\n    }, 300);\n}");
                    }
                    // The first loaded page seen while the view is not yet marked logged in stores
                    // the login flag and the site cookie. It then flushes the cookie store so the
                    // cookie is written to storage. setLogged(true) comes last, so this block runs
                    // once until the view is marked logged out again.
                    if (!youTubeListView.getLogged()) {
                        Context loginContext = youTubeListView.getContext();
                        Intrinsics.checkNotNullExpressionValue(loginContext, "context");
                        AppPreferences.getInstance(loginContext).setYoutubeLogin(true);
                        final CookieManager currentInstance = CookieManager.getInstance();
                        if (currentInstance != null) {
                            final String cookie = currentInstance.getCookie("https://m.youtube.com");
                            // A missing cookie leaves the stored cookie as it was, but the login
                            // flag is still set.
                            if (cookie != null) {
                                Context cookieContext = youTubeListView.getContext();
                                Intrinsics.checkNotNullExpressionValue(cookieContext, "context");
                                AppPreferences.getInstance(cookieContext).setYoutubeCookie(cookie);
                            }
                            currentInstance.flush();
                        }
                        youTubeListView.setLogged(true);
                    }
                } else if (pageUrl != null && StringsKt.contains(pageUrl,
                        "https://accounts.google.com/ServiceLogin", true)) {
                    // Reached only when the page did not count as loaded. A sign-in page, matched
                    // case-insensitively anywhere in the URL, clears the stored login flag, stores
                    // the current cookie, marks the view logged out and raises the login container
                    // again.
                    Context logoutContext = youTubeListView.getContext();
                    Intrinsics.checkNotNullExpressionValue(logoutContext, "context");
                    AppPreferences.getInstance(logoutContext).setYoutubeLogin(false);
                    final CookieManager currentInstance2 = CookieManager.getInstance();
                    if (currentInstance2 != null) {
                        final String cookie2 = currentInstance2.getCookie("https://m.youtube.com");
                        if (cookie2 != null) {
                            Context logoutCookieContext = youTubeListView.getContext();
                            Intrinsics.checkNotNullExpressionValue(logoutCookieContext, "context");
                            AppPreferences.getInstance(logoutCookieContext).setYoutubeCookie(cookie2);
                        }
                    }
                    youTubeListView.setLogged(false);
                    View logoutLoginView = youTubeListView.getLoginContainer();
                    if (logoutLoginView != null) {
                        logoutLoginView.setElevation(1.0f);
                    }
                }
                return;
            case 23:
                YouTubeSearchView youTubeSearchView = (YouTubeSearchView) this.target;
                String href = (String) this.argument;
                Intrinsics.checkNotNullParameter(youTubeSearchView, "this$0");
                Intrinsics.checkNotNullParameter(href, "$href");
                // The href must be non-null. It is forwarded through the search view's runThrottled.
                youTubeSearchView.runThrottled(new ForwardVideoLambda(href));
                return;
            case 24:
                YouTubeWatchView youTubeWatchView = (YouTubeWatchView) this.target;
                Float seconds = (Float) this.argument;
                Intrinsics.checkNotNullParameter(youTubeWatchView, "this$0");
                YouTubePlayerView seekPlayerView = youTubeWatchView.getPlayerView();
                if (seekPlayerView != null) {
                    // The float is cut to whole seconds before scaling, so 12.7 seeks to 12000 ms,
                    // not 12700. A null argument fails on unboxing. Without a player nothing
                    // happens.
                    seekPlayerView.seekTo(((long) seconds.floatValue()) * 1000);
                    return;
                }
                return;
            case 25:
                YouTubeWatchView loginWatchView = (YouTubeWatchView) this.target;
                Context context = (Context) this.argument;
                Intrinsics.checkNotNullParameter(loginWatchView, "this$0");
                Intrinsics.checkNotNullParameter(context, "$context");
                // The watch view steps back first. The login screen is then started from the
                // player's referrer context, and FLAG_ACTIVITY_NEW_TASK lets that start work from
                // a context that is not an activity. Without a player or a referrer, only the back
                // step happens.
                loginWatchView.goBack();
                YouTubePlayerView referrerPlayerView = loginWatchView.getPlayerView();
                if (referrerPlayerView != null) {
                    Context referrer = referrerPlayerView.getReferrer();
                    if (referrer != null) {
                        ViewUtilsKt.startActivityWithWaitToast(referrer,
                                new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        return;
                    }
                    return;
                }
                return;
            default:
                // Kind 26 and any unlisted kind land here. Sharing happens only when the player
                // state's request builds a URL, and a null share text is sent as the empty string.
                YouTubeWatchView shareWatchView = (YouTubeWatchView) this.target;
                String shareText = (String) this.argument;
                Intrinsics.checkNotNullParameter(shareWatchView, "this$0");
                String videoId = shareWatchView.playerState.getVideoId();
                YouTubePlayRequest shareRequest = shareWatchView.playerState.getPlayRequest();
                String requestUrl = shareRequest == null ? null : shareRequest.buildUrl();
                if (requestUrl != null) {
                    EventBus.INSTANCE.post(
                            new ShareEvent(requestUrl, "", videoId, ScreenType.YOUTUBE_DETAIL,
                                    shareWatchView.fullChannelUrl,
                                    shareWatchView.playerState.isPlaylist(),
                                    shareText == null ? "" : shareText, ""));
                    return;
                }
                return;
        }
    }

    public AppEventRunnable(YouTubeChannelListView target, String argument) {
        this.kind = 21;
        this.target = target;
        this.argument = argument;
    }

    public AppEventRunnable(YouTubeListView target, String argument) {
        this.kind = 22;
        this.target = target;
        this.argument = argument;
    }

    public AppEventRunnable(YouTubeSearchView target, String argument) {
        this.kind = 23;
        this.target = target;
        this.argument = argument;
    }

    public AppEventRunnable(
            YouTubeWatchView target, Context argument) {
        this.kind = 25;
        this.target = target;
        this.argument = argument;
    }

    public AppEventRunnable(
            YouTubeWatchView target, Float argument) {
        this.kind = 24;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 26 has no case of its own and runs in the default branch.
     */
    public AppEventRunnable(YouTubeWatchView target, String argument) {
        this.kind = 26;
        this.target = target;
        this.argument = argument;
    }

    public AppEventRunnable(
            SearchBindingBase target, SearchListFragment argument) {
        this.kind = 20;
        this.target = target;
        this.argument = argument;
    }
}
