/*
 * Carries a session's current directory across Parcel boundaries, using the Parcelable write and
 * read pair below.
 */
package com.cylaria.terminal

import android.os.Parcelable
import android.os.Parcel

/**
 * Parcel writing and reading come from both constructor properties.
 */
data class SessionDirectoryEvent(
    val sessionId: String,
    val currentDirectory: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sessionId)
        parcel.writeString(currentDirectory)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SessionDirectoryEvent> {
            // Reads mirror the write order, session id then directory; the !! assertions hold for
            // parcels written by writeToParcel.
            override fun createFromParcel(parcel: Parcel) = SessionDirectoryEvent(parcel.readString()!!, parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<SessionDirectoryEvent>(size)
        }
    }
}
