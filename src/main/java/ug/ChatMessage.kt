package ug

/**
 * The agent chat database's rows and their DAO, under the names the first commit's room code
 * gives them; the built classes hold them.
 */
typealias ChatMessage = messages.ChatMessage
typealias MessageSender = messages.MessageSender
typealias MessageStatus = status.MessageStatus
typealias Converters = com.cylaria.features.data.ChatDao
typealias ChatMessageDaoImpl = com.cylaria.features.data.ChatDao
