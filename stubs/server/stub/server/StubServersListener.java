/*
 * Stand-in servers (stubs/server): a JUnit RunListener, registered in surefire's configuration
 * (pom.xml, property "listener"), that starts the stand-ins before the first test, in the test JVM's
 * class path loader, outside Robolectric's sandbox.
 */
package stub.server;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StubServersListener extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        StubServers.start();
    }
}
