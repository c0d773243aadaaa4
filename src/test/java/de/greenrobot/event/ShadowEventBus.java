package de.greenrobot.event;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * EventBus as it runs on Android: ART invokes a public subscriber method even when its class is
 * not public (the app's anonymous subscribers, e.g. MainFragment's update runner), where the JVM
 * refuses. The method is made accessible, then EventBus goes on as it is.
 */
@Implements(EventBus.class)
public class ShadowEventBus {
    @RealObject
    private EventBus realBus;

    @Implementation
    protected void invokeSubscriber(Subscription subscription, Object event) {
        subscription.subscriberMethod.method.setAccessible(true);
        reflector(EventBusReflector.class, realBus).invokeSubscriber(subscription, event);
    }

    @ForType(EventBus.class)
    interface EventBusReflector {
        @Direct
        void invokeSubscriber(Subscription subscription, Object event);
    }
}
