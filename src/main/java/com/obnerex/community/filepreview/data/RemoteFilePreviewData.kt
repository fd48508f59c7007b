/*
 * Describes a remote file with its URI, auth key and optional provider, parcelled with the same
 * field-by-field scheme as the local variant.
 */
package com.obnerex.community.filepreview.data

import android.os.Parcel
import android.os.Parcelable

data class RemoteFilePreviewData(
    override val fileName: String,
    val fileUri: String,
    val authKey: String,
    override val fileExtension: String,
    val fileProvider: String?,
    override val primaryColor: Int?
) : FilePreviewData {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(fileName)
        out.writeString(fileUri)
        out.writeString(authKey)
        out.writeString(fileExtension)
        // writeString encodes null itself, so fileProvider needs no presence flag, unlike
        // primaryColor.
        out.writeString(fileProvider)
        // Presence flag, followed by the value when present
        val color = primaryColor
        if (color == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(color)
        }
    }

    companion object CREATOR : Parcelable.Creator<RemoteFilePreviewData> {
        override fun createFromParcel(parcel: Parcel): RemoteFilePreviewData {
            // Order must match writeToParcel: name, URI, key, extension, provider, then the color
            // flag and value.
            return RemoteFilePreviewData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<RemoteFilePreviewData?> {
            return arrayOfNulls(size)
        }
    }
}
