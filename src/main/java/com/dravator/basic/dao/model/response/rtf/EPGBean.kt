/*
 * One entry of a channel's programme guide.
 */
package com.dravator.basic.dao.model.response.rtf

class EPGBean
