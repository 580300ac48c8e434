// The reply of ALogicService to a client: the request status and the request Bundle with its result.
package com.dravator.basic.common;

interface OnReplayAidlInterface {
    void onReplay(int requestStatus, in Bundle param);
}
