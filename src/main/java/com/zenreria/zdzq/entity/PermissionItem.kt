/*
 * Describes one permission row: its display text and icon, plus callbacks to check and request it.
 */
package com.zenreria.zdzq.entity

import androidx.annotation.DrawableRes

data class PermissionItem(
  val title: String,
  val description: String,
  @DrawableRes val icon: Int,
  val checkPermission: () -> Boolean,
  val requestPermission: () -> Unit,
  var isGranted: Boolean = false
)
