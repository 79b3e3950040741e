/*
 * Specializes OneShotWithCommand with UnBlockUserInfo as its first type argument and UnBlockResult
 * as its second.
 */
package com.zenterio.repository.model

interface UnBlock : OneShotWithCommand<UnBlockUserInfo, UnBlockResult>
