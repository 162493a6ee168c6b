// Stand-in for the Kakao SDK's enum adapter (SDK not served): Kakao's APIs send enum values in lower case.
package com.kakao.sdk.common.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.util.Locale

class KakaoEnumTypeAdapter(private val type: Class<out Enum<*>>) : TypeAdapter<Enum<*>>() {

    override fun write(out: JsonWriter, value: Enum<*>?) {
        if (value == null) out.nullValue() else out.value(value.name.lowercase(Locale.US))
    }

    override fun read(reader: JsonReader): Enum<*>? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        val name = reader.nextString()
        return type.enumConstants.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
