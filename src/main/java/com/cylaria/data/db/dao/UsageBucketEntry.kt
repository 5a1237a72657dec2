package com.cylaria.data.db.dao

/** One time bucket of token usage, as the bucket queries return it and the usage chart draws it. */
typealias UsageBucketEntry = usage.UsageEntry
