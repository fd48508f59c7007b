/*
 * App types the configuration can name, plus UNRECOGNIZED.
 */
package com.salesforce.obnerex.facade.api

enum class AppTypeCompat { SAPP, EXPERIENCE, UNRECOGNIZED }
