/*
 * Binds OneShotWithCommand to the GetListBookMarkInfo and GetListBookMarkResult type arguments.
 */
package com.zenterio.repository.model

interface GetListBookMark :
    OneShotWithCommand<GetListBookMarkInfo, GetListBookMarkResult>
