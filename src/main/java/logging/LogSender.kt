/*
 * Sends one log with its values turned to strings; true only for a "Y" result, false on any error.
 */
package logging

import lorrenia.api.LogApi
import lorrenia.api.LogServiceConfig

object LogSender {
    suspend fun send(log: Map<String, Any>): Boolean = try {
        LogServiceConfig.buildService<LogApi>().insertLog(log.mapValues { it.value.toString() }).body()?.resultYn == "Y"
    } catch (e: Throwable) {
        false
    }
}
