/*
 * Specializes OneShotWithCommand with UploadTimelineMovieInfo and UploadTimelineMovieResult as its
 * type arguments.
 */
package com.zenterio.repository.model

interface UploadTimelineMovie : OneShotWithCommand<UploadTimelineMovieInfo, UploadTimelineMovieResult>
