/*
 * Opens mini programs of other apps named in links and events.
 */
package com.dravator.basic.core.js.tools

import android.content.Context
import com.dravator.basic.common.utils.IWXAPIUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram

class ParseUrl {
    companion object {
        /**
         * Opens a WeChat mini program (type "2") by its id at path, in the given WeChat program
         * type (0 release, 1 test, 2 preview); nothing opens before WeChat is set up.
         */
        fun openMiniProgram(context: Context?, type: String, id: String?, path: String?, programType: Int) {
            val api = IWXAPIUtils.api
            if (type != "2" || api == null) return
            val req = WXLaunchMiniProgram.Req()
            req.userName = id
            req.path = path
            req.miniprogramType = programType
            api.sendReq(req)
        }
    }
}
