/*
 * Declares a OneShot whose single type argument is a list of BoardMessage.
 */
package com.zenterio.repository.model

interface GetBoardMessageList : OneShot<List<BoardMessage>>
