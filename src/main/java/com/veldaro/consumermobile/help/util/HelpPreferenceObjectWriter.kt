/*
 * Stores help-screen and refund data as JSON strings in shared preferences and reads it back as
 * typed objects, through static companion functions built on the inherited getString and
 * putString. Each put function serializes with GsonSingleton under one key constant, and each get
 * function reads that key and parses it. A get function logs and returns null when parsing throws
 * JsonSyntaxException. Proposed refunds are cleared as soon as they are read successfully, while
 * the other entries stay until overwritten.
 */
package com.veldaro.consumermobile.help.util

import android.content.Context
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.veldaro.consumermobile.common.util.GsonSingleton
import com.veldaro.consumermobile.common.util.Loggable
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.consumermobile.help.data.DeliveredContentPage
import com.veldaro.consumermobile.help.data.ProposedRefunds
import com.veldaro.mbff.dto.FeedbackSubjectsMDTO
import com.veldaro.mbff.dto.OrderMDTO

class HelpPreferenceObjectWriter : PreferenceObjectWriter() {

    companion object {

        private const val TAG = "HelpPreferenceObjectWriter"

        /**
         * Each key names one stored JSON entry, and the get and put functions for a kind of data
         * must use the same key.
         */
        const val HELP_PAGE_DELIVERED_CONTENT =
            "com.veldaro.consumermobile.sharedpref.HELP_PAGE_DELIVERED_CONTENT"

        const val HELP_PAGE_RELATED_HELP =
            "com.veldaro.consumermobile.sharedpref.HELP_PAGE_RELATED_HELP"

        const val REFUND_REMEDIES =
            "com.veldaro.consumermobile.sharedpref.REFUND_REMEDIES"

        const val FINAL_REFUND_REMEDIES =
            "com.veldaro.consumermobile.sharedpref.FINAL_REFUND_REMEDIES"

        const val USER_FEEDBACK_SUBJECTS =
            "com.veldaro.consumermobile.sharedpref.USER_FEEDBACK_SUBJECTS"

        const val REFUNDED_ORDER =
            "com.veldaro.consumermobile.sharedpref.REFUNDED_ORDER"

        fun getHelpContent(context: Context?): DeliveredContentPage? {
            val stringFromSharedPrefs =
                getString(context, HELP_PAGE_DELIVERED_CONTENT, null)

            return try {
                GsonSingleton.fromJson(stringFromSharedPrefs, DeliveredContentPage::class.java)
            } catch (e: JsonSyntaxException) {
                Loggable.logException(TAG, e)
                null
            }
        }

        fun getProposedRefund(context: Context?): ProposedRefunds? {
            val stringFromSharedPrefs =
                getString(context, REFUND_REMEDIES, null)

            return try {
                val proposedRefund: ProposedRefunds? =
                    GsonSingleton.fromJson(stringFromSharedPrefs, ProposedRefunds::class.java)
                // The entry is cleared only after parsing succeeds; if fromJson throws, the catch
                // runs instead and the stored string remains for the next call.
                putProposedRefund(context, null)
                proposedRefund
            } catch (e: JsonSyntaxException) {
                Loggable.logException(TAG, e)
                null
            }
        }

        fun getRefundedOrder(context: Context?): OrderMDTO? {
            val stringFromSharedPrefs =
                getString(context, REFUNDED_ORDER, null)

            return try {
                GsonSingleton.fromJson(stringFromSharedPrefs, OrderMDTO::class.java)
            } catch (e: JsonSyntaxException) {
                Loggable.logException(TAG, e)
                // Unlike getProposedRefund, a successfully read order stays stored; the entry is
                // reset to null only when its JSON fails to parse, so the same bad string is not
                // parsed again.
                putRefundedOrder(context, null)
                null
            }
        }

        fun getRelatedHelp(context: Context?): HashMap<String, DeliveredContentPage>? {
            val stringFromSharedPrefs =
                getString(context, HELP_PAGE_RELATED_HELP, null)

            return try {
                // A plain HashMap class would lose its type arguments, so a parameterized
                // HashMap<String, DeliveredContentPage> type is built to let Gson produce
                // DeliveredContentPage values.
                GsonSingleton.fromJson(
                    stringFromSharedPrefs,
                    TypeToken.getParameterized(
                        HashMap::class.java,
                        String::class.java,
                        DeliveredContentPage::class.java
                    ).type
                )
            } catch (e: JsonSyntaxException) {
                Loggable.logException(TAG, e)
                null
            }
        }

        /**
         * Parses the whole related-help map on every call; for example, a map with keys "a" and
         * "b" and reference "c" gives null, as does a missing map.
         */
        fun getRelatedHelpPage(context: Context?, reference: String): DeliveredContentPage? {
            val relatedPages = getRelatedHelp(context)
            return relatedPages?.get(reference)
        }

        fun getUserFeedbackSubjects(context: Context?): FeedbackSubjectsMDTO? {
            val stringFromSharedPrefs =
                getString(context, USER_FEEDBACK_SUBJECTS, null)

            return try {
                GsonSingleton.fromJson(stringFromSharedPrefs, FeedbackSubjectsMDTO::class.java)
            } catch (e: JsonSyntaxException) {
                Loggable.logException(TAG, e)
                null
            }
        }

        /**
         * Each call rewrites both the delivered page entry and the related-pages entry, so one
         * cannot be updated without replacing the other.
         */
        fun putHelpContent(
            context: Context?,
            deliveredContentPage: DeliveredContentPage?,
            relatedHelpPages: HashMap<String, DeliveredContentPage>?
        ) {
            val helpPageToString = GsonSingleton.toJson(deliveredContentPage)
            val relateHelpPageToString = GsonSingleton.toJson(relatedHelpPages)
            putString(context, HELP_PAGE_DELIVERED_CONTENT, helpPageToString)
            putString(context, HELP_PAGE_RELATED_HELP, relateHelpPageToString)
        }

        fun putProposedRefund(context: Context?, proposedRefundResolutionMDTO: ProposedRefunds?) {
            // A null refund is stored as a null string instead of going through toJson, and
            // getProposedRefund uses this path to clear the entry.
            if (proposedRefundResolutionMDTO == null) {
                putString(context, REFUND_REMEDIES, null)
            } else {
                val objectToString = GsonSingleton.toJson(proposedRefundResolutionMDTO)
                putString(context, REFUND_REMEDIES, objectToString)
            }
        }

        fun putRefundedOrder(context: Context?, orderMDTO: OrderMDTO?) {
            if (orderMDTO == null) {
                putString(context, REFUNDED_ORDER, null)
            } else {
                val objectToString = GsonSingleton.toJson(orderMDTO)
                putString(context, REFUNDED_ORDER, objectToString)
            }
        }

        fun putUserFeedbackSubjects(context: Context?, feedbackSubjectsMDTO: FeedbackSubjectsMDTO?) {
            val objectToString = GsonSingleton.toJson(feedbackSubjectsMDTO)
            putString(context, USER_FEEDBACK_SUBJECTS, objectToString)
        }
    }

}
