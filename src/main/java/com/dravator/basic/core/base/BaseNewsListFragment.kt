/*
 * Base of the news list pages; its requests end when it is destroyed.
 */
package com.dravator.basic.core.base

import com.trello.rxlifecycle3.components.support.RxFragment

open class BaseNewsListFragment : RxFragment()
