/*
 * The splash advert answer of the app's back end.
 */
package com.dravator.basic.dao.model.response.main;

public class SplashADResult {
}
