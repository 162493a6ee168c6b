/*
 * Sends the stored invite device id and this device's id to the invitation endpoint, then maps the
 * outcome to an ApiResponseWrapper. Only a reply whose resultYn passes isYes() counts as success.
 * On success the pending invite flag and id are cleared and a played-by-dialog preference is set.
 * The call suspends on the network request and rethrows cancellation, so the caller's coroutine
 * scope decides how long it runs.
 */
package com.lorrenia

import com.google.gson.JsonParseException
import com.lorrenia.provider.PrefProvider
import settings.isYes
import app.imageutil.AppPreferences
import lorrenia.api.ApiResponseWrapper
import lorrenia.api.DeviceInfoServiceConfig
import retrofit2.HttpException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

class InviteDeepLinkFetcher(private val activity: WatchListActivity) {
    // Reports the pending invite and clears it once the server accepted it.
    suspend operator fun invoke() {
        // Every failure but cancellation, thrown or reported by the server, ends as
        // isSuccessful = false, so the pending invite stays stored for another try.
        val response = try {
            // A new service is created from the application context on every call.
            val apiService = DeviceInfoServiceConfig.createService(activity.applicationContext)
            // A missing stored id becomes the empty string before the request; Retrofit's body()
            // yields null for a non-2xx reply or an empty body.
            val response =
                apiService.insertInvitation(
                    PrefProvider.getString(
                        AppPreferences.getInstance(activity).context,
                        "inviteDeepLinkDeviceId",
                        ""
                    ) ?: "",
                    YouTubePlayerApplication.deviceId
                ).body()
            // A null body, for example from an HTTP 500 reply returned as a Response, ends as
            // EMPTY_RESPONSE_ERROR rather than HTTP_ERROR.
            if (response == null) {
                ApiResponseWrapper<Any>(
                    isSuccessful = false,
                    exception = null,
                    status = ApiResponseWrapper.ResponseStatus.EMPTY_RESPONSE_ERROR,
                    data = null
                )
            } else {
                if (response.resultYn.isYes()) {
                    ApiResponseWrapper<Any>(
                        isSuccessful = true,
                        exception = null,
                        status = ApiResponseWrapper.ResponseStatus.SUCCESS,
                        data = response.entity
                    )
                } else {
                    // The server answered but rejected the request; its entity is still carried in
                    // the wrapper.
                    ApiResponseWrapper<Any>(
                        isSuccessful = false,
                        exception = null,
                        status = ApiResponseWrapper.ResponseStatus.API_FAILURE_ERROR,
                        data = response.entity
                    )
                }
            }
        } catch (e: Throwable) {
            // Network or HTTP errors, JSON parse errors and anything else get separate statuses;
            // only coroutine cancellation is rethrown to the caller.
            when (e) {
                is CancellationException -> throw e
                is IOException, is HttpException -> {
                    ApiResponseWrapper<Any>(
                        isSuccessful = false,
                        exception = e,
                        status = ApiResponseWrapper.ResponseStatus.HTTP_ERROR,
                        data = null
                    )
                }

                is JsonParseException -> {
                    ApiResponseWrapper<Any>(
                        isSuccessful = false,
                        exception = e,
                        status = ApiResponseWrapper.ResponseStatus.PARSING_ERROR,
                        data = null
                    )
                }

                else -> {
                    ApiResponseWrapper<Any>(
                        isSuccessful = false,
                        exception = e,
                        status = ApiResponseWrapper.ResponseStatus.OTHER_ERROR,
                        data = null
                    )
                }
            }
        }

        // Only this success flag is checked; the status and the data in the wrapper are not used
        // here.
        if (response.isSuccessful) {
            // Both the received flag and the stored id are reset, so no invite stays marked as
            // pending after a successful report.
            AppPreferences.getInstance(activity).setInviteDeepLinkReceived(false)
            AppPreferences.getInstance(activity).setInviteDeepLinkDeviceId("")
            PrefProvider.putBoolean(
                AppPreferences.getInstance(activity).context,
                "isVideoPlayedByLeadingDialog",
                true
            )
        }
    }
}
