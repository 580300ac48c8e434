/*
 * Request logic run by ALogicService for a client: sends a reply to a comment on a media account's
 * content (its params add the comment answered) and replies with the stored comment's id.
 */
package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteCallbackList;

public class MAddChildCommentLogic extends MAddFirstCommentLogic {

    public MAddChildCommentLogic(Context context, RemoteCallbackList remoteCallbackList, Bundle param) {
        super(context, remoteCallbackList, param);
    }
}
