package com.talrera;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import backend.Backend;

/**
 * Robolectric's runner, with the backend stand-in started once on a free port of this machine and
 * the app's server setting pointed at it before any application starts. The backend's classes are
 * shared with the sandbox, so tests reach the same instance.
 */
public class LentilTestRunner extends RobolectricTestRunner {
    static {
        System.setProperty("lentil.server", Backend.shared().baseUrl());
        System.setProperty("lentil.im.port", String.valueOf(Backend.shared().imPort()));
        // The app's local upload server (App.localServer) on a free port of this machine.
        try (java.net.ServerSocket probe = new java.net.ServerSocket(0)) {
            System.setProperty("lentil.local.port", String.valueOf(probe.getLocalPort()));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public LentilTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend.").doNotAcquirePackage("com.google.gson.").build();
    }
}
