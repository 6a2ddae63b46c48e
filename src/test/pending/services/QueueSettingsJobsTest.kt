// Not compiled yet: these belong in ServicesJobsTest (services/). With the queue settings screen
// (queue_settings_screen) shown, the main looper never goes idle under Robolectric (Compose keeps
// recomposing), so each of these hangs in waitUntil; the cause is not found yet.

    @Test
    fun `H2 the queue settings open each of their pages`() {
        val vm = open<QueueMainViewModel>("Support", "queue_main_screen")
        waitUntil { vm.queue.value.fetched }
        pbx.navHostController!!.navigate("queue_settings_screen/queue-1")
        for ((row, page) in listOf(
            "Welcome message" to QueueWelcomingFragment::class.java,
            "Waiting sound" to QueueWaitingMusicFragment::class.java,
            "Members" to QueueMemberFragment::class.java,
            "Opening hours" to QueueOpenHoursFragment::class.java,
            "Call strategy" to QueueCallStrategyFragment::class.java,
            "Statistics" to StatisticsFragment::class.java,
        )) {
            waitUntil { texts(main.window.decorView).contains(row) }
            click(main.window.decorView, row)
            pushed(page)
            main.supportFragmentManager.popBackStackImmediate()
        }
    }

    @Test
    fun `H3 opening hours change a day on the server and lead to the calendar events`() {
        val vm = open<QueueMainViewModel>("Support", "queue_main_screen")
        waitUntil { vm.queue.value.fetched }
        pbx.navHostController!!.navigate("queue_settings_screen/queue-1")
        waitUntil { texts(main.window.decorView).contains("Opening hours") }
        click(main.window.decorView, "Opening hours")
        val hours = pushed(QueueOpenHoursFragment::class.java)
        waitUntil { hours.calendar != null }
        hours.setOpeningHours(CalendarDTO.WeekDay.SATURDAY, "10:00", "14:00")
        waitUntil { api.getCalendar(all, QueueEntityKey.fromString("queue-1"), true).blockingGet().openingHours[CalendarDTO.WeekDay.SATURDAY]?.open == "10:00" }
        hours.requireView().findViewById<ValtatixTitleValueView>(R.id.queue_opening_hours_other_events).container.performClick()
        pushed(QueueEventsFragment::class.java)
    }

