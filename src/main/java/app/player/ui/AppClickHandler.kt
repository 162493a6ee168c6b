package app.player.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.events.AudioModeEvent
import app.events.PremiumBannerClickEvent
import app.premium.EnterInvitationCodeDialog
import premium.PremiumItem
import app.binding.EventBus
import app.ui.NoticeDialog
import app.ui.PipTutorialDialog
import analytics.Analytics
import analytics.AnalyticsEvent
import com.lorrenia.LoginActivity
import com.lorrenia.fragment.ChannelDetailFragment
import com.lorrenia.fragment.ChannelListFragment
import com.lorrenia.fragment.PlaylistFragment
import com.lorrenia.fragment.SearchListFragment
import com.lorrenia.landing.LandingWebViewActivity
import com.lorrenia.timer.TimerTooltip
import home.adapters.HomeFeedAdapter
import app.imageutil.AppPreferences
import settings.toYn
import timer.ui.TimerSettingDialog

/**
 * The app's own kinds of ClickHandler: a click goes to one of several targets, chosen by [kind].
 */
class AppClickHandler private constructor(
        val kind: Int,
        val target: Any
) : View.OnClickListener {
    constructor(target: LoginActivity) : this(3, target)

    constructor(target: HomeFeedAdapter.PremiumBannerViewHolder) : this(4, target)

    constructor(target: NoticeDialog) : this(5, target)

    constructor(target: PipTutorialDialog) : this(6, target)

    constructor(target: ChannelDetailFragment) : this(7, target)

    constructor(target: ChannelListFragment) : this(8, target)

    constructor(target: PlaylistFragment) : this(9, target)

    constructor(target: SearchListFragment) : this(10, target)

    constructor(target: LandingWebViewActivity) : this(11, target)

    /**
     * Activities are Contexts as well; Kotlin picks the most specific overload, so only targets
     * without a constructor of their own end up with kind 12.
     */
    constructor(target: Context) : this(12, target)

    constructor(target: EnterInvitationCodeDialog) : this(13, target)

    constructor(target: TimerSettingDialog) : this(14, target)

    constructor(target: TimerTooltip) : this(15, target)

    override fun onClick(v: View) {
        when (kind) {
            3 -> {
                (target as LoginActivity).finish()
            }
            4 -> {
                // The click acts only when the banner view's tag is the PremiumItem; any other
                // tag, or none, is ignored.
                val banner = when(val tag = (target as HomeFeedAdapter.PremiumBannerViewHolder).binding.root.tag) {
                    is PremiumItem -> tag
                    else -> null
                }
                if (banner != null) {
                    Analytics.logEvent(Analytics.createEvent(AnalyticsEvent.PREMIUM_BENEFIT_BANNER_CLICK))
                    EventBus.post(event = PremiumBannerClickEvent())
                }
            }
            5 -> {
                target as NoticeDialog
                // Order: onDisplayed, then dismiss, then the dismiss callback, which is skipped
                // when it is null.
                target.onDisplayed()
                target.dismiss()
                target.onDismissed?.invoke()
            }
            6 -> {
                target as PipTutorialDialog
                // The flag is cleared before dismiss runs.
                target.shown = false
                target.dismiss()
            }
            7 -> {
                (target as ChannelDetailFragment).navController.navigateUp()
            }
            8 -> {
                (target as ChannelListFragment).navController.navigateUp()
            }
            9 -> {
                (target as PlaylistFragment).navController.navigateUp()
            }
            10 -> {
                target as SearchListFragment
                // When activity is null, hiding the keyboard is skipped but navigation still runs.
                with (target.activity) {
                    if (this != null) {
                        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        // Hides the soft keyboard before navigating.
                        imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
                    }
                }
                target.navController.navigateUp()
            }
            11 -> {
                (target as LandingWebViewActivity).finish()
            }
            12 -> {
                target as Context
                EventBus.post(event = AudioModeEvent())
                // loginYn reports the logged-in state through toYn.
                Analytics.logEvent(Analytics.createEvent(AnalyticsEvent.AUDIO_MODE_CLICK, "loginYn" to AppPreferences.getInstance(target).isYoutubeLogin.toYn()))
            }
            13 -> {
                target as EnterInvitationCodeDialog
                target.dismiss()
            }
            14 -> {
                target as TimerSettingDialog
                target.dismiss()
            }
            else -> {
                target as TimerTooltip
                target.popup.dismiss()
                // After the popup closes, the tooltip stops observing, so later changes no longer
                // reach it.
                target.lifecycleOwner.lifecycle.removeObserver(target)
            }
        }
    }
}
