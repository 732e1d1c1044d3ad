/*
 * Marks a WorkRequest builder as expedited on API 31 and above, running it as ordinary work once
 * expedited quota runs out.
 */
package adapters

import android.os.Build
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkRequest
import app.logging.Logger

fun <B : WorkRequest.Builder<B, W>, W : WorkRequest> B.applyExpedited(): B {
    val src = "WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest>.shouldExpeditedBeSet()"
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        Logger.logDebug(src, "Expedited Request: ${Build.VERSION.SDK_INT}").also { setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST) }
    else
        Logger.logDebug(src, "UnExpedited Request. ${Build.VERSION.SDK_INT}")

    // Returns the same builder so calls can keep chaining.
    return this
}
