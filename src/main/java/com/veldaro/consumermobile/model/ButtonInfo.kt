/*
 * Holds the label, action, icon reference, description, image and styling values of one button and
 * flattens them to a Parcel. Each secondary constructor fills the primary one, using -1 for unset
 * numbers, null for unset strings and 0 for the theme. The Parcel constructor reads the nine
 * fields in exactly the order writeToParcel writes them, and CREATOR rebuilds instances through
 * it.
 */
package com.veldaro.consumermobile.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import com.veldaro.consumermobile.common.data.BaseParcelable
import kotlin.jvm.JvmField

class ButtonInfo(
    val sortOrder:Int? = -1,
    val text:String?,
    val action:String?,
    val iconReference:String?,
    val description:String? = null,
    val imageRes:Int = -1,
    val imageUrl:String? = null,
    val buttonTheme:Int = 0,
    val strokeColor:Int = -1, // stroke color
):BaseParcelable() {
    constructor(text:String?) : this(text,null)
    constructor(text:String?,action:String?) : this(-1,text,action,null,null,-1,null,0,-1)
    constructor(text:String?,action:String? = null,buttonTheme:Int = 0,@ColorRes strokeColor:Int = -1) : this(-1,text,action,null,null,-1,null,buttonTheme,strokeColor)
    /**
     * Here title becomes text and iconReference stays null; action is the third argument, while
     * the primary constructor takes description after it.
     */
    constructor(title:String?,description:String?,action:String?,imageRes:Int = -1,imageUrl:String? = null) : this(-1,title,action,null,description,imageRes,imageUrl,0,-1)

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            // A null sortOrder is written as -1, so after a Parcel round trip it comes back as -1,
            // not null.
            writeInt(sortOrder ?: -1)
            writeString(text)
            writeString(action)
            writeString(iconReference)
            writeString(description)
            writeInt(imageRes)
            writeString(imageUrl)
            writeInt(buttonTheme)
            writeInt(strokeColor)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ButtonInfo> = object : Parcelable.Creator<ButtonInfo> {
            override fun createFromParcel(parcel: Parcel): ButtonInfo {
                return ButtonInfo(parcel)
            }

            override fun newArray(size: Int): Array<ButtonInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
