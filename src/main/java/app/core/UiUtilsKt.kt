package app.core

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Looper
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.FontRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import java.io.File
import java.util.Locale
import lifecycle.ActivityHolder
import locket.live.LocketApplication
import locket.live.R

/**
 * Provides UI utility methods such as string retrieval, screen properties,
 * keyboard interactions, and toast display.
 */

/**
 * Copies the provided text to the clipboard.
 */
fun copyToClipboard(text: CharSequence?) {
    val clipboardManager = LocketApplication.appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The package name serves as the clip's label.
    val clip = ClipData.newPlainText(LocketApplication.appContext.packageName, text)
    clipboardManager.setPrimaryClip(clip)
}

/**
 * Gets a color resource using color resource ID.
 */
fun getColorCompat(context: Context, @ColorRes colorId: Int): Int {
    return ResourcesCompat.getColor(context.resources, colorId, null)
}

/**
 * Gets the dimension pixel size for the given resource ID.
 */
fun getDimensionPixelSizeCompat(@DimenRes dimenId: Int): Int {
    return LocketApplication.appContext.resources.getDimensionPixelSize(dimenId)
}

/**
 * Retrieves a Typeface for a given font resource ID.
 */
fun getFontCompat(@FontRes fontId: Int): Typeface? {
    val context = ActivityHolder.activityRef?.get() ?: LocketApplication.appContext
    return ResourcesCompat.getFont(context, fontId)
}

/**
 * Retrieves a plural string resource for a given quantity.
 */
fun getPluralString(count: Int): String {
    val context = ActivityHolder.activityRef?.get() ?: LocketApplication.appContext
    // The count is passed twice: once to choose the plural form and once as the format argument.
    return context.resources.getQuantityString(R.plurals.msg_day_on_locket, count, count)
}

/**
 * Retrieves the plural string resource [id] for a given quantity, with the count as argument.
 */
fun getPluralString(@PluralsRes id: Int, count: Int): String {
    val context = ActivityHolder.activityRef?.get() ?: LocketApplication.appContext
    return context.resources.getQuantityString(id, count, count)
}

/**
 * Returns the screen height in pixels.
 */
fun getScreenHeight(): Int {
    return LocketApplication.appContext.resources.displayMetrics.heightPixels
}

/**
 * Gets the status bar height in pixels.
 */
fun getStatusBarHeight(context: Context): Int {
    // A missing system dimension gives identifier 0, and the height is then reported as 0.
    val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
}

/**
 * Retrieves the string for the given resource ID, considering language settings.
 */
fun getString2(@StringRes id: Int): String {
    // A language not found in LANGUAGE_CODES (-1) is coerced to 0 and treated like the first entry, which
    // reads the application's default resources.
    return if (LanguageConfig.LANGUAGE_CODES.indexOf(LanguageConfig.getAppLocaleTag()).coerceAtLeast(0) == 0) {
        LocketApplication.appContext.getString(id)
    } else {
        // The current activity's resources are used when present; only without an activity is a
        // context built for the selected locale.
        val context = ActivityHolder.activityRef?.get()
        context?.getString(id) ?: run {
            val context = LocketApplication.appContext
            // The configuration is copied so the application's own resources keep their locale.
            val conf = Configuration(context.resources.configuration)
            conf.setLocale(Locale(LanguageConfig.getAppLocaleTag()))
            context.createConfigurationContext(conf).getString(id)
        }
    }
}

/**
 * Retrieves a formatted string resource with arguments.
 */
fun getString2(@StringRes id: Int, vararg args: Any): String {
    return if (LanguageConfig.LANGUAGE_CODES.indexOf(LanguageConfig.getAppLocaleTag()).coerceAtLeast(0) == 0) {
        LocketApplication.appContext.getString(id, *args)
    } else {
        val context = ActivityHolder.activityRef?.get()
        context?.getString(id, *args) ?: run {
            val context = LocketApplication.appContext
            val conf = Configuration(context.resources.configuration)
            conf.setLocale(Locale(LanguageConfig.getAppLocaleTag()))
            context.createConfigurationContext(conf).getString(id, *args)
        }
    }
}

/**
 * Hides the soft keyboard from the screen.
 */
fun hideSoftKeyboard(context: Context?, view: View?) {
    if (context != null && view != null) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE)
        if (imm is InputMethodManager) {
            // HIDE_NOT_ALWAYS leaves the keyboard open if the user explicitly brought it up.
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}

/**
 * Hides the keyboard for this view and clears its focus.
 */
fun View.hideKeyboardForView() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    // Flag 0 hides the keyboard unconditionally, unlike hideSoftKeyboard.
    imm?.hideSoftInputFromWindow(windowToken, 0)
    clearFocus()
}

/**
 * Checks if the string is a valid email address.
 */
fun isValidEmail(email: String?): Boolean {
    return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()
}

/**
 * Checks if the code is a valid 8-character alphanumeric string.
 */
fun String.isValidCode(): Boolean = matches(Regex("[0-9A-Za-z]{8}"))

/**
 * Checks that the string is not empty and is not a 19-digit number.
 */
fun String.isNotCardNumber(): Boolean = isNotEmpty() && !matches(Regex("[0-9]{19}"))

/**
 * Shares the provided text via intent.
 */
fun shareText(text: String?) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_TEXT, text)
    val shareIntent = Intent.createChooser(intent, "")
    // Starting an activity from the application context requires a new task.
    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        LocketApplication.appContext.startActivity(shareIntent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Removes spaces from the given string.
 */
fun String.removeSpaces(): String = replace(" ", "")

/**
 * Converts a file path to a File object.
 */
fun String.toFile(): File = File(this)

/**
 * Checks whether current thread is the main thread.
 */
fun isMainThread(): Boolean {
    return Looper.getMainLooper().thread === Thread.currentThread()
}

/**
 * Checks if RTL (Right-To-Left) layout is active.
 */
fun isRtl(): Boolean {
    val appInfo = (ActivityHolder.activityRef?.get() ?: LocketApplication.appContext).applicationInfo
    // Both conditions must hold: RTL support declared by the app and an RTL default locale. The
    // default locale may differ from the language chosen in LanguageConfig.
    return (appInfo.flags and ApplicationInfo.FLAG_SUPPORTS_RTL) == ApplicationInfo.FLAG_SUPPORTS_RTL &&
            TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
}

/**
 * Shows the soft keyboard for the given EditText.
 */
fun showSoftKeyboard(context: Context?, view: EditText?) {
    if (context != null && view != null) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE)
        if (imm is InputMethodManager) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}

/**
 * Shows a toast with a specific string resource ID and duration.
 */
fun showToast(@StringRes id: Int, duration: Int) {
    // Safe to call from any thread: off the main thread the call re-posts itself to run there.
    if (isMainThread()) {
        val context = ActivityHolder.activityRef?.get() ?: LocketApplication.appContext
        Toast.makeText(context, id, duration).show()
    } else {
        runOnMainThread { showToast(id, duration) }
    }
}

/**
 * Shows a toast with dynamic text and duration.
 */
fun showToastText(duration: Int, text: String?) {
    if (isMainThread()) {
        val context = ActivityHolder.activityRef?.get() ?: LocketApplication.appContext
        Toast.makeText(context, text, duration).show()
    } else {
        runOnMainThread { showToastText(duration, text) }
    }
}

/**
 * Returns the part of the string before '@', or the string itself when it has none.
 */
fun getUsernameFromEmail(email: String?): String? {
    if (email != null) {
        val atIndex = email.indexOf("@")
        if (atIndex != -1) {
            // "a@b" gives "a" and "@b" gives an empty string; input without '@', or null, is
            // returned unchanged.
            return email.substring(0, atIndex)
        }
    }
    return email
}
