/*
 * Sets both flags by whether the current user's login appears on a "+1" or a "heart" reaction;
 * reactions without a user never match.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.MutableState
import com.cylaria.data.api.GitHubReaction
import com.cylaria.data.preferences.GitHubUser

fun ReactionStateUpdater(
    currentUser: GitHubUser?,
    reactions: List<GitHubReaction>,
    hasThumbsUp: MutableState<Boolean>,
    hasHeart: MutableState<Boolean>
) {
    // With no signed-in user the function returns early and both flags keep their previous values.
    val user = currentUser ?: return
    val login = user.login
    hasThumbsUp.value = reactions.any { reaction ->
        reaction.content == "+1" && reaction.user?.login == login
    }
    hasHeart.value = reactions.any { reaction ->
        reaction.content == "heart" && reaction.user?.login == login
    }
}
