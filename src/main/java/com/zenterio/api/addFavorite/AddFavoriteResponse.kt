/*
 * Holds the integer result code from an add-favorite reply; AddFavoriteHelper treats zero as
 * success.
 */
package com.zenterio.api.addFavorite

data class AddFavoriteResponse(val responseCode: Int)
