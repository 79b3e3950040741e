/*
 * Binds OneShotWithCommand to MessageListRequestInfo and a mutable ArrayList of MessageListInfo.
 */
package com.zenterio.repository.model

import com.zenterio.model.MessageListInfo

import java.util.ArrayList

interface GetMessageList :
    OneShotWithCommand<MessageListRequestInfo, ArrayList<MessageListInfo>>
