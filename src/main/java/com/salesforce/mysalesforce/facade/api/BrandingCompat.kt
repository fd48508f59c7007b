/*
 * Branding the app reads: its loading-screen logo and push icon.
 */
package com.salesforce.mysalesforce.facade.api

interface BrandingCompat {
    val loadingScreen: BrandingLogoCompat
    val pushIcon: BrandingPushIconCompat
}
