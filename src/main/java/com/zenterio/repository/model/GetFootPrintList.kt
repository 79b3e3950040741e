/*
 * Binds OneShotWithCommand to the GetFootPrintListInfo and GetFootPrintListResult type arguments.
 */
package com.zenterio.repository.model

interface GetFootPrintList :
    OneShotWithCommand<GetFootPrintListInfo, GetFootPrintListResult>
