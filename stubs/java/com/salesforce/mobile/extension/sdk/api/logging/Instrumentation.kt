// Stand-in for the maker's extension SDK instrumentation service (not available here): the type PlatformAPI names; nothing calls
// a member of it.
package com.salesforce.mobile.extension.sdk.api.logging

interface Instrumentation
