/*
 * The media comment screen's presenter: its requests run as request logic through the model.
 */
package com.dravator.basic.dao.presenter.subscribe

import com.dravator.basic.common.http.logic.LogicModel

class MediaCommentPresenter(val model: LogicModel)
