/*
 * Backs a settings screen. Each toggle or option is a MutableLiveValue built from a read lambda
 * and a write lambda over YouTubePlayerApplication.appPreferences, some going through typed
 * properties and others through PrefProvider with a string key. Button taps are
 * MutableLiveData<Unit> events that the screen observes. Read-only values such as the device id,
 * push token and 24-hour flag come from liveData builders, and premium invitation state arrives
 * from the base class through statusLiveData and onStatusPrepared. When appPreferences is null,
 * reads yield null and writes do nothing.
 */
package app.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import app.binding.MutableLiveValue
import app.premium.BasePremiumInvitationViewModel
import com.lorrenia.YouTubePlayerApplication
import com.lorrenia.provider.PrefProvider
import com.lorrenia.response.PremiumInvitationStatusResponse

class MoreViewModel : BasePremiumInvitationViewModel() {

    /**
     * Events start as null; a Unit value marks one as pending, and setting it back to null
     * consumes it, as setFloatingPlayerEnabled does.
     */
    @JvmField
    val closeClickEvent = MutableLiveData<Unit>(null)
    @JvmField
    val libraryClickEvent = MutableLiveData<Unit>(null)
    @JvmField
    val logoutClickEvent = MutableLiveData<Unit>(null)
    @JvmField
    val loginClickEvent = MutableLiveData<Unit>(null)

    /**
     * The write lambda turns a null value into false. Every Boolean setting below does the same
     * except isNightPushDisabled.
     */
    @JvmField
    val isLoggedIn = MutableLiveValue(
        { YouTubePlayerApplication.appPreferences?.isYoutubeLogin },
        { YouTubePlayerApplication.appPreferences?.isYoutubeLogin = it ?: false }
    )

    /**
     * The liveData builder runs once it is first observed and emits a single value, falling back
     * to false when there are no preferences.
     */
    @JvmField
    val isElapsed24Hours: LiveData<Boolean> = liveData<Boolean> {
        emit(
            YouTubePlayerApplication.appPreferences?.hasOneDayPassedSinceFirstOpen() ?: false
        )
    }

    @JvmField
    val premiumBannerClickEvent = MutableLiveData<Unit>(null)
    @JvmField
    val membershipClickEvent = MutableLiveData<Unit>(null)

    // True when the status has neither a total count nor an expiry timestamp.
    @JvmField
    val premiumInvitationEmpty: LiveData<Boolean> = statusLiveData.map { status ->
        val isTotalCountZero = (status?.totalCount ?: 0L) == 0L
        // Worked example: a null status gives 0 and 0, so the result is true, while totalCount 3
        // with expireTimestamp 0 gives false.
        val isExpireTimestampZero = (status?.expireTimestamp ?: 0L) == 0L
        isTotalCountZero && isExpireTimestampZero
    }

    /**
     * The status argument is ignored; the only effect is a refresh call on isAutoPlayEnabled when
     * the base class invokes this.
     */
    override fun onStatusPrepared(status: PremiumInvitationStatusResponse?) {
        isAutoPlayEnabled.refresh()
    }

    @JvmField
    val inviteClickEvent = MutableLiveData<Unit>(null)
    @JvmField
    val couponClickEvent = MutableLiveData<Unit>(null)

    /**
     * Reads and writes the isBackgroundPlayEnabled preference, not a preference named for
     * autoplay.
     */
    @JvmField
    val isAutoPlayEnabled = MutableLiveValue(
        { YouTubePlayerApplication.appPreferences?.isBackgroundPlayEnabled },
        { YouTubePlayerApplication.appPreferences?.isBackgroundPlayEnabled = it ?: false }
    )

    /**
     * This value and the next go to PrefProvider directly with their own keys: an unset key reads
     * as true, yet a null write stores false.
     */
    @JvmField
    val isBackgroundPlayWhenExternal = MutableLiveValue(
        { YouTubePlayerApplication.appPreferences?.run { PrefProvider.getBoolean(context, "player.isBackgroundPlayEnabledWhenExternalDevicesConnected", true) } },
        { YouTubePlayerApplication.appPreferences?.run { PrefProvider.putBoolean(context, "player.isBackgroundPlayEnabledWhenExternalDevicesConnected", it ?: false) } }
    )

    @JvmField
    val isBackgroundPlayWhenSpeaker = MutableLiveValue(
        { YouTubePlayerApplication.appPreferences?.run { PrefProvider.getBoolean(context, "player.isBackgroundPlayEnabledWhenUsesBuiltInSpeaker", true) } },
        { YouTubePlayerApplication.appPreferences?.run { PrefProvider.putBoolean(context, "player.isBackgroundPlayEnabledWhenUsesBuiltInSpeaker", it ?: false) } }
    )

    /**
     * Reads through the isAutoNextPlay property but writes the "youTubePlayer.autoNextPlay" key
     * via PrefProvider, so the two sides meet only through that key.
     */
    @JvmField
    val isAutoNextPlay = MutableLiveValue(
        { YouTubePlayerApplication.appPreferences?.isAutoNextPlay },
        { YouTubePlayerApplication.appPreferences?.run { PrefProvider.putBoolean(context, "youTubePlayer.autoNextPlay", it ?: false) } }
    )

    @JvmField
    val isAdSkipEnabled = MutableLiveValue(
        { YouTubePlayerApplication.appPreferences?.isAdSkip },
        { YouTubePlayerApplication.appPreferences?.isAdSkip = it ?: false }
    )

    @JvmField
    val isCaptionOn = MutableLiveValue(
        { YouTubePlayerApplication.appPreferences?.isCaptionState },
        { YouTubePlayerApplication.appPreferences?.isCaptionState = it ?: false }
    )

    @JvmField
    val isPipEnabled = MutableLiveValue(
        { YouTubePlayerApplication.appPreferences?.isPipEnabled },
        { YouTubePlayerApplication.appPreferences?.isPipEnabled = it ?: false }
    )

    /**
     * Holds no setting itself; setFloatingPlayerEnabled resets it to null after each write.
     */
    @JvmField
    val overlayPermissionRequestEvent = MutableLiveData<Unit>(null)
    /**
     * Backed by the isPip preference, which is separate from the isPipEnabled preference used by
     * isPipEnabled above.
     */
    @JvmField
    val isFloatingPlayerEnabled = MutableLiveValue(
        { YouTubePlayerApplication.appPreferences?.isPip },
        { YouTubePlayerApplication.appPreferences?.isPip = it ?: false }
    )

    /**
     * Clears overlayPermissionRequestEvent after writing the value so an observer that attaches again does not
     * see the event a second time.
     */
    fun setFloatingPlayerEnabled(enabled: Boolean) {
        isFloatingPlayerEnabled.value = enabled
        overlayPermissionRequestEvent.value = null
    }

    /**
     * Starts true and has no preference behind it, so it resets whenever a new view model is
     * created.
     */
    @JvmField
    val isRecommendPushSwitchEnabled = MutableLiveData(true)

    /**
     * Carries a Boolean payload rather than Unit, but also starts null until something is
     * requested; reminderPushChangedEvent below works the same way.
     */
    @JvmField
    val recommendPushRequest = MutableLiveData<Boolean>(null)
    @JvmField
    val isRecommendPushEnabled = MutableLiveValue(
        { YouTubePlayerApplication.appPreferences?.isRecommendOrEventPushEnabled },
        { YouTubePlayerApplication.appPreferences?.run { PrefProvider.putBoolean(context, "isRecommendOrEventPushEnabled", it ?: false) } }
    )

    @JvmField
    val reminderPushChangedEvent = MutableLiveData<Boolean>(null)

    @JvmField
    val isUnusedPushEnabled = MutableLiveValue(
        { YouTubePlayerApplication.appPreferences?.isUnusedPushEnabled },
        { YouTubePlayerApplication.appPreferences?.run { PrefProvider.putBoolean(context, "isUnusedPushEnabled", it ?: false) } }
    )

    /**
     * Both sides default to true: an unset key reads true and a null write stores true.
     */
    @JvmField
    val isNightPushDisabled = MutableLiveValue(
        { YouTubePlayerApplication.appPreferences?.run { PrefProvider.getBoolean(context, "isNightPushDisabled", true) } },
        { YouTubePlayerApplication.appPreferences?.run { PrefProvider.putBoolean(context, "isNightPushDisabled", it ?: true) } }
    )

    @JvmField
    val designClickEvent = MutableLiveData<Unit>(null)


    /**
     * A null design is written as 0.
     */
    @JvmField
    val designSetting = MutableLiveValue(
        { YouTubePlayerApplication.appPreferences?.getDesign() },
        { YouTubePlayerApplication.appPreferences?.setDesign(it ?: 0) }
    )

    @JvmField
    val skipSecondsClickEvent = MutableLiveData<Unit>(null)
    @JvmField
    val rateClickEvent = MutableLiveData<Unit>(null)

    /**
     * A null value stores 10 under "youTubePlayer.skipSeconds", while reads go through the
     * skipSeconds property.
     */
    @JvmField
    val skipSeconds = MutableLiveValue(
        { YouTubePlayerApplication.appPreferences?.skipSeconds },
        { YouTubePlayerApplication.appPreferences?.run { PrefProvider.putInt(context, "youTubePlayer.skipSeconds", it ?: 10) } }
    )

    @JvmField
    val questionClickEvent = MutableLiveData<Unit>(null)

    @JvmField
    val appVersion: LiveData<String> = liveData {
        // Emits the fixed string once on first observation; nothing here reads it from the
        // installed package.
        emit("2.10")
    }

    /**
     * Reads the "shouldDeviceIdAndPushTokenVisible" key with a default of false, but writes
     * through the isDeviceIdAndPushTokenVisible property.
     */
    @JvmField
    val isDeviceIdVisible = MutableLiveValue(
        { YouTubePlayerApplication.appPreferences?.run { PrefProvider.getBoolean(context, "shouldDeviceIdAndPushTokenVisible", false) } },
        { YouTubePlayerApplication.appPreferences?.isDeviceIdAndPushTokenVisible = it ?: false }
    )

    @JvmField
    val deviceId: LiveData<String?> = liveData {
        // Emits once and may emit null when preferences or the id are missing, so observers have
        // to accept null.
        emit(YouTubePlayerApplication.appPreferences?.deviceId)
    }

    /**
     * Unlike the Unit events, this one and copyPushTokenEvent carry the text to copy and start
     * null.
     */
    @JvmField
    val copyDeviceIdEvent = MutableLiveData<String>(null)

    @JvmField
    val pushToken: LiveData<String?> = liveData {
        emit(YouTubePlayerApplication.appPreferences?.pushToken)
    }

    @JvmField
    val copyPushTokenEvent = MutableLiveData<String>(null)
}
