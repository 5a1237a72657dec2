package com.cylaria.services.core

import kotlinx.coroutines.Job

/**
 * Suspends until [job] has completed.
 *
 * @param job the job to wait on.
 */
internal suspend fun waitForJobCompletion(job: Job) {
    // Returns normally even if the job failed or was cancelled; join never rethrows its failure.
    job.join()
}
