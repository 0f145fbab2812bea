/*
 * Starts the server stand-in once, before the first test or the start command runs (Surefire's run listener,
 * set in pom.xml), so that every run of the app in this JVM reaches it.
 */
package standin;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StandInListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        StandInServer.start();
    }
}
