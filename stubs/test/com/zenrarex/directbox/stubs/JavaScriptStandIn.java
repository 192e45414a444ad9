/*
 * Queue-thread calls here only return true or null, so a posted Runnable never runs, unlike in
 * React Native's queue thread. Other CatalystInstance calls give false or null.
 */
package com.zenrarex.directbox.stubs;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.queue.MessageQueueThread;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the JS side of React Native, which is not part of this project: a CatalystInstance whose
 * RCTEventEmitter records each event it receives as {view id, event name, event map}.
 */
public class JavaScriptStandIn {
    public final List<Object[]> events = new ArrayList<>();

    public JavaScriptStandIn(ReactContext context) {
        MessageQueueThread thread = proxy(MessageQueueThread.class, (p, m, a) -> m.getReturnType() == boolean.class ? true : null);
        ReactQueueConfiguration queues = proxy(ReactQueueConfiguration.class, (p, m, a) -> thread);
        RCTEventEmitter emitter = proxy(RCTEventEmitter.class, (p, m, a) -> {
            events.add(a);
            return null;
        });
        context.initializeWithInstance(proxy(CatalystInstance.class, (p, m, a) ->
                m.getName().equals("getReactQueueConfiguration") ? queues
                        : m.getName().equals("getJSModule") && a[0] == RCTEventEmitter.class ? emitter
                        : m.getReturnType() == boolean.class ? false : null));
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }
}
