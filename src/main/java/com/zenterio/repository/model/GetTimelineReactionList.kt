/*
 * Reaction list operation declared through OneShot with no info class, yielding
 * GetTimelineReactionListResult.
 */
package com.zenterio.repository.model

interface GetTimelineReactionList: OneShot<GetTimelineReactionListResult>
