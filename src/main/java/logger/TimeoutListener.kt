/*
 * Holds an AnalyticsProxy together with a TimeUnit, both read-only.
 */
package logger

import java.util.concurrent.TimeUnit

class TimeoutListener(val proxy: AnalyticsProxy, val timeUnit: TimeUnit)
