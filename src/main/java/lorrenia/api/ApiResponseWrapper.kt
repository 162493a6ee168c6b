/*
 * Holds one API call's outcome: a success flag, any caught error, a status category and the parsed
 * data.
 */
package lorrenia.api

data class ApiResponseWrapper<T>(
    val isSuccessful: Boolean,
    val exception: Throwable?,
    val status: ResponseStatus,
    val data: T?
) {
    enum class ResponseStatus {
        HTTP_ERROR, PARSING_ERROR, EMPTY_RESPONSE_ERROR, API_FAILURE_ERROR, OTHER_ERROR, SUCCESS
    }
}
