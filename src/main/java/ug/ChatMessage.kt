package ug

/**
 * The agent chat database's rows and their DAO, under the names the room code gives them; the
 * classes named here hold them.
 */
typealias ChatMessage = messages.ChatMessage
typealias MessageSender = messages.MessageSender
typealias MessageStatus = status.MessageStatus
typealias Converters = com.cylaria.features.data.ChatDao
typealias ChatMessageDaoImpl = com.cylaria.features.data.ChatDao
