/*
 * Persists the dataset ID, URL and access key from a settings response into a private
 * SharedPreferences file, then logs what was saved. The enabled flag and TAG are shared object
 * state, and TAG tags the log line.
 */
package app.jalrinia

import android.content.Context

import com.facebook.LoggingBehavior
import com.facebook.appevents.cloudbridge.SettingsAPIFields

import app.support.u_2
import com.facebook.FacebookSdk

object JalriNiaSettings {
    @JvmField
    var enabled = false
    @JvmField
    val TAG: String? = JalriNiaSettings::class.java.canonicalName

    @JvmStatic
    fun saveSettings(response: HashMap<String?, Any?>) {
        // The early return only runs if getSharedPreferences yields null, and then nothing is
        // stored or logged.
        val store = FacebookSdk.getApplicationContext()
                .getSharedPreferences(
                        "com.facebook.sdk.JalriNiaSavedCredentials",
                        Context.MODE_PRIVATE)
                ?: return
        val dataSetID = response[SettingsAPIFields.DATASETID.rawValue]
        val jalriNiaURL = response[SettingsAPIFields.URL.rawValue]
        val accessKey = response[SettingsAPIFields.ACCESSKEY.rawValue]
        // All three keys must be present, so a partial response never overwrites stored values
        // with a mix of old and new.
        if (dataSetID == null || jalriNiaURL == null || accessKey == null) {
            return
        }
        val prefEditor = store.edit()
        // Values are stored via toString(), so non-string response values are kept as their text
        // form.
        prefEditor.putString(SettingsAPIFields.DATASETID.rawValue, dataSetID.toString())
        prefEditor.putString(SettingsAPIFields.URL.rawValue, jalriNiaURL.toString())
        prefEditor.putString(SettingsAPIFields.ACCESSKEY.rawValue, accessKey.toString())
        // apply() updates the in-memory prefs at once and writes to disk in the background without
        // blocking.
        prefEditor.apply()
        // The access key is masked so the secret never reaches the log.
        u_2.d.b(
                LoggingBehavior.APP_EVENTS,
                TAG.toString(),
                " \n\n" +
                        "Saving Jalrinia settings from saved Prefs: \n" +
                        "================\n" +
                        " DATASETID: %s\n" +
                        " URL: %s \n" +
                        " ACCESSKEY: %s \n\n ",
                dataSetID,
                jalriNiaURL,
                "****")
    }
}
