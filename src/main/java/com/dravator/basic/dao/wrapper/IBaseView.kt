/*
 * A screen a presenter hands its results to.
 */
package com.dravator.basic.dao.wrapper

interface IBaseView
