/*
 * An immutable parcelable photo record made of a date added, a display name and a content Uri.
 * writeToParcel is final and writes these three fields in order, and PhotoFileCreator reads them
 * back in that same order.
 */
package locket.live.picker.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * Represents a photo file
 */
open class PhotoFile(val dateAdded: Long, val name: String, val path: Uri): Parcelable
{
    final override fun describeContents() = 0

    final override fun writeToParcel(out: Parcel, flags: Int)
    {
        with (out)
        {
            writeLong(dateAdded)
            writeString(name)
            writeParcelable(path, flags)
        }
    }

    class PhotoFileCreator: Parcelable.Creator<PhotoFile>
    {
        override fun createFromParcel(parcel: Parcel): PhotoFile
        {
            return with (parcel)
            {
                // The !! calls throw if the parcel holds a null name or Uri, since both properties
                // are non-null.
                PhotoFile(readLong(), readString()!!, readParcelable<Uri>(PhotoFile::class.java.classLoader)!!)
            }
        }

        override fun newArray(size: Int): Array<PhotoFile?> = arrayOfNulls(size)
    }

    companion object
    {
        @JvmField val CREATOR: Parcelable.Creator<PhotoFile> = PhotoFileCreator()
    }
}
