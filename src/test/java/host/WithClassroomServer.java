package host;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import classroom.ClassroomServer;

/** A test class that runs against the stand-in classroom server: started once for the class, stopped after it. */
public abstract class WithClassroomServer {
    protected static ClassroomServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Host.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
