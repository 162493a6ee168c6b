package kakao.json

import com.google.gson.Gson
import com.kakao.sdk.common.json.KakaoDateTypeAdapter
import com.kakao.sdk.common.json.KakaoEnumTypeAdapter
import ia.n_2
import ia.o_2
import oa.a_2
import java.util.Date

/**
 * Only an exact Date class or a class whose isEnum is true gets an adapter, each call building a
 * new one; other types return null.
 */
class DateEnumTypeAdapterFactory : o_2 {

    override fun <T> b(gson: Gson, type: a_2<T>): n_2<T>? {
        val rawType = type.a as Class<*>

        return when {
            rawType == Date::class.java -> {
                @Suppress("UNCHECKED_CAST")
                KakaoDateTypeAdapter() as n_2<T>
            }
            rawType.isEnum -> {
                @Suppress("UNCHECKED_CAST")
                KakaoEnumTypeAdapter(rawType as Class<out Enum<*>>) as n_2<T>
            }
            else -> null
        }
    }
}
