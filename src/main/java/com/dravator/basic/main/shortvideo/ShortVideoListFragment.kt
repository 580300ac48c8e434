/*
 * The short video list; handleIntegralTask keeps the points task offered for the video shown.
 */
package com.dravator.basic.main.shortvideo

import androidx.fragment.app.Fragment
import com.dravator.basic.dao.model.response.integral.IntegralTaskData
import com.dravator.basic.dao.model.response.news.NewsItemBean

class ShortVideoListFragment : Fragment() {
    var integralTasks = HashMap<NewsItemBean, IntegralTaskData>()

    companion object {
        @JvmStatic
        fun handleIntegralTask(fragment: ShortVideoListFragment, newsBean: NewsItemBean, response: IntegralTaskData): Any? {
            fragment.integralTasks[newsBean] = response
            return Unit
        }
    }
}
