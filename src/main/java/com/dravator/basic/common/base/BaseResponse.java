/*
 * Base of the beans the app's back end answers with.
 */
package com.dravator.basic.common.base;

import java.io.Serializable;

public class BaseResponse implements Serializable {
}
