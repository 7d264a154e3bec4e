/*
 * Wraps an AnalyticsApi instance, exposed as a read-only property.
 */
package logger

import analytics.AnalyticsApi

class AnalyticsProxy(val analyticsApi: AnalyticsApi)
