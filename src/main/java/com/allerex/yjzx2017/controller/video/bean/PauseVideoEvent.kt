package com.allerex.yjzx2017.controller.video.bean

/**
 * EventBus event: true plays the current video, false pauses it.
 */
class PauseVideoEvent(val isPlayOrPause: Boolean)
