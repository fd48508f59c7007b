/*
 * Single shared NetworkConnectivityService delegating all calls to NetworkConnectivityServiceImpl.
 */
package com.obnerex.community.service

object PlayPubNetworkConnectivityService : NetworkConnectivityService by NetworkConnectivityServiceImpl()
