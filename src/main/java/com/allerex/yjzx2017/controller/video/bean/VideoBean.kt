package com.allerex.yjzx2017.controller.video.bean

/**
 * One video of the recommended feed.
 */
class VideoBean {
    var id: String? = null
    var videoUrl: String? = null
    var coverUrl: String? = null
}
