/*
 * Lists the known flags by the string key each uses, and maps a key back to its constant through a
 * lookup table built once from entries.
 */
package com.obnerex.community.featureflags

/**
 * Enum of all feature flags
 */
public enum class FeatureFlagName(public val key: String) {
    ALLOW_BROWSER_LOGIN(key = "AllowBrowserLogin"),
    SHOW_LOGIN_TITLE_BAR(key = "ShowLoginTitleBar"),
    BIOMETRICS_V2(key = "BiometricsV2"),
    FACADE_CACHING(key = "FacadeCache"),
    SNAPSHOT_DETECTION(key = "snapshotDetection"),
    ENHANCED_DOWNLOADS(key = "EnhancedDownloads"),
    FALSE_LOGINS(key = "falseLogins"),
    AUTH_GUEST_TAB_CHANGE(key = "authGuestTabBehaviorChange"),
    PR_ON_UPGRADE(key = "pushMessagingRegistrationUpgrade"),
    MC_PROFILE_ID(key = "marketingCloudProfileIdSync"),
    DELAY_URL_LOADING(key = "delayUrlLoadingBiometricsV2"),
    WEB_SERVER_FLOW(key = "webServerFlow"),
    SECURITY_SDK_CUSTOMIZATION(key = "SecuritySdkCustomization"),
    GUEST_EXPERIENCE_BACK_BUTTON(key = "GuestExperienceBackButton"),
    URL_MANAGEMENT_FIX(key = "URLManagementFix"),
    LANDSCAPE_MODE(key = "LandscapeMode"),
    SKIP_NATIVE_CONFIG_FROM_HAM(key = "SkipNativeConfigFromHam"),
    PDF_RENDER(key = "PdfRender"),
    NOT_A_FLAG(key = "NotAFlag"),
    TEST_FLAG(key = "TestingFlag"),

    /**
     * The semicolon ends the constant list so the companion object can follow.
     */
    ;
    public companion object {
        /**
         * associateBy keeps the last entry for a repeated key, so keys must stay distinct for
         * every constant to be reachable.
         */
        private val map = entries.associateBy(FeatureFlagName::key)
        /**
         * Lookup is exact and case-sensitive: "AllowBrowserLogin" gives ALLOW_BROWSER_LOGIN, while
         * "allowbrowserlogin" or any unlisted key gives null.
         */
        public fun fromKey(key: String): FeatureFlagName? = map[key]
    }
}
