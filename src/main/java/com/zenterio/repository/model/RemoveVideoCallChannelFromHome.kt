/*
 * Takes a VideoCallChannelInfo command and yields a Boolean inside a LoadResult.
 */
package com.zenterio.repository.model

interface RemoveVideoCallChannelFromHome : OneShotWithCommand<VideoCallChannelInfo, Boolean>
