/*
 * Handles a share choice. It logs a share-click event with the target's label, then asks
 * InviteManager for an invite keyed by the device id. A failed result shows a toast matching its
 * error. A successful one either copies a message plus shortLink to the clipboard for COPY_LINK or
 * starts shareIntent for other targets. In every outcome the landing view's popup is hidden at the
 * end.
 */
package app.landing2

import com.lorrenia.YouTubePlayerApplication
import com.lorrenia.landing.LandingWebView

import analytics.Analytics
import analytics.AnalyticsEvent

import app.imageutil.copyToClipboard

import invite.InviteManager
import invite.InviteManager.InviteError
import invite.ShareTarget

suspend fun shareClick(shareType: ShareTarget, landingView: LandingWebView) {
    Analytics.logEvent(
        Analytics.createEvent(
            AnalyticsEvent.EVENT_SHARE_CLICK,
            "shareType" to shareType.label
        )
    )

    // isCopyLinkOnly is true only for COPY_LINK.
    val inviteResult = InviteManager().execute(
        context = landingView.context,
        path = YouTubePlayerApplication.deviceId,
        isCopyLinkOnly = shareType == ShareTarget.COPY_LINK
    )

    if (!inviteResult.isSuccessful) {
        // Each error shows a toast; a missing error shows nothing.
        when (inviteResult.error) {
            InviteError.DYNAMIC_LINK_ERROR -> YouTubePlayerApplication.showToast("잠시 후 다시 시도해 주세요.")
            InviteError.KAKAO_TALK_NOT_INSTALLED -> YouTubePlayerApplication.showToast("카카오톡 앱 설치 후 이용해 주세요.")
            InviteError.KAKAO_LINK_FAIL,
            InviteError.ETC -> YouTubePlayerApplication.showToast("잠시 후 다시 시도해 주세요.")
            else -> {}
        }
    } else {
        // runCatching swallows failures from copying or from startActivity, such as no app
        // handling shareIntent, so the popup is still hidden. The toast is shown before the copy
        // is made.
        runCatching {
            if (shareType == ShareTarget.COPY_LINK) {
                YouTubePlayerApplication.showToast("클립보드에 복사되었습니다.")
                copyToClipboard(
                    landingView.context,
                    "샘플앱 - 무료 유튜브 영상 팝업 플레이어!\n앱 설치하고 네이버페이 포인트 1000원권 이벤트 참여하기\n" + inviteResult.shortLink,
                )
            } else {
                landingView.context.startActivity(inviteResult.shareIntent)
            }
        }
    }

    landingView.popupVisible = false
}
