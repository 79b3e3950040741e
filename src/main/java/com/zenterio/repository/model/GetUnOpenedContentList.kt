/*
 * Unopened content operation taking GetUnOpenedContentListInfo and yielding
 * GetUnOpenedContentListResult.
 */
package com.zenterio.repository.model

interface GetUnOpenedContentList: OneShotWithCommand<GetUnOpenedContentListInfo, GetUnOpenedContentListResult>
