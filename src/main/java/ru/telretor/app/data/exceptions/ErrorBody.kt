package ru.telretor.app.data.exceptions

import com.google.gson.JsonParser
import okhttp3.ResponseBody

// The server puts its text under "message"; a body without it gives null.
fun ResponseBody.getErrorString(): String? =
    runCatching { JsonParser.parseString(string()).asJsonObject.get("message").asString }.getOrNull()
