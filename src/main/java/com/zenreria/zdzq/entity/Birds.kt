/*
 * LitePal entity holding a bird's image, name, type and three HTML text fields.
 */
package com.zenreria.zdzq.entity

import org.litepal.crud.LitePalSupport

data class Birds(
  var image: String = "",
  var name: String = "",
  var type: String = "",
  var html1: String = "",
  var html2: String = "",
  var html3: String = ""
) : LitePalSupport()
