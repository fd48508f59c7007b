/*
 * Handles the browser toolbar's menu. The open, copy and share actions act on the view model's
 * current location, and close finishes the activity.
 */
package com.obnerex.community.sharedcookie

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.obnerex.community.R

/**
 * The browser's menu: open the page in the device's browser, copy or share its link, close.
 */
class SharedCookieMenuItemClickListener(
    private val activity: Activity,
    private val viewModel: SharedCookieViewModel,
) : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // When the location is null, open, copy and share do nothing, but the click still counts
        // as handled.
        val location = viewModel.location.value
        when (item.itemId) {
            R.id.shared_cookie_open_in_browser -> location?.let {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
            }
            R.id.shared_cookie_copy_link -> location?.let {
                // The clip label is the page title, or the URL itself when there is no title.
                activity.getSystemService(ClipboardManager::class.java)
                    .setPrimaryClip(ClipData.newPlainText(viewModel.title.value ?: it, it))
            }
            R.id.shared_cookie_share -> location?.let {
                activity.startActivity(
                    Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, it), null)
                )
            }
            R.id.shared_cookie_close -> activity.finish()
            else -> return false
        }
        return true
    }
}
