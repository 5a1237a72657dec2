package com.cylaria.ui.features.chat.webview

/** Other names of the local web server and its kinds. */
typealias WebServerManager = LocalWebServer
typealias WebServerMode = ServerType
