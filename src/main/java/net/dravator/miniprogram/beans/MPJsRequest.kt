/*
 * A call a mini program's page makes to the host: the API it names and its JSON arguments.
 */
package net.dravator.miniprogram.beans

class MPJsRequest {
    var api: String? = null
    var args: String? = null
}
