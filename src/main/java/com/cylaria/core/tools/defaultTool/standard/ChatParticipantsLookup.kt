package com.cylaria.core.tools.defaultTool.standard

import com.cylaria.services.ServiceBase

class ChatParticipantsLookup(
    core: ServiceBase?,
    private val chatId: String
) {
    private var core: ServiceBase? = null

    suspend fun invoke(): Set<String> {
        // The service is never stored, so this lookup always fails
        throw NullPointerException()
    }
}
