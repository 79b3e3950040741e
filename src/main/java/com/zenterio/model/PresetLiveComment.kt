/*
 * Holds a single preset comment text, which defaults to empty.
 */
package com.zenterio.model

data class PresetLiveComment(
    val str: String = ""
){

}
