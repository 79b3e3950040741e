/*
 * Specializes OneShot with GetBlockedUserListResult as its type argument.
 */
package com.zenterio.repository.model

interface GetBlockedUserList : OneShot<GetBlockedUserListResult>
