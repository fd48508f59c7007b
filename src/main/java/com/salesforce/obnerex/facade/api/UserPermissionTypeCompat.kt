/*
 * Permission types the app may ask for, plus UNRECOGNIZED.
 */
package com.salesforce.obnerex.facade.api

enum class UserPermissionTypeCompat { RECORD_AUDIO, UNRECOGNIZED }
