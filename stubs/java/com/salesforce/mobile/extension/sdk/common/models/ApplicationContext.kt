// Stand-in for the maker's extension SDK application context model (not available here): the type PlatformAPI names; nothing calls
// a member of it.
package com.salesforce.mobile.extension.sdk.common.models

interface ApplicationContext
