/*
 * A recently used service in recently_used_service_table: like a common service, its id and the
 * service bean, stored as JSON.
 */
package com.dravator.basic.dao.db.entities;

public class RecentlyUsedServiceData extends ServiceData {
}
