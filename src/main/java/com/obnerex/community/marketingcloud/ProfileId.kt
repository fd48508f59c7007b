/*
 * Gives profile id strings their own compile-time type, stored as a plain String where possible.
 */
package com.obnerex.community.marketingcloud

@JvmInline
value class ProfileId(val value: String)
