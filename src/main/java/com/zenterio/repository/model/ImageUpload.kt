/*
 * Image upload operation taking ImageUploadInfo and yielding a FileUploadResult.
 */
package com.zenterio.repository.model

interface ImageUpload: OneShotWithCommand<ImageUploadInfo, FileUploadResult>
