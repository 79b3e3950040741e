/*
 * Liked-timeline list operation declared through OneShot with no info class, yielding
 * GetTimelineMyLikedListResult.
 */
package com.zenterio.repository.model

interface GetTimelineMyLikedList: OneShot<GetTimelineMyLikedListResult>
