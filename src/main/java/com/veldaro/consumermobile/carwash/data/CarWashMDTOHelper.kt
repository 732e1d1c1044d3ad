/*
 * Converts lists of backend DTOs into the app's CarWashDetail and WashExpirationDetails models by
 * calling each model's DTO constructor once per element.
 */
package com.veldaro.consumermobile.carwash.data

import com.veldaro.mbff.dto.CarWashDetailMDTO
import com.veldaro.mbff.dto.WashExpirationDetailsMDTO

class CarWashMDTOHelper {
    companion object {
        fun getWashDetails(washDetailsList: List<CarWashDetailMDTO>): List<CarWashDetail> {
            // The output keeps the input order and size; an empty list gives an empty list.
            return mutableListOf<CarWashDetail>().apply {
                washDetailsList.forEach { detail ->
                    add(CarWashDetail(detail))
                }
            }
        }

        fun getWashExpirationDetails(washExpirationDetailsMDTOList: List<WashExpirationDetailsMDTO>): List<WashExpirationDetails> {
            return mutableListOf<WashExpirationDetails>().apply {
                washExpirationDetailsMDTOList.forEach { detail ->
                    add(WashExpirationDetails(detail))
                }
            }
        }
    }
}
