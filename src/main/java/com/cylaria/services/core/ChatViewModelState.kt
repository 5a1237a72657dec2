package com.cylaria.services.core

/** The first commit's name for the chat's state holder, as the API-settings actions edit it. */
typealias ChatViewModelState = ChatStateHolder
