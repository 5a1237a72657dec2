package com.cylaria.data.api

/** The GitHub API repository, under the name terminal/ui/ScreenContentLambda3 gives it. */
typealias ApiRepository = DataRepository
