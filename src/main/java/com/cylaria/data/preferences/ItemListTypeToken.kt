/*
 * Gson type token for a nullable List<ChatMessageEntity?>, so the element type is kept when the
 * list is deserialized.
 */
package com.cylaria.data.preferences

import com.google.gson.reflect.TypeToken

class ItemListTypeToken : TypeToken<List<ChatMessageEntity?>?>()
