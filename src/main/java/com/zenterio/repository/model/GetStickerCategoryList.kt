/*
 * Declares a OneShot contract parameterized by a list of GetStickerCategoryListResult.
 */
package com.zenterio.repository.model

interface GetStickerCategoryList : OneShot<List<GetStickerCategoryListResult>>
