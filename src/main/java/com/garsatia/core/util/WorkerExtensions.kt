/*
 * Adds a builder step that marks one-time work as expedited only on API 31. It logs which branch
 * ran and returns the same builder, so calls can be chained.
 */
package com.garsatia.core.util

import android.os.Build
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkRequest
import com.garsatia.core.util.logging.LogWrapper

/**
 * Marks the request as expedited on API 31 only, running it as non-expedited work when out of quota.
 */
internal fun WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest>.shouldExpeditedBeSet() =
        apply {
            // The check is for equality, not at-least, so API 32 and later also take the else
            // branch and the work is not expedited.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
                LogWrapper.d("WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest>.shouldExpeditedBeSet()", "Expedited Request: ${Build.VERSION.SDK_INT}")
                setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            } else {
                LogWrapper.d("WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest>.shouldExpeditedBeSet()", "UnExpedited Request. ${Build.VERSION.SDK_INT}")
            }
        }
