/*
 * Makes the shared PublisherFacadeCompat type usable under this package's name.
 */
package com.salesforce.obnerex.facade.api.protobuf.data

typealias PublisherFacadeCompat = com.salesforce.mysalesforce.facade.api.protobuf.data.PublisherFacadeCompat
