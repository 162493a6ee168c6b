package lorrenia.api

import com.lorrenia.response.LogInsertResponse
import ke.q_2
import me.d_2
import me.e_2
import me.o_2

/**
 * Paired with LogServiceConfig, whose serviceInterface returns this interface.
 */
interface LogApi {
    @o_2("log")
    @e_2
    suspend fun insertLog(
        @d_2 params: Map<String, String>
    ): q_2<LogInsertResponse>
}
