/*
 * Supplies Gson with the Kakao date adapter for java.util.Date and a Kakao enum adapter for any
 * enum class, returning null for every other type so Gson falls back to its other factories.
 */
package kakao.json

import com.google.gson.Gson
import com.kakao.sdk.common.json.KakaoDateTypeAdapter
import com.kakao.sdk.common.json.KakaoEnumTypeAdapter
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import java.util.Date

class DateEnumTypeAdapterFactory : TypeAdapterFactory {

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val rawType = type.rawType as Class<*>

        return when {
            // Exact class match only, so a Date subclass such as java.sql.Date returns null here.
            rawType == Date::class.java -> {
                @Suppress("UNCHECKED_CAST")
                KakaoDateTypeAdapter() as TypeAdapter<T>
            }
            rawType.isEnum -> {
                @Suppress("UNCHECKED_CAST")
                KakaoEnumTypeAdapter(rawType as Class<out Enum<*>>) as TypeAdapter<T>
            }
            else -> null
        }
    }
}
