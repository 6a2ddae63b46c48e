package se.valtatix.android.otg.contacts

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import se.valtatix.android.otg.R

/** C4: a colleague's row menu pays the colleague's mobile number through the Swish app (a phone in Sweden). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sv-rSE")
class PayContactTest : ContactsTab.Server() {

    @Test
    fun rowMenuOpensSwishWithTheMobileNumber() {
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
    }
}
