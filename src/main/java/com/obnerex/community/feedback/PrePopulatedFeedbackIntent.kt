package com.obnerex.community.feedback

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/**
 * The email for the report: addressed to [PrePopulatedFeedback.to], its subject and body, and the
 * logs attached as a text file shared through the app's file provider. Started from the
 * application context, so it opens in a new task.
 */
fun PrePopulatedFeedback.toIntent(context: Context): Intent {
    val intent = Intent(Intent.ACTION_SEND)
        .setType("message/rfc822")
        .putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
        .putExtra(Intent.EXTRA_SUBJECT, subject)
        .putExtra(Intent.EXTRA_TEXT, body())
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    logs?.let { logs ->
        val file = File(context.cacheDir, "feedback/logs.txt").apply {
            parentFile?.mkdirs()
            writeText(logs)
        }
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "${context.packageName}.feedback.files", file))
    }
    return intent
}
