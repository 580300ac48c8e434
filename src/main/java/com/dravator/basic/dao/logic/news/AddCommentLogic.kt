/*
 * The request logic that sends a new comment; its class name tags the errors it reports.
 */
package com.dravator.basic.dao.logic.news

class AddCommentLogic
