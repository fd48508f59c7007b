/*
 * Describes a file already on the device for preview, flattened to a Parcel field by field and
 * rebuilt by CREATOR, which reads the fields in the same order.
 */
package com.obnerex.community.filepreview.data

import android.os.Parcel
import android.os.Parcelable

data class LocalFilePreviewData (
    override val fileName: String,
    val filePath: String,
    override val fileExtension: String,
    override val primaryColor: Int?
) : FilePreviewData {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(fileName)
        out.writeString(filePath)
        out.writeString(fileExtension)
        // Presence flag, followed by the value when present
        val color = primaryColor
        if (color == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(color)
        }
    }

    companion object CREATOR : Parcelable.Creator<LocalFilePreviewData> {
        /**
         * Reads must mirror writeToParcel's order; the !! holds because the three strings are
         * non-null when written.
         */
        override fun createFromParcel(parcel: Parcel): LocalFilePreviewData {
            return LocalFilePreviewData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        /**
         * Only allocates empty slots for unmarshalling arrays.
         */
        override fun newArray(size: Int): Array<LocalFilePreviewData?> {
            return arrayOfNulls(size)
        }
    }
}
