/*
 * Builds request URLs for the static-file server by joining the current server's staticFile base,
 * an api path and query pairs, with the saved session token in every URL. Each call reads
 * Server.current() and PrefManager.token at that moment, so a URL built before login or before a
 * server switch keeps the old values. Download URLs take an image id and a kind from the companion
 * constants, and upload URLs choose a category from ImageCat.
 */
package com.zenterio.image

import com.zenterio.util.PrefManager
import com.zenterio.util.Server

class MediaUrlBuilder {

    /**
     * img_kind is expected to be one of the companion constants. For example, id "abc" with
     * ORIGINAL gives a URL ending in "&img_id=abc&img_kind=2".
     */
    fun urlString(img_id:String ,img_kind:Int):String{
        return Server.current().staticFile+"/api=load_img"+
                "&token=" + PrefManager.token +
                "&img_id=" + img_id +
                "&img_kind=" + img_kind
    }

    fun storyMovieThumbnailUrl(img_id: String) : String {
        return Server.current().staticFile+"/api=load_second_apps_timeline_movie_thumbnail"+
                "&token=" + PrefManager.token +
                "&image_url=" + img_id +
                "&width_size=32"

    }

    fun avatarUrlString():String {
        return  Server.current().staticFile + "/api=upl_img&" +
                "token=" + PrefManager.token +
                "&img_cat=" + ImageCat.AVATAR.toString()
    }

    fun imageUploadUrlString():String {
        return  Server.current().staticFile + "/api=upl_img&" +
                "token=" + PrefManager.token +
                "&img_cat=" + ImageCat.CHAT_IMAGE.toString()
    }

    fun imageUrlString(imgId: String):String {
        return  Server.current().staticFile + "/api=upl_img&" +
                "token=" + PrefManager.token + "&" +
                "img_id=" + imgId +
                "&img_cat=" + ImageCat.CHAT_IMAGE.toString()
    }

    fun fileUploadUrlString():String {
        return Server.current().staticFile + "/api=upl_file&" +
                "token=" + PrefManager.token
    }

    fun videoThumbnailUrlString(fileId: String):String {
        return Server.current().staticFile + "/api=upl_img&" +
                "token=" + PrefManager.token + "&" +
                "img_cat=" + ImageCat.VIDEO_THUMBNAIL.toString() + "&" +
                "file_id=" + fileId
    }

    fun uploadTimelinePostMovieUrlStr() : String {
        return Server.current().staticFile + "/api=upl_second_apps_timeline_post_movie&" +
                "token=" + PrefManager.token
    }

    fun uploadTimelinePostImageUrlStr() : String {
        return Server.current().staticFile + "/api=upl_second_apps_timeline_post_image&" +
                "token=" + PrefManager.token
    }

    /**
     * These categories are sent as img_cat to the upload endpoints, and toString on the Int writes
     * its decimal digits.
     */
    object ImageCat {
        const val CHAT_IMAGE = 0
        const val AVATAR = 3
        const val VIDEO_THUMBNAIL = 4
    }



    /**
     * These kinds are passed as img_kind to urlString. They are a separate set from ImageCat, even
     * where the numbers match.
     */
    companion object {
        const val THUMBNAIL = 1
        const val ORIGINAL = 2
        const val STICKER = 3
        const val GIFT = 4
    }
}
