package com.cylaria.api.chat.enhance.match

import com.cylaria.api.chat.enhance.MatchSearchResult

private typealias JavaMatchSearchResult = MatchSearchResult

/**
 * A [MatchSearchResult] made by the argument names DownloadWorker passes (a Java constructor takes
 * none); kept out of the class's own package, where it would clash with that constructor.
 */
fun MatchSearchResult(
    score: Double,
    startIndex: Int,
    endIndex: Int,
    diffFromTarget: Int,
    diffFromLength: Int,
    combosEvaluated: Int,
    lcsCalculations: Int
): MatchSearchResult =
    JavaMatchSearchResult(score, startIndex, endIndex, diffFromTarget, diffFromLength, combosEvaluated, lcsCalculations)
