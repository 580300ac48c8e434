package com.dravator.xinhuasdk.base.swipeback

/**
 * 作用：可右滑返回的页面标记，页面通过 [SwipeBackActivityHelper] 获得右滑关闭能力
 */
interface SwipeBackActivityBase
