/*
 * Checks the text that DateUtils.formatRelativeTime gives for minutes, hours and an earlier time
 * on the same day, in a default zone built so that the test's start time falls at local noon.
 */
package app.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import locket.live.AppTestRunner
import java.util.SimpleTimeZone
import java.util.TimeZone

@RunWith(AppTestRunner::class)
class DateUtilsTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val now = System.currentTimeMillis()

    @Before
    fun noonHere() {
        // A zone in which it is noon now, so that "a few hours ago" is still today.
        val day = 86_400_000L
        // The offset is half a day minus the time already gone in the current UTC day; at 09:00
        // UTC, now % day is 32,400,000 and the offset is +10,800,000 (three hours), which makes it
        // 12:00 local.
        TimeZone.setDefault(SimpleTimeZone((day / 2 - now % day).toInt(), "noon"))
        // DateUtils keeps its own calendar, which must be moved to the new zone too, or it would
        // still count days in the old one.
        DateUtils.calendar.timeZone = TimeZone.getDefault()
    }

    @Test
    fun relativeTimeReadsThePinnedStringAndPlurals() {
        assertEquals("5 min ago", DateUtils.formatRelativeTime(context, now - 5 * 60_000L, showSeconds = true))
        assertEquals("3 hours ago", DateUtils.formatRelativeTime(context, now - 3 * 3_600_000L, showSeconds = true))
        // Without showSeconds, one minute ago must give the today string resource.
        assertEquals(context.getString(locket.live.R.string.today), DateUtils.formatRelativeTime(context, now - 60_000L))
    }
}
