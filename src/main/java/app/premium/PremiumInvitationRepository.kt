/*
 * A singleton that fetches and caches the premium invitation status and registers invitation codes
 * through a lazily built InvitationApi. The status lives in the public cachedStatus field, in the
 * copy saved in AppPreferences, and in the latest server response. prepareStatus reconciles these
 * three and raises statusChanged, which loadStatus reads and clears. Both network calls wrap each
 * outcome, exceptions included, in an ApiResponseWrapper with a ResponseStatus instead of
 * throwing.
 */
package app.premium

import android.content.Context
import lorrenia.api.ApiResponseWrapper
import lorrenia.api.InvitationApi
import lorrenia.api.InvitationServiceConfig
import com.google.gson.JsonParseException
import com.lorrenia.response.ApiResponse
import com.lorrenia.response.PremiumInvitationResultResponse
import com.lorrenia.response.PremiumInvitationStatusResponse
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import retrofit2.Response
import app.imageutil.AppPreferences
import settings.isYes

object PremiumInvitationRepository {
    /**
     * Read by loadStatus before a refresh; prepareStatus first sets it to the saved copy and then
     * to the fetched value when that value differs.
     */
    var cachedStatus: PremiumInvitationStatusResponse? = null
    /**
     * Set by prepareStatus when a fetched status differs from the saved copy, and cleared when
     * they match or after loadStatus emits.
     */
    var statusChanged = false

    /**
     * Built on first use inside the callers' try blocks, so a failure while building the service
     * becomes an OTHER_ERROR result rather than a crash when the object is created.
     */
    private val apiService: InvitationApi by lazy {
        InvitationServiceConfig.buildService()
    }

    /**
     * A cold flow: each collection runs loadStatus again and so makes a fresh network request.
     */
    fun getInvitationStatus(context: Context): Flow<PremiumInvitationStatusResponse?> = flow {
        loadStatus(context)
    }

    suspend fun prepareStatus(context: Context): PremiumInvitationStatusResponse? {
        try {
            val savedStatus = AppPreferences.getInstance(context).cachedPremiumInvitationStatus
            // Seeds the memory cache from preferences so that it holds the last saved status even
            // if the fetch below fails.
            if (cachedStatus != savedStatus) {
                cachedStatus = savedStatus
            }
            // The fetched data is returned even when the call failed; it is null for exceptions
            // and empty bodies, and holds the entity for API failures.
            return fetchStatus(context).data.also {
                if (savedStatus != it) {
                    // Persists first, then updates memory, so both copies match the server
                    // response when statusChanged is raised.
                    AppPreferences.getInstance(context).saveCachedPremiumInvitationStatus(it)
                    cachedStatus = it
                    statusChanged = true
                } else {
                    statusChanged = false
                }
            }
        } catch (e: Throwable) {}
        // Reached only when something above threw, since the catch discards the error.
        return null
    }

    private suspend fun fetchStatus(
        context: Context
    ): ApiResponseWrapper<PremiumInvitationStatusResponse?> {
        val userKey = AppPreferences.getInstance(context).deviceId
        // The value sent as country is the default locale's language code, such as "en", not a
        // region code.
        val country = Locale.getDefault().language
        return try {
            val response: Response<ApiResponse<PremiumInvitationStatusResponse>> =
                apiService.fetchInvitationStatus(userKey, country)
            // With a Response return type, Retrofit yields a null body for non-2xx replies instead
            // of throwing, so those take the EMPTY_RESPONSE_ERROR branch.
            val result: ApiResponse<PremiumInvitationStatusResponse>? = response.body()
            when {
                result == null -> {
                    ApiResponseWrapper(
                        false, null,
                        ApiResponseWrapper.ResponseStatus.EMPTY_RESPONSE_ERROR, null
                    )
                }
                // Success depends on the resultYn flag passing isYes; the entity is passed through
                // even if it is null.
                result.resultYn.isYes() -> {
                    val status = result.entity
                    ApiResponseWrapper(
                        true, null,
                        ApiResponseWrapper.ResponseStatus.SUCCESS, status
                    )
                }
                else -> {
                    // A server-side refusal still carries the entity, so callers can inspect it
                    // even though success is false.
                    ApiResponseWrapper(
                        false, null,
                        ApiResponseWrapper.ResponseStatus.API_FAILURE_ERROR, result.entity
                    )
                }
            }
        } catch (e: Throwable) {
            // Exceptions are mapped by type: IOException or HttpException to HTTP_ERROR,
            // JsonParseException to PARSING_ERROR, and anything else to OTHER_ERROR, each keeping
            // the throwable and null data.
            when (e) {
                is IOException, is HttpException -> {
                    ApiResponseWrapper(
                        false, e,
                        ApiResponseWrapper.ResponseStatus.HTTP_ERROR, null)
                }
                is JsonParseException -> {
                    ApiResponseWrapper(
                        false, e,
                        ApiResponseWrapper.ResponseStatus.PARSING_ERROR, null)
                }
                else -> {
                    ApiResponseWrapper(
                        false, e,
                        ApiResponseWrapper.ResponseStatus.OTHER_ERROR, null)
                }
            }
        }
    }

    /**
     * Uses the same wrapping as fetchStatus, but reads the device id inside the try, so a
     * preferences failure also becomes OTHER_ERROR; it leaves the status cache untouched.
     */
    suspend fun registerInvitation(
        context: Context, invitationCode: String
    ): ApiResponseWrapper<PremiumInvitationResultResponse?> {
        return try {
            val userKey = AppPreferences.getInstance(context).deviceId
            val response: Response<ApiResponse<PremiumInvitationResultResponse>> =
                apiService.registerInvitation(userKey, invitationCode)
            val result: ApiResponse<PremiumInvitationResultResponse>? = response.body()
            when {
                result == null -> {
                    ApiResponseWrapper(
                        false, null,
                        ApiResponseWrapper.ResponseStatus.EMPTY_RESPONSE_ERROR, null
                    )
                }
                result.resultYn.isYes() -> {
                    ApiResponseWrapper(
                        true, null,
                        ApiResponseWrapper.ResponseStatus.SUCCESS, result.entity
                    )
                }
                else -> {
                    ApiResponseWrapper(
                        false, null,
                        ApiResponseWrapper.ResponseStatus.API_FAILURE_ERROR, result.entity
                    )
                }
            }
        } catch (e: Throwable) {
            when (e) {
                is IOException, is HttpException -> {
                    ApiResponseWrapper(
                        false, e,
                        ApiResponseWrapper.ResponseStatus.HTTP_ERROR, null)
                }
                is JsonParseException -> {
                    ApiResponseWrapper(
                        false, e,
                        ApiResponseWrapper.ResponseStatus.PARSING_ERROR, null)
                }
                else -> {
                    ApiResponseWrapper(
                        false, e,
                        ApiResponseWrapper.ResponseStatus.OTHER_ERROR, null)
                }
            }
        }
    }
}
