package se.valtatix.android.otg.contacts

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import se.valtatix.android.otg.R
import se.valtatix.android.otg.activity.MainActivity

/** A colleague's row menu pays the colleague's mobile number through the Swish app (a phone in Sweden), whose result the app shows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sv-rSE-w400dp-h3000dp") // a tall screen: the Swish sheet shows its numbers without scrolling
class PayContactTest : ContactsTab.Server() {

    @Test
    fun rowMenuPaysThroughSwishAndShowsItsResult() {
        val main = ContactsTab.open()
        ContactsTab.longPress("Cecilia Ek")
        ContactsTab.click(main.getString(R.string.swish_menu_title))
        ContactsTab.click("070-100 00 03")

        val swish = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, swish.action)
        assertEquals("se.bankgirot.swish", swish.`package`)
        assertEquals("swish://payment", "${swish.data!!.scheme}://${swish.data!!.authority}")
        assertEquals("""{"payee":{"editable":true,"value":"070-100 00 03"},"version":1}""", swish.data!!.getQueryParameter("data"))
        assertEquals("valtatix+swish://", swish.data!!.getQueryParameter("callbackurl"))
        assertEquals("swish", swish.data!!.getQueryParameter("callbackresultparameter"))

        // The Swish app opens the callback with the result in the named parameter; the system hands it to MainActivity.
        val back = Intent(Intent.ACTION_VIEW, Uri.parse(swish.data!!.getQueryParameter("callbackurl")).buildUpon()
            .appendQueryParameter("swish", """{"result":"paid","amount":100.0,"payee":"0701000003","version":1}""").build())
        assertEquals(MainActivity::class.java.name, main.packageManager.resolveActivity(back, 0)!!.activityInfo.name)
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, back)
        val shown = ContactsTab.waitFor("the result") { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertEquals(main.getString(R.string.mobilepayment_paid_title), shown.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals(main.getString(R.string.mobilepayment_paid_subtitle), shown.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
