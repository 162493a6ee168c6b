/*
 * Builds an invite share for a path by first requesting a Firebase short dynamic link and then,
 * unless only the link is wanted, asking the Kakao link SDK for a share Intent from a custom
 * template. Both callback-based SDK calls are wrapped as suspending functions and awaited in that
 * order, since the Kakao step needs the short link's last path segment. Each failure is returned
 * as an InviteError inside InviteResult instead of being thrown.
 */
package invite

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.dynamiclinks.ktx.socialMetaTagParameters
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.link.LinkClient
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Function 을 한번에 수행하기 위한 class
 */
class InviteManager {
    /**
     * execute fills at most one payload: shareIntent for the Kakao path, shortLink for copy-only
     * mode; on failure both are null and error is set.
     */
    data class InviteResult (
        val isSuccessful : Boolean,
        val error : InviteError?,
        val shareIntent : Intent?,
        val shortLink : Uri?)

    // 발생 할 수 있는 Error 코드
    // KakaoTalk 설치 되어있지 않음, KakaoTalk 연결 실패, DynamicLink 에러, 기타 에러
    enum class InviteError {
        DYNAMIC_LINK_ERROR,             // 다이나믹링크 에러
        KAKAO_TALK_NOT_INSTALLED,       // 카카오톡 설치되어있지 않음
        KAKAO_LINK_FAIL,                // 카카오톡 공유 실패
        ETC                             // 기타 에러
    }

    /**
     * Create DynamicLink && get shortLink
     * Create KakaoTalkIntent and error
     */
    suspend fun execute(context : Context, path: String, isCopyLinkOnly : Boolean): InviteResult {
        try {
            // DynamicLink 생성 및 shortLink 까지 가져오기
            val dynamicLinkRequest = try {
                // A thrown link request becomes a pair with a null link; the exception itself is
                // dropped.
                Pair(createShortLink(path), null)
            } catch (ex : Throwable) {
                Pair(null, InviteError.DYNAMIC_LINK_ERROR)
            }
            val shortLinkUri = dynamicLinkRequest.first
            // The last path segment becomes the referrer id, e.g. a short link with path /abc
            // gives abc; a link with no path segments gives null and is reported as a link error
            // below.
            val referrerId = shortLinkUri?.lastPathSegment
            val error = dynamicLinkRequest.second

            // A successful task that returned a null link also ends here, reported the same as a
            // thrown one.
            if (shortLinkUri == null || referrerId == null || error != null) {
                // 공유에 실패하였습니다. (다이나믹링크 에러)
                return InviteResult(false, InviteError.DYNAMIC_LINK_ERROR, null, null)
            }

            // Copy-only mode returns before any Kakao call.
            if (isCopyLinkOnly) {
                return InviteResult(true, null, null, shortLinkUri)
            }

            // 카카오톡 Intent 생성 함수(카카오톡샤응 실패, 설치 되어 있지 않은지 확인)
            val requestKakaoEvent = try {
                Pair(createKakaoIntent(context, referrerId), null)
            } catch (ex : Throwable) {
                // Every ClientError is reported as not installed; any other throwable becomes a
                // share failure.
                if(ex is ClientError) {
                    Pair(null, InviteError.KAKAO_TALK_NOT_INSTALLED)
                } else {
                    Pair(null, InviteError.KAKAO_LINK_FAIL)
                }
            }

            if (requestKakaoEvent.first == null) {
                // The else branch is reached when the SDK returned no intent without an error,
                // leaving second null, so the result is ETC.
                return InviteResult(false, when(requestKakaoEvent.second) {
                    InviteError.KAKAO_LINK_FAIL -> InviteError.KAKAO_LINK_FAIL
                    InviteError.KAKAO_TALK_NOT_INSTALLED -> InviteError.KAKAO_TALK_NOT_INSTALLED
                    else -> InviteError.ETC
                }, null, null)
            }

            return InviteResult(true, null, requestKakaoEvent.first, null)
        } catch (ex : Throwable) {
            // Anything thrown outside the inner catches also ends as ETC instead of propagating.
            return InviteResult(false, InviteError.ETC, null, null)
        }
    }

    /**
     * Create Short dynamicLink
     * com.google.firebase.dynamiclinks.DynamicLink
     */
    private suspend fun createShortLink(path: String) = suspendCancellableCoroutine<Uri?> { cont ->
        cont.invokeOnCancellation { cont.cancel() }
        try {
            // Create Dynamic Link.
            val dynamicLinkTask = FirebaseDynamicLinks.getInstance().shortLinkAsync {
                // The path is inserted unchanged as the deviceId query value; the same target is
                // reused as the Android fallback URL below.
                setLink(Uri.parse("https://play.google.com/store/apps/details?id=com.example.app&destination=INVITE&deviceId=${path}"))
                setDomainUriPrefix("https://applink.example")

                socialMetaTagParameters {
                    this.setTitle("[샘플 앱 이벤트] 네이버 페이 포인트 1,000원권 지급")
                    this.setDescription("아래의 버튼을 클릭하여 샘플 앱을 다운받고 지금 바로 참여하세요.")
                    this.setImageUrl(Uri.parse("https://k.kakaocdn.net/dn/bWvOxm/btq6NtPXdQu/3rmhpyuSfmltmP6RrMGIwk/kakaolink40_original.png"))
                }

                androidParameters {
                    setMinimumVersion(25)
                    setFallbackUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.example.app&destination=INVITE&deviceId=${path}"))
                }
            }

            // The short link passed to resume may itself be null, which execute treats as a link
            // error.
            dynamicLinkTask.addOnSuccessListener {
                cont.resume(it.shortLink)
            }.addOnFailureListener {
                cont.resumeWithException(it)
            }
        } catch (e: Throwable) {
            cont.resumeWithException(e)
        }
    }

    /**
     * Create KakaoTalk Intent
     */
    private suspend fun createKakaoIntent(context : Context, path: String) = suspendCancellableCoroutine<Intent?> { cont ->
        cont.invokeOnCancellation { cont.cancel() }
        try {
            val feed = LinkClient.instance
            // The referrer id is sent as the template's path argument; the callback resumes with
            // the error, or with the result's intent, which may be null.
            feed.customTemplate(
                    context,
                    54887L,
                    hashMapOf("path" to path)
            ) { result, error ->
                if (error != null) cont.resumeWithException(error)
                else {
                    cont.resume(result?.intent)
                }
            }
        } catch (e: Throwable) {
            cont.resumeWithException(e)
        }
    }
}
