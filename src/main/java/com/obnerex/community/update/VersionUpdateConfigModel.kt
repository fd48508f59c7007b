package com.obnerex.community.update

/**
 * The app update settings from the native configuration: whether updates are offered, and how
 * many days a user may put one off.
 */
data class VersionUpdateConfigModel(val enableAppUpdate: Boolean, val gracePeriod: Int) {
    companion object {
        fun create(enableAppUpdate: Boolean?, gracePeriod: Int?): Result<VersionUpdateConfigModel> = when {
            enableAppUpdate == null -> Result.failure(IllegalArgumentException("enableAppUpdate is missing"))
            gracePeriod == null || gracePeriod < 0 -> Result.failure(IllegalArgumentException("Invalid grace period: $gracePeriod"))
            else -> Result.success(VersionUpdateConfigModel(enableAppUpdate, gracePeriod))
        }
    }
}
