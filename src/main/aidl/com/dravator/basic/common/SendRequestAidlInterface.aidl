// A client's requests to ALogicService, and the callbacks it registers under its presenter key.
package com.dravator.basic.common;

import com.dravator.basic.common.OnReplayAidlInterface;

interface SendRequestAidlInterface {
    void sendRequest(in Bundle msg);
    void registerCallback(OnReplayAidlInterface replayAidlInterface, String presenter);
    void unregisterCallback(OnReplayAidlInterface replayAidlInterface);
}
