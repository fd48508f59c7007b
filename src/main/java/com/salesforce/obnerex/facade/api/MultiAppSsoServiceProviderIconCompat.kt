/*
 * Makes the mysalesforce icon type reachable under this package's name.
 */
package com.salesforce.obnerex.facade.api

typealias MultiAppSsoServiceProviderIconCompat =
    com.salesforce.mysalesforce.facade.api.MultiAppSsoServiceProviderIconCompat
