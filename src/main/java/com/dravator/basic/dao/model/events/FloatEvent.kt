/*
 * Sticky EventBus event: floating adverts waiting for a list to show them.
 */
package com.dravator.basic.dao.model.events

import com.dravator.basic.dao.model.response.news.PopDataBean

class FloatEvent(val popDataBeans: List<PopDataBean?>?)
