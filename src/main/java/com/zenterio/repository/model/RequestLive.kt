/*
 * Takes a PartnerInfo command and yields a RequestLiveResult in one suspending call.
 */
package com.zenterio.repository.model

interface RequestLive : OneShotWithCommand<PartnerInfo, RequestLiveResult>
