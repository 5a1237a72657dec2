package com.cylaria.services.core

/** Another name for the chat's state holder, as the API-settings actions edit it. */
typealias ChatViewModelState = ChatStateHolder
