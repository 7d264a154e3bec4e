/*
 * Drives the skin store through the running app under Robolectric and checks what it lists, which
 * action it picks for the number of placed home-screen widgets, how applying a skin changes a
 * widget's saved config, and how purchases are verified. The helpers set the scene first:
 * playStore makes the store app present, place adds widgets, and newKeys, trust and pay set up a
 * key pair that the billing manager checks signatures against, plus a signed purchase record.
 * store then opens the store from the Me tab, and click taps a list row and returns the latest
 * dialog. Each test presses that dialog's buttons, idles the app, then reads buy states, prefs,
 * toasts and dialogs.
 */
package locket.live.ui.store

import android.app.Dialog
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingWrapper
import app.store.dialog.StoreItemApplyDialog
import app.widget.util.WidgetPrefs
import com.android.vending.billing.PlayBillingClient
import com.renrafen.lib.billing.BillingManager
import com.renrafen.lib.billing.BillingManagerImpl
import kotlinx.coroutines.runBlocking
import locket.live.AppTestRunner
import locket.live.R
import locket.live.TestApp
import locket.live.ui.MainActivity
import locket.live.ui.dialog.PickWidgetDialog
import locket.live.ui.store.model.IStoreItem
import locket.live.ui.widget.BigPhotoWidget
import locket.live.ui.widget.PhotoWidget
import locket.live.ui.widget.internal.WidgetConfig
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.Base64

/** The bundled skins: 0 the default (reset), 1 "Blue" (free), 2 "Red" (sku skin_red, paid). */
@RunWith(AppTestRunner::class)
class StoreTest {
    /**
     * Set by each store() call, so click and the assertions that look up fragments use the
     * activity the store was last opened in.
     */
    private lateinit var main: MainActivity

    /** The Play Store app is on the device; call before the app idles. */
    private fun playStore() {
        // Both the package and its application info carry the store's package name, so lookups by
        // that name on the shadow package manager find it; without it billing stays uninitialized,
        // as withoutThePlayStoreBillingIsUnavailableAndAnUnownedSkinOffersNoApply asserts.
        val info = PackageInfo().apply { packageName = "com.android.vending"; applicationInfo = ApplicationInfo().apply { packageName = "com.android.vending" } }
        shadowOf(TestApp.app.packageManager).installPackage(info)
    }

    /** The app's Play public key is not in the tree: this test's own [keys] take its place in the running billing manager. */
    private fun trust(keys: KeyPair) {
        // Reflection writes the private field on the live singleton, so getInstance must return a
        // BillingManagerImpl or the set throws. The value is the Base64 of the key's encoded form.
        // Calling it again replaces the key, which is how the bad-signature test trusts one pair
        // and signs with another.
        BillingManagerImpl::class.java.getDeclaredField("BASE_64_ENCODED_PUBLIC_KEY").apply { isAccessible = true }
            .set(BillingManager.getInstance(), Base64.getEncoder().encodeToString(keys.public.encoded))
    }

    /**
     * Each call makes a fresh 1024-bit RSA pair, so two calls give keys that cannot verify each
     * other's signatures.
     */
    private fun newKeys(): KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.genKeyPair()

    /** Play records that the buyer paid for [sku], signed with [keys]. */
    private fun pay(keys: KeyPair, sku: String = "skin_red") {
        // The record names this app's package and the sku, with purchaseState 0 and acknowledged
        // false. The token is token-<sku>, so for the default sku it is token-skin_red, the value
        // the start-up test looks for among acknowledged tokens.
        val json = JSONObject().put("orderId", "GPA.$sku").put("packageName", TestApp.app.packageName).put("productId", sku)
            .put("purchaseTime", 1L).put("purchaseState", 0).put("purchaseToken", "token-$sku").put("acknowledged", false).toString()
        // The signature covers the UTF-8 bytes of this exact JSON string with SHA1withRSA, so the
        // checker must see the same string for verification to pass.
        val signature = Signature.getInstance("SHA1withRSA").run { initSign(keys.private); update(json.toByteArray()); sign() }
        PlayBillingClient.recordPurchase(json, Base64.getEncoder().encodeToString(signature))
    }

    /**
     * The shadow manager returns the new widget id. The one-second idle lets the app react before
     * the store is opened, so the store counts the widget.
     */
    private fun place(provider: Class<out AppWidgetProvider>): Int =
        shadowOf(AppWidgetManager.getInstance(TestApp.app)).createWidget(provider, R.layout.widget_photo).also { TestApp.idle(1_000) }

    /** The skin store as the Me tab's "my widgets" entry opens it. */
    private fun store(): StoreFragment {
        // Each call reopens the Me tab and the store, so a store opened after place or trust sees
        // the new state. Earlier StoreFragments can still be in the fragment manager, hence
        // last().
        main = TestApp.meTab()
        main.findViewById<View>(R.id.app_widget).performClick()
        TestApp.idle(2_000)
        return main.supportFragmentManager.fragments.filterIsInstance<StoreFragment>().last()
    }

    private fun click(store: StoreFragment, position: Int): Dialog? {
        val list = store.requireView().findViewById<RecyclerView>(R.id.featured_list)
        // Scrolling and idling first makes sure the row is bound; otherwise
        // findViewHolderForAdapterPosition can return null and the !! throws.
        list.scrollToPosition(position)
        TestApp.idle(500)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        TestApp.idle(1_000)
        // This is whatever dialog was shown last, possibly one from an earlier step, so callers
        // cast or type-check it.
        return ShadowDialog.getLatestDialog()
    }

    /**
     * Reads buyState from each adapter item in list order, e.g. [4, 4, 3] for default, Blue and
     * Red before Red is paid for.
     */
    private fun buyStates(store: StoreFragment) = store.adapter.data.map { (it as IStoreItem).buyState }

    @Test
    fun theStoreListsTheBundledSkinsAndActsByTheNumberOfPlacedWidgets() {
        TestApp.signIn()
        val none = store()
        // The ids follow the class comment's order: -1 default, 1 Blue, 2 Red.
        assertEquals(listOf(-1, 1, 2), none.adapter.data.map { (it as IStoreItem).uniqueId })
        assertEquals(listOf(4, 4, 3), buyStates(none))
        // With no widget placed the store picks NoWidgetAction; one widget gives
        // SingleWidgetAction bound to that widget's id, and two give MultiWidgetAction.
        assertEquals(StoreFragment.NoWidgetAction::class.java, none.iAction.javaClass)
        // Tapping a skin with no widget leads to the add-widgets screen rather than a dialog.
        click(none, 1)
        assertTrue(main.supportFragmentManager.fragments.any { it.javaClass.simpleName.startsWith("AddWidgetsFragment") })
        val id = place(PhotoWidget::class.java)
        val one = store()
        assertEquals(StoreFragment.SingleWidgetAction::class.java, one.iAction.javaClass)
        assertEquals(id, one.widgetId)
        assertTrue(click(one, 1) is PickWidgetDialog)
        place(BigPhotoWidget::class.java)
        assertEquals(StoreFragment.MultiWidgetAction::class.java, store().iAction.javaClass)
    }

    @Test
    fun aFreeSkinStopsAtTheMissingSkinKeyAndTheDefaultResetsTheWidget() {
        TestApp.signIn()
        val id = place(PhotoWidget::class.java)
        // A skin config saved beforehand, so the test can show that a failed apply leaves it
        // unchanged.
        val applied = WidgetConfig(1, "/skin_1", null)
        WidgetPrefs.saveWidgetConfig(id, applied)
        val store = store()
        // Tapping the apply text of the free Blue skin shows apply_theme_failed and keeps the
        // saved config; tapping the default's apply text resets the widget to WidgetConfig.empty.
        click(store, 1)!!.findViewById<View>(R.id.title_text).performClick()
        TestApp.idle(1_000)
        assertEquals(TestApp.app.getString(R.string.apply_theme_failed), ShadowToast.getTextOfLatestToast())
        assertEquals(applied, WidgetPrefs.loadWidgetConfig(id))
        click(store, 0)!!.findViewById<View>(R.id.title_text).performClick()
        TestApp.idle(1_000)
        assertEquals(WidgetConfig.empty, WidgetPrefs.loadWidgetConfig(id))
    }

    @Test
    fun aPaidSkinStaysUnpaidUntilPlayRecordsAPurchaseThenShowsOwnedAndApplies() {
        // Installed before sign-in so billing starts up.
        playStore()
        TestApp.signIn()
        place(PhotoWidget::class.java)
        val store = store()
        // Trusted after store() so the billing manager instance the store uses gets the key.
        val keys = newKeys().also { trust(it) }
        val buy = click(store, 2) as StoreItemApplyDialog
        // Starts the buy flow. Until Play records a purchase the dialog stays open and Red's state
        // stays 3.
        buy.findViewById<View>(R.id.subtitleText).performClick()
        TestApp.idle(1_000)
        assertTrue(buy.isShowing)
        assertEquals(3, buyStates(store)[2])
        pay(keys)
        TestApp.idle(1_000)
        // Once the signed purchase is recorded, Red moves to 2, the sku counts as bought, and
        // PickWidgetDialog opens so the skin can be applied.
        assertEquals(2, buyStates(store)[2])
        assertTrue(BillingManager.getInstance().isSkuBought("skin_red"))
        assertTrue(ShadowDialog.getLatestDialog() is PickWidgetDialog)
    }

    @Test
    fun purchasesMadeEarlierAreLoadedAndAcknowledgedAtStart() {
        playStore()
        val keys = newKeys()
        // Paid before sign-in, so the purchase already exists when billing starts.
        pay(keys)
        TestApp.signIn()
        var store = store()
        assertTrue(BillingWrapper.initialized)
        // Unverified at start (no key); the skins' update worker asks for the purchases again.
        assertFalse(BillingWrapper.hasPurchases)
        trust(keys)
        // With the key trusted, re-running init2 loads the purchases again and now verifies them.
        // The store is reopened to read fresh states, and the purchase's token has been
        // acknowledged.
        runBlocking { BillingWrapper.init2() }
        TestApp.idle(1_000)
        store = store()
        assertTrue(BillingWrapper.hasPurchases)
        assertEquals(listOf(4, 4, 2), buyStates(store))
        assertTrue("token-skin_red" in PlayBillingClient.acknowledgedTokens())
    }

    @Test
    fun withoutThePlayStoreBillingIsUnavailableAndAnUnownedSkinOffersNoApply() {
        // playStore is not called, so billing never initializes.
        TestApp.signIn()
        val id = place(PhotoWidget::class.java)
        val store = store()
        assertFalse(BillingWrapper.initialized)
        val dialog = click(store, 2) as StoreItemApplyDialog
        // The dialog shows --/-- as the price, its apply title is not clickable, and a toast shows
        // sv_unlock_collect_pack. Tapping buy changes neither Red's state nor the widget's config.
        assertEquals("--/--", dialog.findViewById<TextView>(R.id.titleText).text.toString())
        assertFalse(dialog.findViewById<View>(R.id.titleText).isClickable)
        assertEquals(TestApp.app.getString(R.string.sv_unlock_collect_pack), ShadowToast.getTextOfLatestToast())
        dialog.findViewById<View>(R.id.subtitleText).performClick()
        TestApp.idle(1_000)
        assertEquals(3, buyStates(store)[2])
        assertEquals(WidgetConfig.empty, WidgetPrefs.loadWidgetConfig(id))
    }

    @Test
    fun aPurchaseWithABadSignatureIsNotCounted() {
        playStore()
        TestApp.signIn()
        place(PhotoWidget::class.java)
        val store = store()
        // The trusted key and the signing key come from separate newKeys calls, so the purchase
        // fails verification: Red stays 3, the sku is not bought, and no PickWidgetDialog replaces
        // the buy dialog.
        trust(newKeys())
        val buy = click(store, 2) as StoreItemApplyDialog
        buy.findViewById<View>(R.id.subtitleText).performClick()
        TestApp.idle(1_000)
        pay(newKeys())
        TestApp.idle(1_000)
        assertEquals(3, buyStates(store)[2])
        assertFalse(BillingManager.getInstance().isSkuBought("skin_red"))
        assertTrue(ShadowDialog.getLatestDialog() is StoreItemApplyDialog)
    }
}
