/*
 * EventBus event: the app came back from the system settings.
 */
package com.dravator.basic.dao.model.events;

public class AppBackFromSystemSettingEvent {
}
