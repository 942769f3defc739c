/*
 * Static wrappers that route registration and posting through EventBus.getDefault(), so every
 * subscriber and poster shares one bus.
 */
package app.util;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's single event bus (EventBus.getDefault()).
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        // EventBus throws if the same subscriber registers twice, so check isRegistered first.
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
