/*
 * On a language row tap, this closes the dialog and logs the switch. It then applies the chosen
 * locale app-wide through AppCompatDelegate, sets the network layer's global language parameter
 * and launches SetLanguageSuspendLambda on AppCoroutineScope.
 */
package locket.live.ui.dialog

import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.renrafen.lib.net.NetManager
import com.renrafen.lib.net.Params
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.core.AppCoroutineScope
import app.core.LanguageConfig
import app.core.SetLanguageSuspendLambda
import app.core.UserPropertyTracker
import kotlinx.coroutines.launch

class LanguageItemClickListener(private val dialog: LanguageDialog) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        this.dialog.dismiss()
        UserPropertyTracker.logEvent("setting_language_switch", null)
        // The tapped position indexes LANGUAGE_CODES directly, so a position past its end throws
        // IndexOutOfBoundsException.
        val languageCode = LanguageConfig.LANGUAGE_CODES.get(position)
        // An empty tag resets the app to the system locale
        AppCompatDelegate.setApplicationLocales(
            LocaleListCompat.forLanguageTags(languageCode.ifEmpty { null })
        )
        NetManager.getInstance().setGlobalParams(
            Params.create("language", LanguageConfig.getCurrentLanguage())
        )
        AppCoroutineScope.launch { SetLanguageSuspendLambda() }
    }
}
