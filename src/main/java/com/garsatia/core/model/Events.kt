package com.garsatia.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
class Events(@SerialName("events") val list: Array<Payload>) : Parcelable
