/*
 * A subscribable media account.
 */
package com.dravator.basic.dao.model.response.subscribe

class SubscribeBean
