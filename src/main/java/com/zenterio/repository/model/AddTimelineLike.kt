/*
 * Declares adding a timeline like as a OneShotWithCommand that takes an AddTimelineLikeInfo and
 * yields an AddTimeLineLikeResult.
 */
package com.zenterio.repository.model

interface AddTimelineLike: OneShotWithCommand<AddTimelineLikeInfo, AddTimeLineLikeResult>
