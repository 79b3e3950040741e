/*
 * Binds OneShotWithCommand to the GetIdentificationStatusPartnerInfo and
 * GetIdentificationStatusResult type arguments.
 */
package com.zenterio.repository.model

interface GetIdentificationStatus :
    OneShotWithCommand<GetIdentificationStatusPartnerInfo, GetIdentificationStatusResult>
