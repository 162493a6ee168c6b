/*
 * Wraps PrefProvider as typed accessors for player, push, timer, premium and first-open settings.
 * Each accessor reads or writes one key from the companion's constant list with a fixed default.
 * Objects cached as JSON are written with Gson and read back through private type-reference
 * classes, and parse failures become null or a default. Background-play permission is derived from
 * the cached premium invitation status: saving that status and reading isBackgroundPlayEnabled
 * both run updateBackgroundPlayFromResponse, which rewrites the stored flag. Instances are shared
 * through getInstance, which holds only a weak reference.
 */
package app.imageutil

import android.content.Context
import app.binding.EventBus
import app.events.TimerRunningStateChangeEvent
import app.json.JsonTypeReference
import app.stream.PlayerDebugInfo
import app.stream.VideoQuality
import com.google.gson.Gson
import com.lorrenia.provider.PrefProvider
import com.lorrenia.response.AppChangeNoticeCache
import com.lorrenia.response.PremiumInvitationStatusResponse
import java.lang.ref.WeakReference
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Keeps no state besides the context; every read goes straight to PrefProvider, so no value is
 * cached in a field.
 */
class AppPreferences(@JvmField val context: Context) {

    fun setDesign(value: Int) {
        PrefProvider.putInt(context, KEY_DESIGN, value)
    }

    fun getDesign(): Int {
        return PrefProvider.getInt(context, KEY_DESIGN, 0)
    }

    fun setYoutubeCookie(value: String) {
        PrefProvider.putString(context, KEY_YOUTUBE_COOKIE, value)
    }

    var isYoutubeLogin: Boolean
        get() = PrefProvider.getBoolean(context, KEY_YOUTUBE_LOGIN, false)
        set(value) = PrefProvider.putBoolean(context, KEY_YOUTUBE_LOGIN, value)

    var isAdSkip: Boolean
        get() = PrefProvider.getBoolean(context, KEY_AD_SKIP, true)
        set(value) = PrefProvider.putBoolean(context, KEY_AD_SKIP, value)

    var isCaptionState: Boolean
        get() = PrefProvider.getBoolean(context, KEY_CAPTION_STATE, false)
        set(value) = PrefProvider.putBoolean(context, KEY_CAPTION_STATE, value)

    val isAutoNextPlay: Boolean
        get() = PrefProvider.getBoolean(context, KEY_AUTO_PLAY, false)

    var isPip: Boolean
        get() = PrefProvider.getBoolean(context, KEY_PIP, false)
        set(value) = PrefProvider.putBoolean(context, KEY_PIP, value)

    val skipSeconds: Int
        get() = PrefProvider.getInt(context, KEY_SKIP_SECONDS, 10)

    /**
     * With no stored width, falls back to 70% of the smaller of getScreenWidth and
     * getScreenHeight; for 1080 and 2340 that is 756.
     */
    fun getPipWidth(): Int {
        return PrefProvider.getInt(
            context,
            KEY_PIP_WIDTH,
            (minOf(getScreenWidth(context), getScreenHeight(context)) * 0.7).toInt(),
        )
    }

    /**
     * Picks the VideoQuality whose label equals the stored string. A missing key becomes an empty
     * string, and a string that matches no label yields AUTO.
     */
    fun getQuality(): VideoQuality {
        val qualityName = PrefProvider.getString(context, KEY_QUALITY, null) ?: ""
        return kotlin.runCatching {
            VideoQuality.values().firstOrNull {
                it.label == qualityName
            }
        }.getOrNull() ?: VideoQuality.AUTO
    }

    fun setPlayerVisible(visible: Boolean) {
        PrefProvider.putBoolean(context, KEY_PLAYER_VISIBLE, visible)
    }

    /**
     * Returns a PlayerDebugInfo of empty strings and false flags when nothing is stored or the
     * JSON cannot be parsed, so callers never receive null.
     */
    fun getLatestErrorInfo(): PlayerDebugInfo {
        val errorInfoString = PrefProvider.getString(context, KEY_LATEST_ERROR_INFO, null) ?: ""
        if (errorInfoString.isEmpty()) {
            return PlayerDebugInfo("", "", false, false, "", "", false)
        }
        return kotlin.runCatching {
            Gson().fromJson<PlayerDebugInfo>(errorInfoString, PlayerErrorInfoType().type)
        }.getOrNull() ?: PlayerDebugInfo("", "", false, false, "", "", false)
    }

    /**
     * Gives Gson the full PlayerDebugInfo type to deserialize into.
     */
    private class PlayerErrorInfoType : JsonTypeReference<PlayerDebugInfo>()

    /**
     * Each read re-derives the flag from the cached invitation status before returning it, so an
     * expiry that has passed takes effect on the next read. With no cached status, the stored flag
     * is returned unchanged.
     */
    var isBackgroundPlayEnabled: Boolean
        get() {
            // 최신 상태 확인을 위해 캐시 업데이트 시도
            val cachedStatus = cachedPremiumInvitationStatus
            updateBackgroundPlayFromResponse(cachedStatus)
            return PrefProvider.getBoolean(context, KEY_IS_BACKGROUND_PLAY_ENABLED, false)
        }
        set(value) = PrefProvider.putBoolean(context, KEY_IS_BACKGROUND_PLAY_ENABLED, value)

    var isPipEnabled: Boolean
        get() = PrefProvider.getBoolean(context, KEY_PIP_ENABLED, true)
        set(value) = PrefProvider.putBoolean(context, KEY_PIP_ENABLED, value)

    val isMainVisible: Boolean
        get() = PrefProvider.getBoolean(context, KEY_MAIN_VISIBLE, false)

    val isVideoPlayedByLeadingDialog: Boolean
        get() = PrefProvider.getBoolean(context, KEY_VIDEO_PLAYED_BY_LEADING_DIALOG, false)

    /**
     * Returns null when the key is absent or the JSON fails to parse. The empty string written by
     * saveAppChangeNoticeCache for a null cache reaches Gson, which returns null for empty input.
     */
    fun getAppChangeNoticeCache(): AppChangeNoticeCache? {
        val jsonString = PrefProvider.getString(context, KEY_APP_CHANGE_NOTICE_CACHE, null)
        if (jsonString == null) {
            return null
        }
        return kotlin.runCatching {
            Gson().fromJson<AppChangeNoticeCache>(jsonString, AppChangeNoticeCacheType().type)
        }
            .getOrNull()
    }

    /**
     * A null cache, or one Gson cannot serialize, is stored as an empty string; the key is not
     * removed.
     */
    fun saveAppChangeNoticeCache(cache: AppChangeNoticeCache?) {
        val json = cache?.let {
            kotlin.runCatching { Gson().toJson(it) }
                .getOrNull() ?: ""
        } ?: ""
        PrefProvider.putString(context, KEY_APP_CHANGE_NOTICE_CACHE, json)
    }

    /**
     * Posts the value read back from storage after the write, so listeners receive what was
     * persisted.
     */
    fun setTimerRunning(running: Boolean) {
        PrefProvider.putBoolean(context, KEY_IS_TIMER_RUNNING, running)
        EventBus.post(TimerRunningStateChangeEvent(isTimerRunning))
    }

    val isTimerRunning: Boolean
        get() = PrefProvider.getBoolean(context, KEY_IS_TIMER_RUNNING, false)

    val isUnusedPushEnabled: Boolean
        get() = PrefProvider.getBoolean(context, KEY_UNUSED_PUSH_ENABLED, true)

    val isRecommendOrEventPushEnabled: Boolean
        get() = PrefProvider.getBoolean(context, KEY_RECOMMEND_OR_EVENT_PUSH_ENABLED, true)

    /**
     * Leaves the stored flag untouched when the response or its expireTimestamp is null. Otherwise
     * 0 disables background play and -1 enables it. Any other value is treated as a millisecond
     * expiry time and compared with the current clock.
     */
    fun updateBackgroundPlayFromResponse(response: PremiumInvitationStatusResponse?) {
        val expireTimestamp = response?.expireTimestamp ?: return

        when {
            expireTimestamp == 0L -> {
                isBackgroundPlayEnabled = false
            }
            // 만료타임 == -1L.
            (expireTimestamp == -1L) -> {
                isBackgroundPlayEnabled = true
            }
            // 그 외: 만료 시각이 지나지 않았으면 허용.
            else -> {
                // For example, an expireTimestamp 60,000 ms after now enables background play, and
                // the first call after the clock passes it disables it. The comparison is
                // inclusive, so an equal time still allows it.
                val now = System.currentTimeMillis()

                val nowText = Date(now)
                val expireAt = Date(expireTimestamp)
                val timezone = TimeZone.getDefault().id

                val isBackground = (now <= expireTimestamp)
                isBackgroundPlayEnabled = isBackground
            }
        }
    }

    val periodicLogRetryWorkerRequestId: String
        get() = PrefProvider.getString(context, KEY_PERIODIC_LOG_RETRY_WORKER_REQUEST_ID, "") ?: ""

    /**
     * Counts whole hours since the stored first-open time, so 23 h 59 m truncates to 23 and
     * returns false. If onFirstOpen never ran, the default -1 makes the difference larger than the
     * current time, so the result is true.
     */
    fun hasOneDayPassedSinceFirstOpen(): Boolean {
        val currentTime = System.currentTimeMillis()
        val firstOpenTime = getAppFirstOpenTime()
        val timeDifference = currentTime - firstOpenTime

        return TimeUnit.MILLISECONDS.toHours(timeDifference) >= 24
    }

    /**
     * Returns -1 when onFirstOpen has never run.
     */
    fun getAppFirstOpenTime(): Long {
        return PrefProvider.getLong(context, KEY_FIRST_OPEN_TIME, -1L)
    }

    /**
     * Overwrites the first-open time on every call, so the one-day check counts from the latest
     * call.
     */
    fun onFirstOpen() {
        PrefProvider.putLong(context, KEY_FIRST_OPEN_TIME, System.currentTimeMillis())
    }

    fun isPremiumPopUpEnabled(): Boolean {
        return PrefProvider.getBoolean(context, KEY_PREMIUM_POP_UP_ENABLED, true)
    }

    /**
     * Depends only on elapsed time; the stored pop-up enabled flag is not read here.
     */
    fun canShowPremiumPopUp(): Boolean {
        return hasOneDayPassedSinceFirstOpen()
    }

    fun isAutoPlayOnHomeScreenEnabled(): Boolean {
        return PrefProvider.getBoolean(context, KEY_AUTO_PLAY_ON_HOME_SCREEN_ENABLED, false)
    }

    val playVideoLeadingDialogFirstOpenTime: Long
        get() = PrefProvider.getLong(context, KEY_PLAY_VIDEO_LEADING_DIALOG_FIRST_OPEN_TIME, -1L)

    fun getLastWatchScreenActivationTime(): Long {
        return PrefProvider.getLong(context, KEY_LAST_WATCH_SCREEN_ACTIVATION_TIME, -1L)
    }

    fun setLastWatchScreenActivationTime(time: Long) {
        PrefProvider.putLong(context, KEY_LAST_WATCH_SCREEN_ACTIVATION_TIME, time)
    }

    val openCount: Int
        get() = PrefProvider.getInt(context, KEY_OPEN_COUNT, 0)

    fun setAtHomeScreen(isAtHome: Boolean) {
        PrefProvider.putBoolean(context, KEY_IS_AT_HOME_SCREEN, isAtHome)
    }

    var lastAppVersion: String
        get() = PrefProvider.getString(context, KEY_LAST_APP_VERSION, "") ?: ""
        set(value) = PrefProvider.putString(context, KEY_LAST_APP_VERSION, value)

    fun shouldPushTokenUpdate(): Boolean {
        return PrefProvider.getBoolean(context, KEY_PUSH_TOKEN_UPDATE, false)
    }

    fun setPushTokenUpdate(isToday: Boolean) {
        PrefProvider.putBoolean(context, KEY_PUSH_TOKEN_UPDATE, isToday)
    }

    var isDeviceIdAndPushTokenVisible: Boolean
        get() = PrefProvider.getBoolean(context, KEY_SHOULD_DEVICE_ID_AND_PUSHTOKEN_VISIBLE, false)
        set(value) = PrefProvider.putBoolean(context, KEY_SHOULD_DEVICE_ID_AND_PUSHTOKEN_VISIBLE, value)

    var pushToken: String
        get() = PrefProvider.getString(context, KEY_PUSHTOKEN, "") ?: ""
        set(value) = PrefProvider.putString(context, KEY_PUSHTOKEN, value)

    val deviceId: String
        get() = PrefProvider.getString(context, KEY_DEVICE_ID, "") ?: ""

    var videoOpenCount: Int
        get() = PrefProvider.getInt(context, KEY_VIDEO_OPEN_COUNT, 0)
        set(value) = PrefProvider.putInt(context, KEY_VIDEO_OPEN_COUNT, value)

    fun setInviteDeepLinkReceived(received: Boolean) {
        PrefProvider.putBoolean(
            context,
            KEY_IS_INVITE_DEEPLINK_RECEIVED, received
        )
    }

    fun setInviteDeepLinkDeviceId(deviceId: String) {
        PrefProvider.putString(context, KEY_INVITE_DEEP_LINK_DEVICE_ID, deviceId)
    }

    /**
     * Stores the response as JSON, or as an empty string for null or unserializable input. It then
     * updates the background-play flag from the response, and a null response leaves that flag as
     * it was.
     */
    fun saveCachedPremiumInvitationStatus(response: PremiumInvitationStatusResponse?) {
        val json = response?.let {
            kotlin.runCatching { Gson().toJson(it) }
                .getOrNull() ?: ""
        } ?: ""
        PrefProvider.putString(
            context, KEY_CACHED_PREMIUM_INVITATION_STATUS,
            json
        )
        // 상태 업데이트와 함께 캐시도 업데이트
        updateBackgroundPlayFromResponse(response)
    }

    /**
     * Parses the stored JSON on every access; a missing, empty or unparsable value yields null.
     */
    val cachedPremiumInvitationStatus: PremiumInvitationStatusResponse?
        get() {
            val jsonString = PrefProvider.getString(
                context, KEY_CACHED_PREMIUM_INVITATION_STATUS,
                null
            ) ?: ""
            if (jsonString.isEmpty()) {
                return null
            }
            return kotlin.runCatching {
                Gson().fromJson<PremiumInvitationStatusResponse>(
                    jsonString,
                    PremiumInvitationStatusType().type
                )
            }
                .getOrNull()
        }

    /**
     * These type references give Gson the concrete target classes for the cached JSON values.
     */
    private class PremiumInvitationStatusType :
        JsonTypeReference<PremiumInvitationStatusResponse>()

    private class AppChangeNoticeCacheType : JsonTypeReference<AppChangeNoticeCache>()

    /**
     * The key strings are the persisted storage names; renaming one leaves previously saved values
     * unreadable under the new name.
     */
    companion object {
        private const val KEY_DESIGN = "design"
        private const val KEY_YOUTUBE_COOKIE = ".youtube.com.cookie"
        private const val KEY_YOUTUBE_LOGIN = "youtube.login"
        private const val KEY_QUALITY = "player.quality"
        private const val KEY_SKIP_SECONDS = "youTubePlayer.skipSeconds"
        private const val KEY_AD_SKIP = "youTubePlayer.adSkip"
        private const val KEY_CAPTION_STATE = "youTubePlayer.captionState"
        private const val KEY_AUTO_PLAY = "youTubePlayer.autoNextPlay"
        private const val KEY_PIP = "youTubePlayer.pip"
        private const val KEY_PIP_WIDTH = "youTubePlayer.pip.width"
        private const val KEY_PLAYER_VISIBLE = "isPlayerVisible"
        private const val KEY_LATEST_ERROR_INFO = "player.latestErrorInfo"
        private const val KEY_APP_CHANGE_NOTICE_CACHE = "appChangeNoticeCache"
        private const val KEY_IS_BACKGROUND_PLAY_ENABLED = "player.isBackgroundPlayEnabled"
        private const val KEY_PIP_ENABLED = "youTubePlayer.isPipEnabled"
        private const val KEY_MAIN_VISIBLE = "isMainVisible"
        private const val KEY_VIDEO_PLAYED_BY_LEADING_DIALOG = "isVideoPlayedByLeadingDialog"
        private const val KEY_IS_TIMER_RUNNING = "isTimerRunning"
        private const val KEY_UNUSED_PUSH_ENABLED = "isUnusedPushEnabled"
        private const val KEY_RECOMMEND_OR_EVENT_PUSH_ENABLED = "isRecommendOrEventPushEnabled"
        private const val KEY_FIRST_OPEN_TIME = "appFirstOpenTime"
        private const val KEY_LAST_WATCH_SCREEN_ACTIVATION_TIME = "lastWatchScreenActivationTime"

        private const val KEY_OPEN_COUNT = "openCount"
        private const val KEY_PLAY_VIDEO_LEADING_DIALOG_FIRST_OPEN_TIME =
            "playVideoLeadingDialogFirstOpenTime"
        private const val KEY_IS_AT_HOME_SCREEN = "isAtHomeScreen"
        private const val KEY_PREMIUM_POP_UP_ENABLED = "isPremiumPopUpEnabled"
        private const val KEY_AUTO_PLAY_ON_HOME_SCREEN_ENABLED = "isAutoPlayOnHomeScreenEnabled"
        private const val KEY_LAST_APP_VERSION = "lastAppVersion"

        private const val KEY_PUSHTOKEN = "pushToken"
        private const val KEY_DEVICE_ID = "deviceId"
        private const val KEY_VIDEO_OPEN_COUNT = "videoOpenCount"
        private const val KEY_PUSH_TOKEN_UPDATE = "shouldPushTokenUpdate"
        private const val KEY_SHOULD_DEVICE_ID_AND_PUSHTOKEN_VISIBLE =
            "shouldDeviceIdAndPushTokenVisible"

        private const val KEY_IS_INVITE_DEEPLINK_RECEIVED = "isInviteDeepLinkReceived"
        private const val KEY_INVITE_DEEP_LINK_DEVICE_ID = "inviteDeepLinkDeviceId"

        private const val KEY_PERIODIC_LOG_RETRY_WORKER_REQUEST_ID =
            "periodicLogRetryWorkerRequestId"
        private const val KEY_CACHED_PREMIUM_INVITATION_STATUS =
            "cachedPremiumInvitationStatus"

        /**
         * Weak, so the shared instance can be collected when nothing else holds it; getInstance
         * recreates it on demand.
         */
        @JvmField
        var instance: WeakReference<AppPreferences>? =
            null

        /**
         * Returns the shared instance while it is still reachable, and otherwise builds one on the
         * application context, so the context passed in is not held. The reference is replaced on
         * every call, even when the instance is unchanged.
         */
        @JvmStatic
        fun getInstance(context: Context): AppPreferences {
            val preferences = instance?.get() ?: AppPreferences(context.applicationContext)
            instance = WeakReference(preferences)
            return preferences
        }
    }
}
