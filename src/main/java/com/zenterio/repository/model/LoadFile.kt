/*
 * Maps a LoadFileInfo command to a ViewVideoInfo through one suspending call.
 */
package com.zenterio.repository.model

import com.zenterio.model.ViewVideoInfo

interface LoadFile : OneShotWithCommand<LoadFileInfo, ViewVideoInfo>
