package se.valtatix.android.otg.history

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.valtatix.android.otg.R
import se.valtatix.android.otg.SignedIn
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.history.CallRecord
import se.valtatix.android.otg.features.history.HistoryFragment
import se.valtatix.android.otg.features.history.HistoryViewModel
import se.valtatix.android.otg.history.HistoryApp.routeViewModel
import se.valtatix.android.otg.history.HistoryApp.shown
import se.valtatix.android.otg.history.HistoryApp.waitFor
import se.valtatix.api.internal.util.RequestConfig

@RunWith(RobolectricTestRunner::class)
class HistoryJobsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            SignedIn.server
        }
    }

    /** G1: the history tab lists the server's calls and voice messages, pages in older calls and deletes a voice message. */
    @Test
    fun historyTabListsPagesAndDeletesVoiceMessages() {
        val main = HistoryApp.open(R.id.bottom_menu_item_history)
        val vm = routeViewModel<HistoryViewModel>(main.shown<HistoryFragment>(), "history_screen")
        fun numbers() = vm.callRecords.value.map { it.number?.number }
        waitFor("the first page") { "+46709990001" in numbers() && vm.listState == HistoryViewModel.ListState.IDLE }
        assertTrue(vm.canPaginate)
        assertFalse("+46705552025" in numbers())
        assertTrue(vm.missedCallRecords.value.all { (it as CallRecord).callRecordType == CallRecord.CallRecordType.Missed })
        assertEquals(listOf("vm-1001", "vm-1002"), vm.voiceMails.value.map { it.uniqueId })

        vm.getMoreCallRecords()
        waitFor("the older page") { "+46705552025" in numbers() }
        waitFor("the end of the pages") { vm.listState == HistoryViewModel.ListState.PAGINATION_EXHAUST }

        vm.removeVoiceMessage("vm-1002")
        waitFor("the deleted voice message gone") { vm.voiceMails.value.map { it.uniqueId } == listOf("vm-1001") }
        val onServer = ValtatixApplication.apiClient.getExtension(RequestConfig(RequestConfig.RequestParam.VOICEMESSAGES), ValtatixApplication.loggedInKey).blockingGet()
        assertEquals(listOf("vm-1001"), onServer.voiceMessages.map { it.uniqueId })
    }
}
