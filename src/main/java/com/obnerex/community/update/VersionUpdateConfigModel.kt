package com.obnerex.community.update

/**
 * The publisher configuration's app-update settings: whether updates are offered, and for how many
 * days after a newer version is out the user may put the update off.
 */
data class VersionUpdateConfigModel(
    val enableAppUpdate: Boolean,
    val gracePeriod: Int,
) {
    companion object {
        fun create(enableAppUpdate: Boolean?, gracePeriod: Int?): Result<VersionUpdateConfigModel> = when {
            enableAppUpdate == null -> Result.failure(IllegalArgumentException("App update config has no enableAppUpdate"))
            gracePeriod == null || gracePeriod < 0 ->
                Result.failure(IllegalArgumentException("App update config has an invalid gracePeriod: $gracePeriod"))
            else -> Result.success(VersionUpdateConfigModel(enableAppUpdate, gracePeriod))
        }
    }
}
