/*
 * The first news page, which shows today's headlines.
 */
package com.dravator.basic.news.fragment

import com.dravator.basic.core.base.BaseNewsListFragment

class FirstNewsFragment : BaseNewsListFragment()
