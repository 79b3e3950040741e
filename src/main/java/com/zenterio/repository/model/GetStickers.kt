/*
 * Declares a OneShotWithCommand contract parameterized by GetStickersInfo and GetStickersResult.
 */
package com.zenterio.repository.model

interface GetStickers :
    OneShotWithCommand<GetStickersInfo, GetStickersResult>
