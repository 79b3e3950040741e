/*
 * Declares a OneShot whose only type argument is GetMyActionListResult, with no command type.
 */
package com.zenterio.repository.model

interface GetMyActionList : OneShot<GetMyActionListResult>
