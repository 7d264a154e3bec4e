/*
 * Grant check that reports whether the app holds all-files access; all three arguments are
 * ignored.
 */
package app.core

import android.content.Context
import android.os.Environment

object ManageStorageCheck : Function3<Context?, String?, Int?, Boolean> {

  override fun invoke(context: Context?, permission: String?, p3: Int?): Boolean {
    return Environment.isExternalStorageManager()
  }
}
