/*
 * Writes ShareTypes as its int value and reads it back by matching that number against the
 * entries, with JSON null mapping to null in both directions.
 */
package net.dravator.miniprogram

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class ShareTypeAdapter : TypeAdapter<ShareTypes>() {
    override fun write(out: JsonWriter, value: ShareTypes?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(value.value)
        }
    }

    override fun read(reader: JsonReader): ShareTypes? {
        // peek()用于提前获取下一个 token 但不移动指针, 用于判断是否为 NULL
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }

        val value = reader.nextInt()
        // An int with no matching entry, such as 99 when no entry has that value, reads as null
        // instead of failing.
        return ShareTypes.entries.firstOrNull { it.value == value }
    }
}
