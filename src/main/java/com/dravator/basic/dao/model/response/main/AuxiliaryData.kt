/*
 * The auxiliary settings the back end sends for the extra statistics services.
 */
package com.dravator.basic.dao.model.response.main

class AuxiliaryData
