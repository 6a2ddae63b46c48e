package se.valtatix.android.otg.settings

import android.app.Activity
import se.valtatix.android.otg.contacts.ContactsTab
import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.valtatix.android.otg.R
import se.valtatix.android.otg.SignedIn
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.touch
import se.valtatix.android.otg.db.usersettings.UserSettings
import se.valtatix.android.otg.features.purchase.FlowFreeUpgradeActivity
import se.valtatix.android.otg.features.purchase.FlowProPurchaseFinishActivity
import se.valtatix.android.otg.features.settings.BaseWebActivity
import se.valtatix.android.otg.features.settings.StripeWebview
import se.valtatix.android.otg.services.waitUntil

/**
 * The upgrade from Flow Free shows the Pro product's price and opens the web checkout; a checkout
 * left unpaid upgrades nothing, and only a payment the page reports (here the test's own call) leads on
 * to the finish screen, whose pages lead on to its Done.
 */
@RunWith(RobolectricTestRunner::class)
class FlowFreeUpgradeTest : ContactsTab.Server() {

    @Test
    fun onlyAPaidCheckoutFinishesTheUpgrade() {
        SignedIn.start()
        val upgrade = Robolectric.buildActivity(FlowFreeUpgradeActivity::class.java).setup().get()
        val button = upgrade.findViewById<android.view.View>(R.id.upgrade_button)
        waitUntil { button.isEnabled }
        assertEquals("49kr/month", upgrade.findViewById<TextView>(R.id.upgrade_button_bottom_text).text.toString())

        assertNull(pay(upgrade, paid = false))
        val finish = pay(upgrade, paid = true)
        assertEquals(FlowProPurchaseFinishActivity::class.java.name, finish?.component?.className)
        val welcome = Robolectric.buildActivity(FlowProPurchaseFinishActivity::class.java, finish).setup().get()
        // Its three pages: Next leads on, Done on the last closes it.
        for (word in listOf("Next", "Next", "Done")) touch(ArrayList<android.view.View>().also { welcome.window.decorView.findViewsWithText(it, word, android.view.View.FIND_VIEWS_WITH_TEXT) }.single())
        assertTrue(welcome.isFinishing)
        assertEquals(UserSettings.CallMethod.ASK, ValtatixApplication.userSettings.getCallMethod(ValtatixApplication.loggedInKey))
    }

    /** Taps upgrade, leaves the checkout (paid or not) and hands its result back: what the upgrade screen starts next. */
    private fun pay(upgrade: FlowFreeUpgradeActivity, paid: Boolean): Intent? {
        touch(upgrade.findViewById(R.id.upgrade_button))
        val request = shadowOf(upgrade).nextStartedActivityForResult
        assertEquals(StripeWebview::class.java.name, shadowOf(upgrade).nextStartedActivity.component?.className)
        val checkout = Robolectric.buildActivity(StripeWebview::class.java, request.intent).setup().get()
        val web = shadowOf(checkout.findViewById<WebView>(R.id.webview))
        assertEquals(request.intent.getStringExtra("URL"), web.lastLoadedUrl)
        assertTrue(web.lastAdditionalHttpHeaders["Authorization"]!!.startsWith("Basic "))
        if (paid) (web.getJavascriptInterface(BaseWebActivity.JS_INTERFACE_NAME) as StripeWebview.AndroidJSHandler).stripePaymentSuccess()
        else checkout.onBackPressed()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val result = shadowOf(checkout)
        assertEquals(if (paid) Activity.RESULT_OK else Activity.RESULT_CANCELED, result.resultCode)
        shadowOf(upgrade).receiveResult(request.intent, result.resultCode, result.resultIntent)
        return shadowOf(upgrade).nextStartedActivity
    }
}
