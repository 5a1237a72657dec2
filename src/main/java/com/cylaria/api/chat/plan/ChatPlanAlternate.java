/*
 * Empty abstract class with no members, so subclasses inherit only Object's behaviour.
 */
package com.cylaria.api.chat.plan;

public abstract class ChatPlanAlternate {
}
