/*
 * Resolves a repository's default branch and downloads that branch's zip archive as a File. The
 * branch lookup and the download both run on the IO dispatcher, and the archive URL is built from
 * the configured web base URL. The function returns null if the branch can't be found, or if the
 * download gives no file or an empty one.
 */
package com.cylaria.data.mcp

import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.data.preferences.AuthPreferences
import com.cylaria.util.AppLog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Looks up the repository's default branch on GitHub and downloads its archive.
 */
suspend fun McpRepository.downloadDefaultBranch(
    owner: String,
    repoName: String,
    serverId: String,
    progressCallback: McpProgressCallback
): File? {
    
    // 1. confirm default branch
    val defaultBranch = withContext(Dispatchers.IO) {
            fetchDefaultBranch(owner, repoName)
        }
        .let { result ->
            if (result == null) {
                AppLog.error("MCPRepository", "noneconfirm $owner/$repoName defaultbranch，downloadfailed")
                // A null branch returns null from the whole function through this non-local
                // return, so no URL is built and no download starts.
                return null
            }
            result
        }
    
    // 2. build the archive download URL
    // The site is a setting (AuthPreferences), github.com unless pointed elsewhere.
    val webBaseUrl = AuthPreferences.getInstance(context).getWebBaseUrl()
    // For owner a, repo b and branch main, this gives <base>/a/b/archive/refs/heads/main.zip.
    val branchDownloadUrl = "$webBaseUrl/$owner/$repoName/archive/refs/heads/$defaultBranch.zip"
    BrainHelpers.debugConcatenated("fromconfirmdefaultbranch '", defaultBranch, "' download: ", branchDownloadUrl, "MCPRepository")
    
    // 3. downloadfile
    val branchZipFile = withContext(Dispatchers.IO) {
            // The result counts only if the file exists and is non-empty, so a zero-byte file is
            // treated as a failed download.
            RepoZipDownloader(this@downloadDefaultBranch, serverId, branchDownloadUrl, progressCallback)
        }
        .let { zipFile -> if (zipFile != null && zipFile.exists() && zipFile.length() > 0L) zipFile else null }

    
    if (branchZipFile != null) {
        AppLog.debug("MCPRepository", "fromdefaultbranch '$defaultBranch' downloadsuccess")
        return branchZipFile
    } else {
        AppLog.error("MCPRepository", "fromdefaultbranch '$defaultBranch' downloadfailed")
    }
    
    return null
}
