/*
 * Formats times for display and for file names, using the device clock and the default time zone.
 * formatRelativeTime starts from a formatted date and replaces it with a yesterday, today or
 * minutes/hours label only for timestamps from the last two days. It compares weekdays through the
 * object's single shared Calendar.
 */
package app.core

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import locket.live.R

object DateUtils {
    val calendar: Calendar = Calendar.getInstance()

    /**
     * Produces 17 ASCII digits from year to millisecond, which MediaFiles uses as file names.
     */
    fun getTimestampString(): String {
        return SimpleDateFormat(
            "yyyyMMddHHmmssSSS",
            Locale.US
        ).format(
            Date(
                System.currentTimeMillis()
            )
        )
    }

    fun formatRelativeTime(
        context: Context,
        timestamp: Long,
        showSeconds: Boolean = false,
        pattern: String = "MM/dd/yyyy"
    ): String {
        val currentTime = System.currentTimeMillis()
        val diff = currentTime - timestamp
        var result = SimpleDateFormat(pattern, Locale.getDefault()).format(timestamp)

        // Check if within 2 days (172,800,000 ms)
        if (diff <= 172_800_000L && diff >= 0) {
            val calendar = calendar
            // Shifting by a day lets one weekday comparison cover both labels: a Monday 22:00
            // timestamp becomes Tuesday (3). At Tuesday 09:00 dayShift is 0, giving yesterday; at
            // Monday 23:00 it is (2 - 3 + 7) % 7 = 6, giving today.
            calendar.timeInMillis = timestamp + 86_400_000L // +24 hours
            val timestampDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

            calendar.timeInMillis = currentTime
            val currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

            // Days from the day after the timestamp to now, wrapped around the week:
            // 0 means yesterday, 6 means the same day
            val dayShift = (currentDayOfWeek - timestampDayOfWeek + 7) % 7

            if (dayShift == 0) {
                result = context.getString(R.string.yesterday)
            } else if (dayShift == 6) {
                if (showSeconds) {
                    // With showSeconds, a same-day label is finer: just now under a minute, then
                    // whole minutes (150,000 ms gives 2), then whole hours from a plural resource.
                    result = when {
                        diff < 60_000L -> {
                            context.getString(R.string.just_now)
                        }

                        diff < 3_600_000L -> {
                            val minutes = diff / 60_000L
                            context.getString(2131952166, minutes)
                        }

                        diff < 86_400_000L -> {
                            val hours = diff / 3_600_000L
                            context.resources.getQuantityString(2131820547, hours.toInt(), hours)
                        }

                        else -> {
                            context.getString(R.string.yesterday)
                        }
                    }
                } else {
                    result = context.getString(R.string.today)
                }
            }
        }

        return result
    }

    fun isSameDay(timestamp1: Long, timestamp2: Long): Boolean {
        val tz = TimeZone.getDefault()
        // Each instant is shifted by its own zone offset and divided into a local day number; the
        // first check rejects pairs 24 hours or more apart.
        return (Math.abs(timestamp1 - timestamp2) < 86_400_000L) &&
                (tz.getOffset(timestamp1) + timestamp1) / 86_400_000L ==
                (tz.getOffset(timestamp2) + timestamp2) / 86_400_000L
    }

    fun formatDuration(milliseconds: Int): String {
        // Rounds to the nearest second, then keeps only minutes within the hour: 3,725,400 ms
        // gives 3725 s, so "02:05".
        val totalSecs = (milliseconds + 500) / 1000
        val minutes = totalSecs % 3600 / 60
        val secs = totalSecs % 60
        return "%02d:%02d".format(minutes, secs)
    }
}
