/*
 * Base type holding the Context a permission request targets.
 */
package app.permission

import android.content.Context

abstract class ContextHolder(val context: Context)
