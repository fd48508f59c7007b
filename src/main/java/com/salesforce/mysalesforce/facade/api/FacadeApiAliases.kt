/*
 * Lets code in this package use the configuration types by their simple names without importing
 * the other package. Being aliases and not new types, a
 * com.salesforce.obnerex.facade.api.ServerCompat value is a ServerCompat here with no conversion,
 * and renaming or moving a target changes every alias that points to it.
 */
package com.salesforce.mysalesforce.facade.api

// These types are declared once, in com.salesforce.obnerex.facade.api; here they go by the same names.

typealias FacadeCompat = com.salesforce.obnerex.facade.api.FacadeCompat
typealias AppTypeCompat = com.salesforce.obnerex.facade.api.AppTypeCompat
typealias MobileOsCompat = com.salesforce.obnerex.facade.api.MobileOsCompat
typealias MarketingCloudPushCompat = com.salesforce.obnerex.facade.api.MarketingCloudPushCompat
typealias MediaAssetCompat = com.salesforce.obnerex.facade.api.MediaAssetCompat
typealias MultiAppSsoIdentityProviderCompat = com.salesforce.obnerex.facade.api.MultiAppSsoIdentityProviderCompat
typealias MultiAppSsoServiceProviderCompat = com.salesforce.obnerex.facade.api.MultiAppSsoServiceProviderCompat
typealias ServerCompat = com.salesforce.obnerex.facade.api.ServerCompat
typealias UrlDefaultBehaviorCompat = com.salesforce.obnerex.facade.api.UrlDefaultBehaviorCompat
typealias UserPermissionCompat = com.salesforce.obnerex.facade.api.UserPermissionCompat
