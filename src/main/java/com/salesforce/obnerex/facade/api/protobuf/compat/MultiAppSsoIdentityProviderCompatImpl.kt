/*
 * Copies a multi-app SSO identity provider's scheme between protobuf and compat form; only the
 * scheme crosses in either direction, and asProto starts from an empty builder.
 */
package com.salesforce.obnerex.facade.api.protobuf.compat

import com.salesforce.mobile.publisher.facade.v4.FacadeV4
import com.salesforce.obnerex.facade.api.MultiAppSsoIdentityProviderCompat
import com.salesforce.obnerex.facade.api.protobuf.data.PublisherMultiAppSsoIdentityProviderCompat

fun FacadeV4.MultiAppSsoIdentityProvider.asCompat(): MultiAppSsoIdentityProviderCompat =
    PublisherMultiAppSsoIdentityProviderCompat(scheme)

fun MultiAppSsoIdentityProviderCompat.asProto(): FacadeV4.MultiAppSsoIdentityProvider =
    FacadeV4.MultiAppSsoIdentityProvider.newBuilder().setScheme(scheme).build()
