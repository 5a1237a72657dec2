package com.cylaria.ui.features.tasks

/** The schedule screen's flags, which SetBotStateAction reads before it stores the bot. */
object ScheduleScreen {
    @JvmField
    val flags: Int = 0
}
