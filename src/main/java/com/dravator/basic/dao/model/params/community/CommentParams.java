/*
 * The parameters of the comment requests.
 */
package com.dravator.basic.dao.model.params.community;

import com.dravator.basic.dao.model.params.BaseParam;

public class CommentParams extends BaseParam {
}
