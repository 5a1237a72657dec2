package com.cylaria.api.chat.brain

import com.google.gson.reflect.TypeToken

/** [ItemListTypeToken] captures the generic Gson [TypeToken] for a list of [FollowUp]. */
class ItemListTypeToken : TypeToken<List<FollowUp>>()
