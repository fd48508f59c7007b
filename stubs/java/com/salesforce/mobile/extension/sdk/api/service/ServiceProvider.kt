// Stand-in for the maker's extension SDK service provider (not available here): the type PlatformAPI names; nothing calls
// a member of it.
package com.salesforce.mobile.extension.sdk.api.service

interface ServiceProvider
