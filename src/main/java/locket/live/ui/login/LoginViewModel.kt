/*
 * Loads country codes from the bundled country_code.json asset and caches them in memory. The
 * first call reads and parses the file with Gson on the IO dispatcher, fills countryCodes and
 * returns the parsed list; later calls return countryCodes without reading the asset.
 */
package locket.live.ui.login

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginViewModel(application: Application) : AndroidViewModel(application) {

    val countryCodes: CopyOnWriteArrayList<CountryCode> = CopyOnWriteArrayList()

    suspend fun getCountryCodeList(): List<CountryCode> {
        if (countryCodes.isEmpty()) {
            return withContext(Dispatchers.IO) {
                countryCodes.clear()
                val json = getApplication<Application>().assets.open("country_code.json")
                    .bufferedReader()
                    .use { it.readText() }
                // The TypeToken keeps CountryCode as the element type, which erasure would drop
                // from a plain List class.
                Gson().fromJson<List<CountryCode>>(json, object : TypeToken<List<CountryCode>>() {}.type)
                    .also {
                        countryCodes.addAll(it)
                    }
            }
        }
        return countryCodes
    }

}
