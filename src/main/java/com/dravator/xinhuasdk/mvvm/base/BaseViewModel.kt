package com.dravator.xinhuasdk.mvvm.base

import androidx.lifecycle.ViewModel

/**
 * 作用：ViewModel 基类
 */
open class BaseViewModel : ViewModel()
