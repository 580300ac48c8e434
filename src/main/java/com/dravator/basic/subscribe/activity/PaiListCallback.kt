/*
 * Ties a media pop-up's pick to the "pai" list page it is for.
 */
package com.dravator.basic.subscribe.activity

class PaiListCallback(val target: MyPaiListActivity)
