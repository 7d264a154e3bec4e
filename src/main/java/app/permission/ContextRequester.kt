/*
 * Plain-Context request target, served through PermissionHolderActivity in PermissionRequest.
 */
package app.permission

import android.content.Context

class ContextRequester(context: Context) : ContextHolder(context)
