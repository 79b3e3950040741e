/*
 * Holds a read-only List of FootPrint entries as one value.
 */
package com.zenterio.repository.model

import com.zenterio.model.FootPrint

data class GetFootPrintListResult(val list: List<FootPrint>)
