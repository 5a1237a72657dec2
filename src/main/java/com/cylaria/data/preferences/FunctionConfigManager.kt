package com.cylaria.data.preferences

/** The function-to-model mapping store under the name the workspace list rows use. */
typealias FunctionConfigManager = FunctionalConfigManager
