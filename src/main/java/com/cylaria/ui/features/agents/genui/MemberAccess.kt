/*
 * GenUiBase node pairing a GenUiBase2 target with a member name.
 */
package com.cylaria.ui.features.agents.genui

data class MemberAccess(val target: GenUiBase2, val name: String) : GenUiBase() {
    override fun toString(): String = "Member(target=$target, name=$name)"
}
