/*
 * The kit's example app: BaseApplication's final onCreate does all of the start-up.
 */
package com.dravator.xinhuasdk.example

import com.dravator.xinhuasdk.mvvm.base.BaseApplication

class KitExampleApplication : BaseApplication()
