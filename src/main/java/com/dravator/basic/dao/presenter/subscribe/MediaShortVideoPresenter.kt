/*
 * Presents short-video results to the screen attached as its view; null once the screen is gone.
 */
package com.dravator.basic.dao.presenter.subscribe

import com.dravator.basic.dao.wrapper.IBaseView

class MediaShortVideoPresenter(var view: IBaseView?)
