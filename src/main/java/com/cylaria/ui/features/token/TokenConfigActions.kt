package com.cylaria.ui.features.token

/** The token page's WebView client under the name MemoryScreenCallbacks sets it by. */
typealias TokenConfigActions = TokenWebViewClient
