/*
 * Holds the server's result code; DeleteGalleryHelper treats only 0 as success.
 */
package com.zenterio.api.deleteGallery

class DeleteGalleryResponse(val responseCode: Int)
