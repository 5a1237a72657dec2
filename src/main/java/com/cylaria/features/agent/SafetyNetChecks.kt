/*
 * Checks an observed screen for known problems in a fixed order: a crash or ANR dialog, then a
 * permission dialog, then a drift from the starting app to a system package, then a keyboard left
 * up. The first match returns a note for the model, and later checks are skipped. Every Back press
 * is wrapped so that a thrown error counts as not dismissed. The two private helpers only log and
 * build the drift and keyboard notes.
 */
package com.cylaria.features.agent

internal object SafetyNetChecks {
    // Looks at the observed screen for a crash/ANR dialog, a permission dialog, a drift to a
    // system screen, or a keyboard left up while no progress is made. Presses Back where that
    // is safe and returns a note for the model, or null when none of these applies.
    suspend fun checkUnexpectedScreen(
        controller: AgentInputController,
        text: String,
        pkg: String?,
        lastObsEditable: Boolean,
        startPkg: String?,
        phase1Acted: Boolean
    ): String? {
        // Lowercasing makes every phrase test case-insensitive, and "isnt responding" also matches
        // text that has no apostrophe.
        val lower = text.lowercase()
        val crash = "has stopped" in lower ||
                "isn't responding" in lower || "isnt responding" in lower ||
                "keeps stopping" in lower || "app not responding" in lower
        if (crash) {
            // If goBack throws, dismissed is false, so the caller gets the "could not be
            // dismissed" note and no exception.
            val dismissed = runCatching { controller.goBack() }.getOrDefault(false)
            AgentLog.log("SAFETYNET", "crash/ANR dialog (pkg=$pkg) dismissed=$dismissed")
            return if (dismissed) "A system crash/ANR dialog was showing and has been dismissed with Back. Re-observe: the app may have closed or restarted." else "A system crash/ANR dialog may be showing and could not be dismissed. If the screen looks stuck on it, press back."
        }
        // For example, the text "Allow Cylaria to access your camera?" matches on "allow" plus
        // "access" or "camera". No Back is pressed, so the dialog stays up for the user to decide.
        val permissionDialog = "allow" in lower && ("permission" in lower || "access" in lower || "location" in lower || "microphone" in lower || "camera" in lower || "contacts" in lower || "notifications" in lower)
        if (permissionDialog) {
            AgentLog.log("SAFETYNET", "permission dialog visible (pkg=$pkg), not touching it")
            return "A system PERMISSION dialog is showing. Do NOT tap Allow yourself — use ask_user to get the user's explicit decision first."
        }
        // Drift needs both packages to be known, so a null on either side means no drift. Only
        // "com.android.systemui" or "android" lead to a Back press, and a move to any other
        // package goes on to the keyboard check.
        val drifted = startPkg != null && pkg != null && pkg != startPkg
        if (drifted && (pkg == "com.android.systemui" || pkg == "android")) {
            val backedOut = runCatching { controller.goBack() }.getOrDefault(false)
            return driftMessage(startPkg, pkg, backedOut)
        }
        // Back is pressed for the keyboard only when phase1Acted and lastObsEditable are both
        // true. Otherwise the screen counts as normal and the result is null.
        if (!phase1Acted || !lastObsEditable) return null
        val dismissed = runCatching { controller.goBack() }.getOrDefault(false)
        return keyboardMessage(dismissed)
    }

    private fun driftMessage(startPkg: String?, pkg: String?, dismissed: Boolean): String {
        AgentLog.log("SAFETYNET", "package drift $startPkg → $pkg, backedOut=$dismissed")
        return "The foreground unexpectedly left $startPkg for a system screen. " + if (dismissed) "Pressed Back once — re-observe and continue." else "Press back to return."
    }

    private fun keyboardMessage(dismissed: Boolean): String {
        AgentLog.log("SAFETYNET", "keyboard dismissed while stuck: $dismissed")
        return "The keyboard was up while no progress was being made" + (if (dismissed) " — dismissed it with Back." else " and could not be dismissed.") + " Re-observe and pick a different strategy."
    }
}
