/*
 * Environments a Marketing Cloud push setup can target, plus UNRECOGNIZED.
 */
package com.salesforce.obnerex.facade.api

enum class EnvironmentCompat { SANDBOX, PRODUCTION, UNRECOGNIZED }
