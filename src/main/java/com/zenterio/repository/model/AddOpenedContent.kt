/*
 * Specializes OneShotWithCommand with AddOpenedContentInfo and AddOpenedContentResult as type
 * arguments.
 */
package com.zenterio.repository.model

interface AddOpenedContent: OneShotWithCommand<AddOpenedContentInfo, AddOpenedContentResult>
