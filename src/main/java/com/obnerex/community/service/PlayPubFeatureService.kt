/*
 * Single shared FeatureService that forwards every member to one FeatureServiceImpl.
 */
package com.obnerex.community.service

object PlayPubFeatureService : FeatureService by FeatureServiceImpl()
