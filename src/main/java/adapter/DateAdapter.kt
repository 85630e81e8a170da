/*
 * Converts java.util.Date to and from JSON for Gson. serialize always emits formatted text, while
 * deserialize tries JSON null, numbers, empty text, all-digit text and formatted text, in that
 * order.
 */
package adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Gson读写Date：写成"yyyy-MM-dd HH:mm:ss"，读时接受该格式的字符串或毫秒时间戳
 */
class DateAdapter : JsonSerializer<Date>, JsonDeserializer<Date> {
    /**
     * A new SimpleDateFormat is made on each call because instances are not thread-safe. The fixed
     * English locale keeps the text the same whatever the device locale is, but the time zone
     * stays the default one.
     */
    private fun format() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

    override fun serialize(src: Date, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonPrimitive(format().format(src))
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date? {
        if (json.isJsonNull) {
            return null
        }
        val primitive = json.asJsonPrimitive
        if (primitive.isNumber) {
            return Date(primitive.asLong)
        }
        val s = primitive.asString
        if (s.isEmpty()) {
            return null
        }
        // All-digit text counts as epoch milliseconds, e.g. "1500" becomes Date(1500). Digit text
        // beyond Long range makes toLong throw NumberFormatException.
        if (s.all { it.isDigit() }) {
            return Date(s.toLong())
        }
        return try {
            format().parse(s)
        } catch (e: ParseException) {
            throw JsonParseException(e)
        }
    }
}
