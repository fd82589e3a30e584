/*
 * Hooks the JUnit run lifecycle so that BackendServer starts once before any test runs and stops
 * once after all of them finish, so every test class shares one server.
 */
package com.blog.www.kamin;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import stubserver.BackendServer;

/** Starts the backend stand-in before the test run and stops it after (named as Surefire's listener in the pom). */
public class StubServerListener extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        BackendServer.start();
    }

    @Override
    public void testRunFinished(Result result) {
        BackendServer.stop();
    }
}
