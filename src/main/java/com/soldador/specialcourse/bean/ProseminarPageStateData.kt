/*
 * Parcelable page-state holder that carries one flag, isFirstOpen.
 */
package com.soldador.specialcourse.bean

import android.os.Parcel
import android.os.Parcelable

//互动页面传参
class ProseminarPageStateData(var isFirstOpen:Boolean = false):Parcelable{

    /**
     * Reads the single byte that writeToParcel writes; any nonzero byte means true.
     */
    constructor(parcel: Parcel) : this(
            parcel.readByte() != 0.toByte())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stores the boolean as one byte, either 1 or 0.
        parcel.writeByte(if (isFirstOpen) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android needs this companion to be named CREATOR so it can rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ProseminarPageStateData> {
        override fun createFromParcel(parcel: Parcel): ProseminarPageStateData {
            return ProseminarPageStateData(parcel)
        }

        override fun newArray(size: Int): Array<ProseminarPageStateData?> {
            return arrayOfNulls(size)
        }
    }

}
