/*
 * Declares a OneShot parameterized only by GetMyUserInfoResult, with no command type.
 */
package com.zenterio.repository.model

interface GetMyUserInfo : OneShot<GetMyUserInfoResult>
