/*
 * Holds the server's status code and the footprints parsed from one reply.
 */
package com.zenterio.api.getFootprintsList

import com.zenterio.model.FootPrint

data class GetFootPrintListResponse(val responseCode: Int,
                                    val footPrintList: List<FootPrint>)
