/*
 * Exercises the Me tab and the settings screen opened from it, under Robolectric. The @Before
 * method signs a user in with a stored first and last name. mePage reopens the Me tab and stores
 * the MainActivity in main, which settings() and the intent checks read, so mePage must run before
 * any use of main. Tests act through view clicks and the latest dialog. They check the test
 * server's recorded requests and user fields, stored preferences, AppCompatDelegate state, or the
 * intents recorded by the activity shadow.
 */
package locket.live.ui.me

import account.AccountStore
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import locket.live.AppTestRunner
import locket.live.R
import locket.live.TestApp
import locket.live.TestApp.idle
import locket.live.ui.MainActivity
import locket.live.ui.dialog.SurveyDialog
import noticesetting.CloseNoticeDialog
import app.widget.util.WidgetPrefs
import locket.live.ui.me.noticeSetting.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.LocketServer

@RunWith(AppTestRunner::class)
class MeTest {
    private lateinit var server: LocketServer
    /**
     * Assigned only by mePage; reading it before mePage has run, directly or through settings(),
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity

    @Before
    fun signIn() {
        server = TestApp.signIn()
        AccountStore.setLoginMethod(0)
        AccountStore.prefs.edit().putString("pref_first_name", "Ann").putString("pref_last_name", "Lee").commit()
    }

    /** The Me tab of the home pager, opened from the launcher. */
    private fun mePage(): View {
        main = TestApp.meTab()
        // first throws if the home pager has no MeFragment attached yet.
        return main.supportFragmentManager.fragments.first { it is MeFragment }.requireView()
    }

    /**
     * Opens the name dialog by tapping the shown name, types the new value, confirms, then idles
     * 1,500 ms so any request and the label update can finish.
     */
    private fun rename(page: View, name: String) {
        page.findViewById<View>(R.id.user_name).performClick()
        // Takes the most recently shown dialog, which relies on the name tap having opened one and
        // on nothing else having opened after it.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.input_field).setText(name)
        dialog.findViewById<View>(R.id.confirm_button).performClick()
        idle(1_500)
    }

    @Test
    fun theMePageShowsTheProfileAndABlankNameIsNotSentButANewOneIs() {
        val page = mePage()
        // The page shows the invite code broken up by spaces; with the spaces removed it must
        // equal the server's code exactly.
        assertEquals(server.user("fb-ann").inviteCode, page.findViewById<TextView>(R.id.invite_code).text.toString().replace(" ", ""))
        rename(page, "  ")
        // A name of only spaces must send no user/token request at all, so lastRequest stays null;
        // sign-in itself sent none either.
        assertNull(server.lastRequest("user/token"))
        rename(page, "Annie")
        assertEquals("Annie", server.user("fb-ann").fname)
        assertEquals("2", server.lastRequest("user/token")?.get("type"))
        // The label on the same page must update in place, without reopening the tab.
        assertEquals("Annie", page.findViewById<TextView>(R.id.user_name).text.toString())
    }

    private fun settings(): SettingActivity {
        mePage().findViewById<View>(R.id.settings).performClick()
        // The click only records an intent in the shadow; the activity is then built, created and
        // resumed by hand from that intent.
        val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle(1_000)
        return settings
    }

    @Test
    fun darkModeChosenInSettingsIsAppliedAndStored() {
        val settings = settings()
        settings.findViewById<View>(R.id.rl_change_night).performClick()
        idle(500)
        // In the night mode chooser, option_two_text is the choice expected to give
        // MODE_NIGHT_YES. Both the process-wide default and the stored "night_mode" int must then
        // match it.
        settings.findViewById<View>(R.id.option_two_text).performClick()
        idle(500)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, NightModePrefs.prefs.getInt("night_mode", 0))
    }

    @Test
    fun theWalkieTalkieSwitchSendsTheFunctionFlags() {
        val settings = settings()
        // performClick on a SwitchMaterial toggles its checked state, which is what sends the
        // request checked below.
        settings.findViewById<SwitchMaterial>(R.id.encryption_sending_manually_switch_btn).performClick()
        idle(1_500)
        assertEquals("3", server.lastRequest("user/token")?.get("type"))
        // The "and 1" mask keeps only the lowest bit of featureFlags, so only that flag is checked
        // and the other bits may hold anything.
        assertEquals(1, server.user("fb-ann").featureFlags and 1)
    }

    @Test
    fun feedbackCommunityPrivacyAndTheWidgetGuideOpenTheirPages() {
        val page = mePage()
        page.findViewById<View>(R.id.feedBack).performClick()
        // nextStartedActivity removes and returns the oldest recorded intent, so each click's
        // intent is read right after that click.
        val mail = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data?.scheme)
        page.findViewById<View>(R.id.telegram_group).performClick()
        assertEquals("t.me", shadowOf(main).nextStartedActivity.data?.host)
        page.findViewById<View>(R.id.privacy).performClick()
        // Privacy opens a dialog rather than starting an activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        page.findViewById<View>(R.id.parter_desc).performClick()
        idle(500)
        // The widget guide is added as a fragment to the activity's own fragment manager; the idle
        // before this lets the transaction run.
        assertTrue(main.supportFragmentManager.fragments.any { it is HowAddWidgetFragment })
    }

    @Test
    fun aLanguageChosenInSettingsIsSentWithTheNextRequestsAndTheMeTabReadsInIt() {
        val settings = settings()
        settings.findViewById<View>(R.id.rl_change_language).performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.language_list)
        // The dialog's list is measured and laid out by hand into a 1000x2000 box so that
        // findViewHolderForAdapterPosition can return the third row, position 2, instead of null.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle(1_500)
        // The chosen language must reach both the next config/all request and the application
        // locales, with the same "ru" tag.
        assertEquals("ru", server.lastRequest("config/all")?.get("language"))
        assertEquals("ru", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        // Android applies the app's locale to its configuration; the Me tab then reads in Russian.
        RuntimeEnvironment.setQualifiers("+ru")
        assertEquals("Настройки", mePage().findViewById<TextView>(R.id.settings).text.toString())
    }

    @Test
    fun theSurveyIsOfferedOnceAndTheInterviewRowOpensItsPage() {
        // The server is given a survey configuration; the first opening of the Me tab must then
        // show a SurveyDialog.
        server.setSurvey("https://forms.example/interview", "", 1, 1, "https://forms.example/survey", 1)
        mePage()
        assertTrue(ShadowDialog.getShownDialogs().any { it is SurveyDialog })
        // The dialog count taken after the first opening must stay unchanged when the tab is
        // opened again, so the survey is offered only once.
        val shown = ShadowDialog.getShownDialogs().size
        val page = mePage()
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        page.findViewById<View>(R.id.survey).performClick()
        // The survey row must start InterviewActivity, compared by class name.
        assertEquals(InterviewActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
    }

    @Test
    fun turningTheNotificationSettingOffIsStoredAndItsDialogTurnsItBackOn() {
        val switch = settings().findViewById<SwitchMaterial>(R.id.switch_btn)
        switch.performClick()
        // The off state is written to WidgetPrefs without any idle. The default of true in
        // getBoolean makes a missing key fail this check.
        assertEquals(false, WidgetPrefs.prefs.getBoolean("notice_setting", true))
        val dialog = ShadowDialog.getLatestDialog()
        // Turning the setting off also shows a CloseNoticeDialog, and the check needs both its
        // type and its showing state.
        assertTrue(dialog is CloseNoticeDialog && dialog.isShowing)
        dialog.findViewById<View>(R.id.positive_button).performClick()
        // The default here is false, so the check passes only if the positive button really stored
        // true.
        assertEquals(true, WidgetPrefs.prefs.getBoolean("notice_setting", false))
    }

    @Test
    fun theAccountSecurityPageOpensTheAccountDeletionAddress() {
        val settings = settings()
        settings.findViewById<View>(R.id.rl_account).performClick()
        idle(500)
        settings.findViewById<View>(R.id.rl_delete_account).performClick()
        // The delete row must start an activity whose data string equals the
        // url__value__account_security__description resource of the settings screen.
        assertEquals(settings.getString(R.string.url__value__account_security__description), shadowOf(settings).nextStartedActivity?.dataString)
    }
}
