/*
 * Models the main promotional section of the home screen: a feature image, three button lists and
 * a nested StuffForYouSection on top of the shared fields of CommonHomeSection. The DTO
 * constructor maps each list through HomeScreenHelper.mapCommonButtonList and builds each nested
 * component only when the DTO has it. Parceling writes the base fields, the image, the three lists
 * and the nested section in one fixed order, and the Parcel constructor repeats that order.
 */
package com.veldaro.consumermobile.home.data

import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.ParcelCompat
import com.veldaro.consumermobile.common.data.CommonImageComponent
import com.veldaro.consumermobile.home.util.HomeScreenHelper
import com.veldaro.consumermobile.model.ButtonInfo
import com.veldaro.mbff.dto.MainPromoSectionComponentMDTO

class MainPromoSection(
    sortOrder: Int?,
    bgReference: String?,
    errorKey: String?,
    val featureImage: CommonImageComponent?,
    val orderBtnList: List<ButtonInfo>?,
    val promoList: List<ButtonInfo>?,
    val featureActionButtons: List<ButtonInfo>?,
    val stuffForYou: StuffForYouSection?
) :
    CommonHomeSection(
        sortOrder = sortOrder,
        bgReference = bgReference,
        errorKey = errorKey
    ) {
    /**
     * promoList comes from imageButtonComponentList and featureActionButtons from
     * featuredActionImageButton, so the property names do not match the DTO fields.
     */
    constructor(mainPromoMDTO: MainPromoSectionComponentMDTO) : this(
        sortOrder = mainPromoMDTO.sortOrder,
        bgReference = mainPromoMDTO.backgroundReference,
        errorKey = mainPromoMDTO.errorKey,
        featureImage = mainPromoMDTO.featureItemImage?.let { CommonImageComponent(it) },
        orderBtnList = HomeScreenHelper.mapCommonButtonList(mainPromoMDTO.orderButtonComponentList),
        promoList = HomeScreenHelper.mapCommonButtonList(mainPromoMDTO.imageButtonComponentList),
        featureActionButtons = HomeScreenHelper.mapCommonButtonList(mainPromoMDTO.featuredActionImageButton),
        stuffForYou = mainPromoMDTO.stuffForYouComponent?.let { StuffForYouSection(it) }
    )

    /**
     * The three createTypedArrayList calls must stay in the order orderBtnList, promoList,
     * featureActionButtons to match writeToParcel. A list written as null by writeTypedList comes
     * back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        ParcelCompat.readParcelable(parcel, CommonImageComponent::class.java.classLoader, CommonImageComponent::class.java),
        parcel.createTypedArrayList(ButtonInfo.CREATOR),
        parcel.createTypedArrayList(ButtonInfo.CREATOR),
        parcel.createTypedArrayList(ButtonInfo.CREATOR),
        ParcelCompat.readParcelable(parcel, StuffForYouSection::class.java.classLoader, StuffForYouSection::class.java)
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeTypedList writes only the list elements, without class names, which is why the reader
     * must supply ButtonInfo.CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        featureImage.let {
            parcel.writeParcelable(featureImage, flags)
        }
        orderBtnList.let {
            parcel.writeTypedList(orderBtnList)
        }
        promoList.let {
            parcel.writeTypedList(promoList)
        }
        featureActionButtons.let {
            parcel.writeTypedList(featureActionButtons)
        }
        stuffForYou.let {
            parcel.writeParcelable(stuffForYou, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MainPromoSection> = object : Parcelable.Creator<MainPromoSection> {
            override fun createFromParcel(parcel: Parcel): MainPromoSection {
                return MainPromoSection(parcel)
            }

            override fun newArray(size: Int): Array<MainPromoSection?> {
                return arrayOfNulls(size)
            }
        }
    }
}
