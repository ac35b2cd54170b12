/*
 * Room type converters between Calendar and epoch milliseconds. A null Calendar is stored as null,
 * and a stored Long is rebuilt as a Calendar in the default zone holding the same instant.
 */
package com.evvirio.downloader.app.database.helper

import androidx.room.TypeConverter
import java.util.Calendar

// Stores Calendar values as epoch milliseconds
class Converter {

    @TypeConverter
    fun calendarToDateStamp(calendar: Calendar?): Long? = calendar?.timeInMillis

    @TypeConverter
    fun dateStampToCalendar(value: Long): Calendar =
        Calendar.getInstance().apply { timeInMillis = value }
}
