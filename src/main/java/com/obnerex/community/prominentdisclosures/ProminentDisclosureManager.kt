package com.obnerex.community.prominentdisclosures

/**
 * Shows a permission's prominent disclosure before Android's prompt (issue 14 writes its members;
 * the permission flows here only hand it on).
 */
interface ProminentDisclosureManager
