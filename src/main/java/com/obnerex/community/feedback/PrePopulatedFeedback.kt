/*
 * Builds the subject and body text of a feedback report. The subject is fixed at construction,
 * while body reads user identity, app label, device state, network and crash status each time it
 * is called. Guest users give null identity fields, which the body shows as "Guest".
 */
package com.obnerex.community.feedback

import android.content.Context
import android.os.Build

import com.bugsnag.android.Bugsnag
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.feedbackui.model.Issue
import com.obnerex.community.model.User
import com.obnerex.community.utils.AppUtils
import com.salesforce.androidsdk.accounts.UserAccount

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PrePopulatedFeedback(
    private val context: Context,
    val to: String,
    private val user: User,
    private val issues: Set<Issue>,
    private val freeFormFeedback: String,
    private val hasOptedInToContact: Boolean,
    val logs: String?
) {
    /**
     * Evaluated once when the object is built, so the timestamp, a fourteen-digit value from year
     * down to seconds, marks creation time rather than send time.
     */
    val subject = "${appName} Log Report ${SimpleDateFormat("yyyyMMddHHmmss").format(Date())}"

    /**
     * Recomputed on every read by wrapping the logged-in user's bundle in a new UserAccount; the
     * same holds for orgId and userEmail.
     */
    private val userId: String?
        get() = when (user) {
            is User.Guest -> null
            is User.LoggedIn -> UserAccount(user.bundle).userId
        }

    private val orgId: String?
        get() = when (user) {
            is User.Guest -> null
            is User.LoggedIn -> UserAccount(user.bundle).orgId
        }

    private val userEmail: String?
        get() = when (user) {
            is User.Guest -> null
            is User.LoggedIn -> UserAccount(user.bundle).email
        }

    /**
     * A labelRes of zero means no label resource, so the plain label text is used instead of a
     * localized string.
     */
    private val appName: String
        get() {
            val ai = context.applicationInfo
            return if (ai.labelRes == 0) {
                ai.nonLocalizedLabel.toString()
            } else {
                context.getString(ai.labelRes)
            }
        }

    /**
     * trimMargin removes everything up to each leading bar. Issue keys join into one bracketed
     * list, so keys a and b give "[a,b]" and an empty set gives "[]". Crash reads "Yes" only when
     * last-run info exists and says it crashed.
     */
    fun body(): String = """
            |//MOBILE PUBLISHER FEEDBACK CONTEXT
            |CommentText: $freeFormFeedback
            |RelatedOptions: ${
        issues.joinToString(
            separator = ",",
            prefix = "[",
            postfix = "]"
        ) { it.key }
    }
            |ContactForResearch: ${ if (hasOptedInToContact) "true" else "false" }
            |App_Name: $appName
            |
            |//User Context
            |Email: ${userEmail ?: "Guest"}
            |UserID: ${userId ?: "Guest"}
            |OrgID: ${orgId ?: "Guest"}
            |
            |//Device Context
            |Platform: Android
            |Build: 256.000
            |Device: ${Build.MANUFACTURER ?: ""} ${Build.MODEL ?: "N/A"}
            |OS_Version: Android ${Build.VERSION.SDK_INT}
            |DeviceLanguage: ${Locale.getDefault().language}
            |Network: ${GlobalServices.networkConnectivity.getConnection().name}
            |BundleID: com.obnerex.mycommunity.C00DXX0000000000000.A0XXXX0000000000000
            |Crash: ${if (Bugsnag.getLastRunInfo()?.crashed == true) "Yes" else "No"}
            |MemoryWarning: ${if (AppUtils.getAvailableMemory(context).lowMemory) "Yes" else "No"}
            |BuildType: release      
            |BuildCommit: d383a9ea7
            | 
            """.trimMargin()
}
