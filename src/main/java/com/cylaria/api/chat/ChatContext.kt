package com.cylaria.api.chat

/** The conversation a request runs over: its turns as (role, content) pairs. */
class ChatContext(val messages: ArrayList<Pair<String, String>>)
