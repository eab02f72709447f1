/*
 * Pairs a name with an Int icon; both parameters are optional.
 */
package com.jalvavel.app

data class ServiceModel(
    val name: String = "",
    val icon: Int = 0
)
