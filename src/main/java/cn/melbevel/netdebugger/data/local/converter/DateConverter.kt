/*
 * Pairs of Room type converters map Date to epoch milliseconds, UUID to its text form and Boolean
 * to 1 or 0, each with a reverse.
 */
package cn.melbevel.netdebugger.data.local.converter

import androidx.room.TypeConverter
import java.util.Date
import java.util.UUID

class DateConverter {
    @TypeConverter
    fun toBoolean(b: Int?): Boolean {
        // Any positive value reads as true; zero, negatives and null read as false.
        return if (b != null && b > 0) {
            true
        } else {
            false
        }
    }

    @TypeConverter
    fun toDate(timestamp: Long?): Date? {
        return timestamp?.let { Date(it) }
    }

    @TypeConverter
    fun toString(uuid: UUID): String {
        return uuid.toString()
    }

    @TypeConverter
    fun toTimestamp(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun toUUID(s: String): UUID {
        // A string that is not in UUID form makes fromString throw IllegalArgumentException.
        return UUID.fromString(s)
    }

    @TypeConverter
    fun toInteger(b: Boolean): Int {
        return when (b) {
            true -> {
                1
            }
            else -> {
                0
            }
        }
    }
}
