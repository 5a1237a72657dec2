package drafts

/** What a save of a skill draft is asked for; handed on to the saver as it is (PackageScreenLambda2). */
interface SaveRequest
