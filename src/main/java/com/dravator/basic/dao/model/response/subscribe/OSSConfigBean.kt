/*
 * Temporary credentials and target of the object store an upload goes to.
 */
package com.dravator.basic.dao.model.response.subscribe

class OSSConfigBean {
    var accessKeyId: String? = null
    var accessKeySecret: String? = null
    var securityToken: String? = null
    var endPoint: String? = null
    var bucketName: String? = null
}
