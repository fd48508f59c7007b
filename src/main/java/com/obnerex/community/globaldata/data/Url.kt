package com.obnerex.community.globaldata.`data`

import kotlin.Long
import kotlin.String

public data class Url(
  public val id: Long,
  public val value_: String,
  public val destination: String,
)
