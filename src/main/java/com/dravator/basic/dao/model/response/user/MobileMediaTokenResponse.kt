/*
 * The mobile-media login of the user: the user's id there and the token.
 */
package com.dravator.basic.dao.model.response.user

class MobileMediaTokenResponse {
    var userId: String? = null
    var token: String? = null
}
