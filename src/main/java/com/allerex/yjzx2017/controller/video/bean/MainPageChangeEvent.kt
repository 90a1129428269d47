package com.allerex.yjzx2017.controller.video.bean

/**
 * EventBus event: switch the video MainActivity's pager to this page.
 */
class MainPageChangeEvent(val page: Int)
