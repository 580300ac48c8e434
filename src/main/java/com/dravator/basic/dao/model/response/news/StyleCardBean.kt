/*
 * A styled card of the news list (such as a topic strip); its items are the adapter's data.
 * cardType says which style it has.
 */
package com.dravator.basic.dao.model.response.news

class StyleCardBean {
    var cardType: Int = 0
}
