/*
 * Declares the timeline comment fetch, taking GetTimelineCommentListInfo and yielding
 * GetTimelineCommentListResult.
 */
package com.zenterio.repository.model

interface GetTimelineCommentList: OneShotWithCommand<GetTimelineCommentListInfo, GetTimelineCommentListResult>
