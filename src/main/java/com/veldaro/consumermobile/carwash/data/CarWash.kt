package com.veldaro.consumermobile.carwash.data

import android.os.Parcel
import android.os.Parcelable
import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.mbff.dto.CarWashMDTO

/**
 * Class representing car wash details.
 *
 * @property  count             Number of washes
 * @property  washCode          Car wash code
 * @property  expirationDetails List of expiration details for a car wash
 * @property  washPackage       Car wash package
 * @property  washBundle        Car wash bundle
 * @property  washDetails       List of details for a car wash
 */
class CarWash(val count: Int?,
              val washCode: String?,
              val expirationDetails: List<WashExpirationDetails>?,
              val washPackage: CarWashPackage?,
              val washBundle: CarWashBundle?,
              val washDetails: List<CarWashDetail>?): BaseParcelable() {
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    // Null values never compare equal
    override fun equals(other: Any?) = (other is CarWash) &&
                                        (this.count == other.count) && (this.count != null) &&
                                        (this.washCode != null) && (this.washCode == other.washCode) &&
                                        (this.expirationDetails != null) && (this.expirationDetails == other.expirationDetails) &&
                                        (this.washPackage != null) && (other.washPackage != null) && (this.washPackage!!.id == other.washPackage!!.id) &&
                                        (this.washBundle != null) && (other.washBundle != null) && (this.washBundle!!.id == other.washBundle!!.id) &&
                                        (this.washDetails != null) && (this.washDetails == other.washDetails)

    override fun hashCode() = listOf(count, washCode, expirationDetails, washPackage?.id, washBundle?.id, washDetails).hashCode()

    /**
     * Construct a car wash object from an mbff car wash object.
     *
     * @param   carWashMDTO     mbff car wash object
     */
    constructor(
        carWashMDTO: CarWashMDTO
    ): this(
        // count
        carWashMDTO.count,

        // washCode
        carWashMDTO.washCode,

        // expirationDetails
        CarWashMDTOHelper.getWashExpirationDetails(carWashMDTO.expirationDetails ?: mutableListOf()),

        // washPackage
        carWashMDTO.washPackage?.let { CarWashPackage(it) },

        // washBundle
        carWashMDTO.washBundle?.let { CarWashBundle(it) },

        // washDetails
        CarWashMDTOHelper.getWashDetails(carWashMDTO.washDetails ?: mutableListOf())
    )

    // Parcelable

    /**
     * Constructor to support android objects from Parcel.
     *
     * @param   parcel      Parcel object
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel): this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(String::class.java.classLoader) as? String,
        parcel.readValue(WashExpirationDetails::class.java.classLoader) as? MutableList<WashExpirationDetails>,
        parcel.readValue(CarWashPackage::class.java.classLoader) as? CarWashPackage,
        parcel.readValue(CarWashBundle::class.java.classLoader) as? CarWashBundle,
        parcel.readValue(CarWashDetail::class.java.classLoader) as? List<CarWashDetail>,
    )

    /**
     * Construct an empty car wash.
     */
    constructor(): this(
        0,
        "0",
        mutableListOf(),
        null,

        null,
        emptyList()
    )

    /**
     * Write android specific objects to the parcel.
     *
     * @param   parcel          Parcel object
     * @param   flags           Describe flags for objects
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This write order must match the read order in the Parcel constructor. writeValue tags
        // each value's type, so null fields come back as null.
        parcel.writeValue(count)
        parcel.writeValue(washCode)
        parcel.writeValue(expirationDetails)
        parcel.writeValue(washPackage)
        parcel.writeValue(washBundle)
        parcel.writeValue(washDetails)
    }

    /**
     * The companion object is named CREATOR so Android can find the static CREATOR field it
     * requires to rebuild CarWash from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CarWash> {
        override fun createFromParcel(parcel: Parcel) = CarWash(parcel)

        /**
         * Returns an array of nulls that the framework fills when it unparcels arrays of CarWash.
         */
        override fun newArray(size: Int) = arrayOfNulls<CarWash>(size)
    }
}
