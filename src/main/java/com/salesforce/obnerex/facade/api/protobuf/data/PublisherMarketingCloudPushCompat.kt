/*
 * Holds Marketing Cloud push settings as one immutable value behind MarketingCloudPushCompat, so
 * callers read each setting through that interface.
 */
package com.salesforce.obnerex.facade.api.protobuf.data

import com.salesforce.obnerex.facade.api.EnvironmentCompat
import com.salesforce.obnerex.facade.api.MarketingCloudPushCompat

/**
 * As a data class, two instances with equal values in all thirteen properties compare equal and
 * hash alike, and copy() changes only the named fields.
 */
internal data class PublisherMarketingCloudPushCompat(
  override val appId: String,
  override val cloudServerUrl: String,
  override val accessToken: String,
  override val marketingId: String,
  override val firebaseSenderId: String,
  override val firebaseApplicationId: String,
  override val firebaseApiKey: String,
  override val firebaseProjectId: String,
  override val delayRegistrationUntilContactKeyIsSet: Boolean,
  override val delayPushPermissionDialog: Boolean,
  override val inbox: Boolean,
  override val location: Boolean,
  override val environment: EnvironmentCompat
) : MarketingCloudPushCompat
