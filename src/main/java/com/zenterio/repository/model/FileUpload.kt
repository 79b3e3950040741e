/*
 * Specializes OneShotWithCommand with FileUploadInfo and FileUploadResult as its type arguments.
 */
package com.zenterio.repository.model

interface FileUpload : OneShotWithCommand<FileUploadInfo, FileUploadResult>
