/*
 * The short-video screen's contract with its presenter.
 */
package com.dravator.basic.dao.wrapper.subscribe

import com.dravator.basic.dao.model.response.news.ShortVideoBindDataResult
import com.dravator.basic.dao.wrapper.IBaseView

interface MediaShortVideoWrapper {
    /**
     * Extends IBaseView, so a presenter can treat this screen as its view and give it results
     * through the handler below.
     */
    interface View : IBaseView {
        fun handleShortVideoBindDataResult(result: ShortVideoBindDataResult)
    }
}
