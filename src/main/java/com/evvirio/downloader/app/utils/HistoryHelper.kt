/*
 * Turns a list of history entries into one flat list for display, with a header row (a title plus
 * true) placed before each day's entries. Today's and yesterday's entries get fixed titles. Each
 * older day gets a formatted date title. Entries are handled in list order, and each is classed by
 * its createdAt Calendar.
 */
package com.evvirio.downloader.app.utils

import android.text.format.DateUtils
import com.evvirio.downloader.app.constants.model.DateWiseHistory
import com.evvirio.downloader.app.database.models.History
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class HistoryHelper {
    fun getDateWiseHistoryList(historyList: MutableList<History>): MutableList<DateWiseHistory> {
        val dateWiseList: MutableList<DateWiseHistory> = mutableListOf()
        // This starts as today's date, which no entry in the older branch can match, so the first
        // older entry always gets a header.
        var oldDate: Date? = getDateObj(Calendar.getInstance())
        for (history in historyList) {
            if (DateUtils.isToday(history.createdAt!!.timeInMillis)) {
                // The whole list is scanned, so a Today header is added only once even when
                // today's entries are not next to each other.
                if (dateWiseList.none { it.dateTitle == "Today" }) {
                    dateWiseList.add(DateWiseHistory("Today", true))
                }
                dateWiseList.add(DateWiseHistory(history.url, history.name, history.icon))
            } else if (isYesterday(history.createdAt!!)) {
                if (dateWiseList.none { it.dateTitle == "Yesterday" }) {
                    dateWiseList.add(DateWiseHistory("Yesterday", true))
                }
                dateWiseList.add(DateWiseHistory(history.url, history.name, history.icon))
            } else {
                // Older entries are compared only with the previous older entry, so a day whose
                // entries are not adjacent gets its header again.
                if (oldDate != getDateObj(history.createdAt!!)) {
                    val dateTitle: String = getReadableTitle(history.createdAt!!)
                    dateWiseList.add(DateWiseHistory(dateTitle, true))
                }
                dateWiseList.add(DateWiseHistory(history.url, history.name, history.icon))
                oldDate = getDateObj(history.createdAt!!)
            }
        }
        return dateWiseList
    }

    private fun getDateObj(calender: Calendar): Date? {
        // Formatting with a day-only pattern and parsing it back drops the time of day, so two
        // Calendars on the same day give equal Dates.
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        return sdf.parse(sdf.format(calender.time))
    }

    private fun isYesterday(date: Calendar): Boolean {
        // This moves the time forward one day: 23:00 yesterday plus 24 hours is 23:00 today, so
        // isToday returns true.
        return DateUtils.isToday(date.time.time + DateUtils.DAY_IN_MILLIS)
    }

    // convert the Calender time into String
    private fun getReadableTitle(date: Calendar): String {
        // format of the date
        val format = SimpleDateFormat("dd, MMM yy", Locale.getDefault())
        return format.format(date.time)
    }
}
