/*
 * Holds raw card input and checks it. validCardDetails strips non-digits and expands two-digit
 * years. It then enforces the name, length and date rules, and either returns a normalised copy or
 * throws IllegalArgumentException. toString emits JSON through JsonProvider, which encryptCard
 * uses as its plaintext, and validate wraps the check with an optional callback.
 */
package com.garsatia.cardEncryption.model

import android.os.Parcelable
import com.garsatia.cardEncryption.callback.EncryptCallback
import java.util.Calendar
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import jsonformat.JsonProvider

@Parcelize
@Serializable
data class CardDetails (val pan: String, val month: String, val year: String, val nameOnCard: String?) : Parcelable {
    val validCardDetails: CardDetails
        get(){
            val instance = Calendar.getInstance()
            // Separators are dropped, so "4111 1111-1111 1111" becomes 16 digits.
            val num = pan.replace("\\D".toRegex(), "")
            // toInt throws NumberFormatException when no digits remain, and callers catch it like
            // the other errors.
            val monthNum = month.replace("\\D".toRegex(), "").toInt()
            var yearNum = year.replace("\\D".toRegex(), "").toInt()
            // "27" becomes 2027, and four-digit years pass unchanged.
            if (yearNum < 100) {
                yearNum += 2000
            }
            val name = nameOnCard?.trim()

            // A null name is allowed, but a present one must be 2 to 100 letters, spaces, hyphens
            // or apostrophes after trimming.
            if (name != null && !name.matches("[-a-zA-Z' ]{2,100}".toRegex()) ) {
                throw IllegalArgumentException("Illegal name on card")
            }

            if (num.length < 12) {
                throw IllegalArgumentException("Pan number should be 12 or more characters")
            }

            if (1 > monthNum || monthNum >= 13) {
                throw IllegalArgumentException("Month should be between 1-12")
            }


            val currentYear = instance.get(Calendar.YEAR)
            // Calendar.MONTH counts from zero, hence the +1.
            val currentMonth = instance[Calendar.MONTH]+1
            // The year must fall between the current year and 50 years ahead.
            if (currentYear > yearNum || yearNum > currentYear + 50) {
                throw IllegalArgumentException("Year is invalid or less than current")
            }

            // The current month itself still passes.
            if (yearNum == currentYear && monthNum < currentMonth) {
                throw IllegalArgumentException("Month is invalid or less than current")
            }
            return copy(pan = num, month = monthNum.toString(), year=yearNum.toString(), nameOnCard = name)
        }


    override fun toString(): String {
        return JsonProvider.json().encodeToString(CardDetails.serializer(), this)
    }

    /**
     * Card details to be verified.
     * @param callback is an optional callback that passes a [CardDetails] object.
     * @return [CardDetails]
     */
    @JvmOverloads
    fun validate(callback: EncryptCallback<CardDetails>? = null) = try {
        val cardValidated = validCardDetails
        callback?.success(cardValidated)
        cardValidated
    } catch (e: Exception) {
        callback?.failure(EncryptError(e.message))
        null
    }
}
