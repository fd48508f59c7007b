/*
 * Target mobile platforms: Android, iOS, or UNRECOGNIZED.
 */
package com.salesforce.obnerex.facade.api

enum class MobileOsCompat { ANDROID, IOS, UNRECOGNIZED }
