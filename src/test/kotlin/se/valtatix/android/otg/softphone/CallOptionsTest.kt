/*
 * Drives the call options overlay through phone-state broadcasts against the server of
 * ContactsTab.Server. A broadcast makes the app start CallOptionsService, and each test takes that
 * intent from the shadow application to create and start the service by hand. The overlay is then
 * found among ContactsTab.roots(). The first test checks the caller's name for a ringing number
 * and that idle removes the overlay. The second, on an answered call, taps the menu, the toggle
 * and Open, and checks the server's call transfer, the case with no cached call list and the
 * opened MainActivity.
 */
package se.valtatix.android.otg.softphone

import android.content.Intent
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.valtatix.android.otg.R
import se.valtatix.android.otg.SignedIn
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.contacts.ContactsTab
import se.valtatix.android.otg.contacts.ContactsTab.waitFor
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.module.calloptions.CallOptionsService
import se.valtatix.android.otg.touch
import se.valtatix.android.otg.touchWord
import se.valtatix.api.internal.dto.ActiveCallDTO
import se.valtatix.api.internal.dto.CallTransferDTO
import se.valtatix.api.internal.dto.MobileSubscriptionDTO
import se.valtatix.api.internal.util.RequestConfig

/** With the call options on, a ringing phone call from a known number shows who calls, and the call's end closes it. */
@RunWith(RobolectricTestRunner::class)
class CallOptionsTest : ContactsTab.Server() {

    /**
     * Builds the broadcast sent on a call state change. Every state carries the same incoming
     * number, whose contact the first test expects to see shown as Erik Gran.
     */
    private fun phoneState(state: String) = Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
        .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+46709990001")

    @Test
    fun ringingCallShowsTheCallerAndItsEndStopsTheOverlay() {
        SignedIn.start()
        val app = ApplicationProvider.getApplicationContext<ValtatixApplication>()
        // The option is turned on for the signed-in user before any broadcast, and the ringing
        // broadcast is then expected to start the service.
        ValtatixApplication.userSettings.setCallControlButtonsEnabled(ValtatixApplication.loggedInKey, true)

        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING))
        val started = waitFor("the call options started") { shadowOf(app).nextStartedService }
        // The started intent is built into the real service, which is created and given one start
        // command with start id 1.
        val service = Robolectric.buildService(CallOptionsService::class.java, started).create().startCommand(0, 1).get()

        // The overlay is found by searching every window root for caller_id, and waitFor's result
        // is used afterwards as a non-null view.
        val callerId = waitFor("the overlay") { ContactsTab.roots().firstNotNullOfOrNull { it.findViewById<TextView>(R.id.caller_id) } }
        // The name may arrive after the overlay shows, so it is polled rather than read once.
        waitFor("the caller's name") { callerId.text.toString() == "Erik Gran" }

        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_IDLE))
        waitFor("the overlay gone") { ContactsTab.roots().none { it.findViewById<TextView>(R.id.caller_id) != null } }
        // isStoppedBySelf shows that the service ended itself after the idle broadcast.
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}

/** During an answered call on a traffic-controlled subscription, a tap on the call options' circle opens the toggle, which asks the server to toggle the call, and the transfer, which closes the options and opens the app. */
@RunWith(RobolectricTestRunner::class)
class CallOptionsToggleTest : ContactsTab.Server() {

    @Test
    fun circleOpensTheToggleAndTheTransfer() {
        SignedIn.start()
        val app = ApplicationProvider.getApplicationContext<ValtatixApplication>()
        val me = ValtatixApplication.loggedInKey
        val api = ValtatixApplication.apiClient
        // Before the offhook broadcast, the server gets a traffic-controlled subscription and an
        // UP call for the user, matching the class's title.
        api.updateMobileSubscription(me, MobileSubscriptionDTO().apply { trafficControlled = true }).blockingGet()
        api.doMakeActiveCall(me, ActiveCallDTO().apply { state = ActiveCallDTO.ActiveCallState.UP }).blockingGet()
        ValtatixApplication.userSettings.setCallControlButtonsEnabled(me, true)

        // OFFHOOK, sent with no number, stands for the answered call.
        app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK))
        val started = waitFor("the call options started") { shadowOf(app).nextStartedService }
        val service = Robolectric.buildService(CallOptionsService::class.java, started).create().startCommand(0, 1).get()
        val overlay = waitFor("the overlay") { ContactsTab.roots().firstOrNull { it.findViewById<View>(R.id.the_circle) != null } }
        ContactsTab.pause()
        // Menu is found by its word on the overlay, and the taps after it reach the toggle and
        // Open.
        touchWord(overlay, "Menu")
        ContactsTab.pause()
        touch(overlay.findViewById(R.id.toggle_container))
        // The server is read LIVE rather than from the cache, and its single active call must
        // carry a TOGGLE transfer.
        waitFor("the toggle on the server") {
            api.getExtension(RequestConfig(RequestConfig.RequestParam.LIVE), me).blockingGet().activeCalls.single().callTransfer?.transferType == CallTransferDTO.TransferType.TOGGLE
        }
        // Once the cached extension holds no call list, a tap sends nothing and the toggle's icon comes back.
        waitFor("the toggle's icon back") { overlay.findViewById<View>(R.id.toggle_icon).takeIf { it.isShown } }
        ContactsTab.pause()
        // The cached extension is changed in place, and only after the icon is back, so this tap
        // starts from the same idle overlay as the first one.
        api.cache.getExtension(me)!!.activeCalls = null
        touch(overlay.findViewById(R.id.toggle_container))
        assertTrue(overlay.findViewById<View>(R.id.toggle_icon).isShown)

        // Open must start MainActivity, then close the overlay and stop the service.
        touchWord(overlay, "Open")
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        waitFor("the overlay gone") { ContactsTab.roots().none { it.findViewById<View>(R.id.the_circle) != null } }
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
