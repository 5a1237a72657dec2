package messages

import com.cylaria.features.data.ChatDatabase_Impl

/** The agent chat database's message DAO; its insert adapter binds [ChatMessage] rows. */
class Converters(val database: ChatDatabase_Impl)
