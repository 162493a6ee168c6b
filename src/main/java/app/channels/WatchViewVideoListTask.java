/*
 * Turns a JSON array of videos from the watch view into parsed lists and pushes them to the view's
 * callbacks, with the branch chosen by constructor argument order. Variant 0 acts only in playlist
 * mode. It publishes the playlist and its size, finds the playing video by id, and reports the
 * next video's id and the ids before it. Variant 1 publishes the list below the player, and also
 * the forward list when not in a playlist. Both log an empty array to analytics only when the page
 * URL differs from the one last reported.
 */
package app.channels;

import android.util.Log;

import com.lorrenia.list.YouTubeWatchView;

import analytics.Analytics;
import analytics.AnalyticsEvent;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public final class WatchViewVideoListTask implements Runnable {

    /**
     * 0 for the playlist path, 1 for the list below the player; fixed by which constructor ran.
     */
    public final int variant;

    public final YouTubeWatchView watchView;

    public final JSONArray jsonArray;

    @Override
    public final void run() {
        // Sent as the url value in analytics when the remembered URL is null.
        String analyticsUrl = "UNKNOWN";

        switch (variant) {
            case 0: {
                YouTubeWatchView watchView = this.watchView;
                JSONArray jsonArray = this.jsonArray;

                // Outside playlist mode this branch does nothing, not even for an empty array.
                if(watchView.playerState.isPlaylist()) {
                    // lastEmptyPlaylistUrl holds the URL last reported empty, so repeated empty
                    // arrays on one page send a single PLAYLIST_EMPTY event. A different URL is
                    // reported again and becomes the new remembered value.
                    if (jsonArray.length() == 0 && !Intrinsics.areEqual(watchView.lastEmptyPlaylistUrl, watchView.getUrl())) {
                        watchView.lastEmptyPlaylistUrl = watchView.getUrl();

                        // Any failure while building or sending the event is caught and dropped,
                        // so the callbacks below still run.
                        try {
                            Analytics analytics = Analytics.INSTANCE;
                            AnalyticsEvent event = AnalyticsEvent.PLAYLIST_EMPTY;
                            String url = watchView.lastEmptyPlaylistUrl;
                            Analytics.logEvent(Analytics.createEvent(event,
                                    new Pair[]{new Pair<>("url", url != null ? url : analyticsUrl)}));
                        } catch (Throwable throwable) { }
                    }

                    // The forward list is cleared before parsing. When the parsed list is empty,
                    // the second invoke below is skipped and listeners are left with the cleared
                    // list.
                    Function1 onForwardVideoListChanged = watchView.getOnForwardVideoListChanged();
                    if(onForwardVideoListChanged != null) onForwardVideoListChanged.invoke(EmptyList.INSTANCE);

                    List videoList = watchView.parseVideoList(jsonArray);

                    Function1<Integer, Unit> onPlaylistSizeChanged = watchView.getOnPlaylistSizeChanged();
                    // The size is reported even when it is zero.
                    if(onPlaylistSizeChanged != null) onPlaylistSizeChanged.invoke(videoList.size());

                    if(!videoList.isEmpty()) {
                        Function1 onForwardVideoListChanged1 = watchView.getOnForwardVideoListChanged();
                        if(onForwardVideoListChanged1 != null)
                            onForwardVideoListChanged1.invoke(CollectionsKt.toList(videoList));
                    }

                    // Item that is currently playing
                    Object itemObject2 = null;
                    // First item whose videoId equals the player's current video id, or null; it
                    // is used only in the debug log.
                    Iterator iterator = videoList.iterator();
                    while (iterator.hasNext()) {
                        Object candidate = iterator.next();
                        if (Intrinsics.areEqual(((WatchListItem) candidate).videoId, watchView.playerState.getVideoId())) {
                            itemObject2 = candidate;
                            break;
                        }
                    }

                    // Item following the current one
                    Object currentItem = null;
                    Iterator currentIterator = videoList.iterator();
                    while (currentIterator.hasNext()) {
                        Object candidate = currentIterator.next();
                        if (Intrinsics.areEqual(((WatchListItem) candidate).videoId, watchView.playerState.getVideoId())) {
                            currentItem = candidate;
                            break;
                        }
                    }

                    // Worked case: for items A, B, C with B playing, currentIndex is 1, the next
                    // item is C and the previous is A. With C playing, the next item is null and
                    // "" is sent. When the playing id is absent, both indices are -1, so "" is
                    // sent and the backward list is empty.
                    int currentIndex = (currentItem == null) ? -1 : CollectionsKt.indexOf(videoList, currentItem);

                    Object itemObject = (currentIndex == -1) ? null : CollectionsKt.getOrNull(videoList, currentIndex + 1);

                    Log.d("MyFlow","current: "+(itemObject2 == null ? null : ((WatchListItem)itemObject2).headline)
                            +", next: "+(itemObject == null ? null : ((WatchListItem)itemObject).headline));

                    Function1<String, Unit> onForwardVideoChanged = watchView.getOnForwardVideoChanged();

                    if(onForwardVideoChanged != null) {
                        String nextVideoId = itemObject == null ? null : ((WatchListItem)itemObject).videoId;
                        // An empty string tells the listener there is no next video.
                        onForwardVideoChanged.invoke(nextVideoId == null ? "" : nextVideoId);
                    }

                    // Item preceding the current one
                    Object searchedItem = null;
                    Iterator searchIterator = videoList.iterator();
                    while (searchIterator.hasNext()) {
                        Object candidate = searchIterator.next();
                        if (Intrinsics.areEqual(((WatchListItem) candidate).videoId, watchView.playerState.getVideoId())) {
                            searchedItem = candidate;
                            break;
                        }
                    }

                    int searchedIndex = (searchedItem == null) ? -1 : CollectionsKt.indexOf(videoList, searchedItem);

                    Object previousItemObject = (searchedIndex == -1) ? null : CollectionsKt.getOrNull(videoList, searchedIndex - 1);

                    // -1 when there is no previous item, which happens when the first item is
                    // playing or the id is not found.
                    int previousItemIndex = (previousItemObject == null) ? -1 : videoList.indexOf(previousItemObject);

                    Function1 onBackwardVideoListChanged =
                            watchView.getOnBackwardVideoListChanged();

                    // A missing backward listener ends the branch here, after the forward
                    // callbacks have already fired.
                    if (onBackwardVideoListChanged == null) return;

                    // Everything up to the previous item forms the backward list
                    ArrayList destination =
                            new ArrayList();

                    int index = 0;
                    for (Object element : videoList) {
                        int nextIndex = index + 1;
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        // Keeps positions 0 through previousItemIndex, which are the items before
                        // the playing one; -1 keeps none.
                        if (index <= previousItemIndex)
                            destination.add(element);
                        index = nextIndex;
                    }

                    ArrayList videoIds =
                            new ArrayList(CollectionsKt.collectionSizeOrDefault(destination, 10));

                    for (Object element : destination) {
                        videoIds.add(((WatchListItem) element).videoId);
                    }
                    // The backward listener gets video ids rather than whole items.
                    onBackwardVideoListChanged.invoke(videoIds);
                }
                break;
            }

            default: {
                JSONArray jsonArray = this.jsonArray;
                YouTubeWatchView watchView = this.watchView;

                jsonArray.toString();

                // Same changed-URL check as the playlist path, but it uses its own field
                // lastEmptyForwardListUrl and the FORWARD_VIDEO_LIST_EMPTY event, so the two kinds
                // of empty list are tracked separately.
                if(jsonArray.length() == 0 && !Intrinsics.areEqual(watchView.lastEmptyForwardListUrl, watchView.getUrl())) {
                    watchView.lastEmptyForwardListUrl = watchView.getUrl();

                    try {
                        Analytics analytics = Analytics.INSTANCE;
                        AnalyticsEvent event = AnalyticsEvent.FORWARD_VIDEO_LIST_EMPTY;
                        String url = watchView.lastEmptyForwardListUrl;
                        Analytics.logEvent(Analytics.createEvent(event,
                                new Pair[]{new Pair<>("url", (url != null) ? url : analyticsUrl)}));
                    } catch (Throwable throwable) { }
                }

                Function1 onBottomForwardVideoListChanged =
                        watchView.getOnBottomForwardVideoListChanged();

                // The bottom list is cleared before parsing, so an empty result leaves it cleared.
                if (onBottomForwardVideoListChanged != null)
                    onBottomForwardVideoListChanged.invoke(EmptyList.INSTANCE);

                // The forward list is written here only outside playlist mode; in playlist mode
                // the variant 0 path is the one that fills it.
                if (!watchView.playerState.isPlaylist()) {
                    Function1 onForwardVideoListChanged = watchView.getOnForwardVideoListChanged();
                    if (onForwardVideoListChanged != null)
                        onForwardVideoListChanged.invoke(EmptyList.INSTANCE);
                }

                Collection collection = watchView.parseVideoList(jsonArray);
                boolean isEmpty = collection.isEmpty();

                // A non-empty result fills the bottom list and, outside playlist mode, the forward
                // list with the same items.
                if (!isEmpty) {
                    Function1 onBottomForwardVideoListChanged1 =
                            watchView.getOnBottomForwardVideoListChanged();

                    if (onBottomForwardVideoListChanged1 != null)
                        onBottomForwardVideoListChanged1
                                .invoke(CollectionsKt.toList(collection));

                    if (!watchView.playerState.isPlaylist()) {
                        Function1 onForwardVideoListChanged = watchView.getOnForwardVideoListChanged();
                        if (onForwardVideoListChanged != null)
                            onForwardVideoListChanged.invoke(CollectionsKt.toList(collection));
                    }
                }
                break;
            }
        }
    }

    /**
     * View first, array second selects the playlist path.
     */
    public WatchViewVideoListTask(YouTubeWatchView watchView, JSONArray jsonArray
    ) {
        super();
        this.variant = 0;
        this.watchView = watchView;
        this.jsonArray = jsonArray;
    }

    /**
     * Array first, view second selects the below-player list path.
     */
    public WatchViewVideoListTask(JSONArray jsonArray, YouTubeWatchView watchView) {
        super();
        this.variant = 1;
        this.jsonArray = jsonArray;
        this.watchView = watchView;
    }

}
