/*
 * Static Android helpers in one object. They build shareable Uris for files, look up drawables by
 * name, check permissions and night mode, tell whether an Activity or Context can still be used,
 * and launch SMS or media-sharing choosers. They hold no state. The only call between them is from
 * isContextAlive, which passes Activity contexts to isActivityAlive.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.provider.Telephony
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import java.io.File

object ActivityUtils {

    /**
     * 根据文件路径获取文件的 Uri
     *
     * @param filePath 文件路径
     * @return 文件的 Uri
     */
    fun toContentUri(context: Context, filePath: String): Uri {
        val file = File(filePath)
        var uri: Uri

        // 适配 Android 7.0 对 Uri 的识别
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On N and later the Uri comes from the FileProvider registered under the authority
            // packageName plus ".fileProvider". getUriForFile throws when the file lies outside
            // that provider's configured paths.
            uri = FileProvider.getUriForFile(
                context,
                context.packageName + ".fileProvider", file
            )
        } else {
            uri = Uri.fromFile(file)
        }

        return uri
    }

    fun getDrawableResId(context: Context, name: String): Int {
        // This is the same lookup as getDrawableId below: it returns 0 when the app's package has
        // no drawable with that name.
        return context.resources.getIdentifier(
            name, "drawable",
            context.packageName
        )
    }

    fun hasPermission(context: Context, permission: String?): Boolean {
        // The !! makes a null permission throw NullPointerException here instead of returning
        // false.
        val permissionCheck =
            ContextCompat.checkSelfPermission(context, permission!!)
        return permissionCheck == PackageManager.PERMISSION_GRANTED
    }

    fun isNightMode(context: Context): Boolean {
        // Only in follow-system mode does the Context's uiMode decide. Any other default mode
        // returns true only for MODE_NIGHT_YES, so MODE_NIGHT_AUTO_BATTERY, for example, gives
        // false.
        return if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
            //如果为自适应模式，就根据context上下文环境区分是否为夜间模式
            val mode = context.resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK
            mode == Configuration.UI_MODE_NIGHT_YES
        } else {
            AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
        }
    }

    /**
     * A null activity counts as not alive.
     */
    fun isActivityAlive(activity: Activity?): Boolean =
        activity?.run { !isFinishing && !isDestroyed } ?: false

    fun sendSms(context: Context, phoneNumber: String?, message: String?) {
        // Uri.encode escapes the number so that characters such as '+' or spaces survive inside
        // the smsto: Uri.
        val uri = "smsto:${Uri.encode(phoneNumber)}".toUri()
        val defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(context)
        val intent = Intent(Intent.ACTION_SENDTO, uri).apply {
            putExtra("sms_body", message)
            // setPackage limits the intent to the default SMS app. The chooser wrapper also gets
            // NEW_TASK so that a non-Activity context can start it.
            setPackage(defaultSmsPackage)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun shareMedia(context: Context, resource: Uri, isVideo: Boolean) {
        // Videos are labelled video/mp4 only, while images use a wildcard subtype.
        val mimeType = if (isVideo) "video/mp4" else "image/*"
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = mimeType
            putExtra(Intent.EXTRA_STREAM, resource)
            // The Uri is set both as EXTRA_STREAM and as the intent data, so
            // FLAG_GRANT_READ_URI_PERMISSION covers it for the receiving app.
            setDataAndType(resource, mimeType)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // Unlike sendSms, neither this intent nor the chooser gets FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(Intent.createChooser(shareIntent, null))
    }

    fun isContextAlive(context: Context?): Boolean {
        if (context == null) return false
        // Only Activities have their lifecycle checked here; any other non-null Context, such as
        // the Application, counts as alive.
        if (context is Activity) {
            return isActivityAlive(context)
        }
        // 非 Activity 的场景
        return true
    }


    /** The id of the app's drawable named [name], 0 when there is none. */
    fun getDrawableId(context: android.content.Context, name: String): Int =
        context.resources.getIdentifier(name, "drawable", context.packageName)
}
