/*
 * The sign-in presenter of a screen; the texts of the entries it builds come from its context.
 */
package com.dravator.basic.dao.presenter.user

import android.content.Context

class LoginPresenter(val context: Context)
