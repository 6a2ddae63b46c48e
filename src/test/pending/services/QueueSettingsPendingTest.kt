package se.valtatix.android.otg.services

// H2 and H4: pass alone, but fail about one run in two waiting for the services list or the queue settings
// (cause not found). They extend ServiceScreens in src/test/kotlin/.../services/QueueSettingsJobsTest.kt.

class QueueSettingsJobsTest : ServiceScreens() {
    @Test
    fun `H2 the queue settings open each of their pages`() {
        openQueueSettings()
        for ((row, page) in listOf(
            "Welcome message" to QueueWelcomingFragment::class.java,
            "Waiting sound" to QueueWaitingMusicFragment::class.java,
            "Members" to QueueMemberFragment::class.java,
            "Opening hours" to QueueOpenHoursFragment::class.java,
            "Call strategy" to QueueCallStrategyFragment::class.java,
            "Statistics" to StatisticsFragment::class.java,
        )) {
            openSetting(row, page)
            main.supportFragmentManager.popBackStackImmediate()
        }
    }
}

class QueueForwardingJobsTest : ServiceScreens() {
    @Test
    fun `H4 a closed profile of the welcome message forwards its calls to a colleague picked from the list`() {
        openQueueSettings()
        val list = openSetting("Welcome message", QueueWelcomingFragment::class.java).requireView().findViewById<ListView>(R.id.activity_queue_welcoming_list)
        waitFor { list.adapter.count == 2 }
        list.performItemClick(null, 1, 0)
        pushed(QueueWelcomingProfileNotAvaliableFragment::class.java).requireView().findViewById<View>(R.id.song_or_number_container).performClick()
        val picker = pushed(QueueForwardCallsFragment::class.java)
        waitFor { row(picker.requireView(), "Björn Dahl") != null }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        row(picker.requireView(), "Björn Dahl")!!.performClick()
        waitFor { api.fetchQueue(all, QueueEntityKey.fromString("queue-1")).profiles.first { it.description == "Closed" }.callForwarding.unconditionalRedirect.forwardingNumber.number == "+4686000002" }
    }
}

