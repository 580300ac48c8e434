package backend;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Starts the back-end replacement before the tests run (surefire's listener). */
public class StartBackend extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        BackendServer.start();
    }
}
