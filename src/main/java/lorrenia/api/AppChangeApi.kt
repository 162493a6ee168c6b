package lorrenia.api

import com.lorrenia.response.AppChangeNotice
import ke.q_2
import me.f_2
import me.t_2

interface AppChangeApi {
    /**
     * All four parameters are non-null; version is an Int while appVersion is a String.
     */
    @f_2("appChange")
    suspend fun fetchAppChange(
        @t_2("packageName") packageName: String,
        @t_2("version") version: Int,
        @t_2("appVersion") appVersion: String,
        @t_2("language") language: String
    ): q_2<AppChangeNotice>
}
