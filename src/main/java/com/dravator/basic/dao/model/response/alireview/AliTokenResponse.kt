/*
 * Short-lived credentials of the content-scan service.
 */
package com.dravator.basic.dao.model.response.alireview

/**
 * Stays null when the answer carries no credentials object, so a caller must check it before
 * reading the three keys.
 */
class AliTokenResponse {
    var credentials: Credentials? = null

    class Credentials {
        var accessKeyId: String? = null
        var accessKeySecret: String? = null
        var securityToken: String? = null
    }
}
