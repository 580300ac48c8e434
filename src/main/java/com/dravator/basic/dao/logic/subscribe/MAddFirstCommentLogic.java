/*
 * Request logic run by ALogicService for a client: sends a new comment on a media account's
 * content and replies with the stored comment's id.
 */
package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.http.action.concqueue.RequestAction;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.MAddFirstCommentParams;
import com.dravator.basic.dao.model.response.news.AddCommentResponse;
import com.dravator.basic.dao.services.NewsService;

/**
 * MAddChildCommentLogic inherits this whole flow unchanged. Only the params it receives differ.
 */
public class MAddFirstCommentLogic extends BaseLogic {

    public MAddFirstCommentLogic(Context context, RemoteCallbackList remoteCallbackList, Bundle param) {
        super(context, remoteCallbackList, param);
    }

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new RequestAction<Bundle>(defaultCallBack) {
            @Override
            public Bundle call() {
                // MAddChildCommentParams overrides getMap, so when the params are a reply the form
                // also carries replyId and firstCommentId. For a new comment "hi" on content "c1"
                // the form is {txt=hi, contentId=c1}.
                MAddFirstCommentParams params = getCommonParams();
                // blockingFirst holds this worker thread until the server answers, so the reply
                // Bundle is built only from a finished response.
                AddCommentResponse response = RetrofitManager.getInstance().retrofit.create(NewsService.class)
                        .addCommentRx(params.getMap()).blockingFirst();
                // The reply carries the id and text as the server returned them, not as the user
                // typed them.
                Bundle comment = new Bundle();
                comment.putString("id", response.comment.getId());
                comment.putString("txt", response.comment.getTxt());
                return comment;
            }
        });
    }
}
