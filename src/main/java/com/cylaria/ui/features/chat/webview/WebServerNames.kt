package com.cylaria.ui.features.chat.webview

/** The first commit names the local web server and its kinds under these names as well. */
typealias WebServerManager = LocalWebServer
typealias WebServerMode = ServerType
