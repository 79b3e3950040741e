/*
 * Specializes OneShotWithCommand with AddBlockInfo and AddBlockResult as type arguments.
 */
package com.zenterio.repository.model

interface AddBlock: OneShotWithCommand<AddBlockInfo, AddBlockResult>
