/*
 * Data record for one automatic memory operation; equality, hashing and copy come from all eleven
 * constructor properties.
 */
package com.cylaria.api.chat.brain

data class AutoRememberOperation(
    val action: String,
    val title: String,
    val content: String,
    val category: String,
    val importance: Int,
    val tags: ArrayList<String>,
    val entities: ArrayList<String>,
    val oldTitle: String,
    val admissionUtility: Float,
    val scope: String,
    val scopeId: String
) {
    /**
     * Written by hand so the text carries the Tw prefix and prints oldTitle under the name
     * old_title.
     */
    override fun toString(): String {
        return "TwAutoRememberOperation(action=$action, title=$title, content=$content, category=$category, importance=$importance, tags=$tags, entities=$entities, old_title=$oldTitle, admissionUtility=$admissionUtility, scope=$scope, scopeId=$scopeId)"
    }
}
