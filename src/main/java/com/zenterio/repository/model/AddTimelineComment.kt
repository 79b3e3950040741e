/*
 * Specializes OneShotWithCommand with AddTimelineCommentInfo and AddTimelineCommentResult as type
 * arguments.
 */
package com.zenterio.repository.model

interface AddTimelineComment: OneShotWithCommand<AddTimelineCommentInfo, AddTimelineCommentResult>
