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
