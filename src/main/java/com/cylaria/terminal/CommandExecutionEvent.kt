/*
 * Carries a session's command output chunk and completion flag across Parcel boundaries.
 */
package com.cylaria.terminal

import android.os.Parcelable
import android.os.Parcel

/**
 * Parcel writing and reading come from these four constructor properties.
 */
data class CommandExecutionEvent(
    val commandId: String,
    val sessionId: String,
    val outputChunk: String,
    val isCompleted: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(commandId)
        parcel.writeString(sessionId)
        parcel.writeString(outputChunk)
        // Written as 1 or 0; reading treats any nonzero int as true.
        parcel.writeInt(if (isCompleted) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommandExecutionEvent> {
            // Reads follow the write order, and the !! assertions hold for parcels written by
            // writeToParcel, whose strings are non-null.
            override fun createFromParcel(parcel: Parcel) = CommandExecutionEvent(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0)
            override fun newArray(size: Int) = arrayOfNulls<CommandExecutionEvent>(size)
        }
    }
}
