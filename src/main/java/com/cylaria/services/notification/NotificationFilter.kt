/*
 * A predicate that passes every entry when force is true, and otherwise passes only non-ongoing
 * entries.
 */
package com.cylaria.services.notification

class NotificationFilter(private val force: Boolean) : (NotificationEntry) -> Boolean {

    override fun invoke(n: NotificationEntry): Boolean = force || !n.isOngoing
}
