/*
 * Checks the offline queue. SyncHandlerWH saves a statement to Saved_WH_Query when the warehouse
 * is unreachable or refuses it, and syncService.sync replays the queue on the remote database,
 * deleting what succeeds and keeping what fails. It also covers a service built while
 * serverName.txt names an unreachable host, and the SyncDB label with the internet stopped and
 * then restarted.
 */
package core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import standin.Running;

class SyncTest {

    /**
     * Lists the first column of every queued row, read directly from the local database.
     */
    private static final String QUEUED = "select Query from Saved_WH_Query";

    @Test
    void unreachableWarehouseQueuesAndSyncReplaysIt() throws Exception {
        String sql = "insert into Category(Cat_Name) values('Queued Cat')";
        // nothing listens on this loopback address: the warehouse can't be reached
        new SyncHandlerWH().sync("127.0.0.2", sql);
        assertEquals(List.of(sql), Running.query(Running.LOCAL, QUEUED));

        JLabel label = new JLabel();
        new syncService().sync(label);
        assertEquals(List.of("Queued Cat"), Running.query(Running.REMOTE, "select Cat_Name from Category where Cat_Name='Queued Cat'"));
        assertEquals(List.of(), Running.query(Running.LOCAL, QUEUED));
    }

    /**
     * The host is reachable here, but the table does not exist, so the refusal is still queued;
     * replay fails the same way, the row stays, and getSyncStatus reads 0. The row is deleted
     * afterwards so later tests start with an empty queue.
     */
    @Test
    void refusedStatementIsQueuedAndKeptWhenReplayFails() throws Exception {
        String sql = "insert into NoSuchTable(x) values('1')";
        new SyncHandlerWH().sync("127.0.0.1", sql);
        new syncService().sync(new JLabel());
        assertEquals(List.of(sql), Running.query(Running.LOCAL, QUEUED));
        assertEquals(0, new LoginSession().getSyncStatus());
        Running.execute(Running.LOCAL, "delete from Saved_WH_Query");
    }

    /**
     * serverName.txt names an unreachable host only while the service is constructed and is
     * restored in finally. sync must still reach the real server later, so a failure to connect at
     * construction must not stop it.
     */
    @Test
    void serviceCreatedWhileTheDatabaseIsUnreachableConnectsWhenItSyncs() throws Exception {
        Path server = Path.of("serverName.txt");
        String name = Files.readString(server);
        Files.writeString(server, "127.0.0.2");
        syncService service;
        try {
            service = new syncService();
        } finally {
            Files.writeString(server, name);
        }
        String sql = "insert into Category(Cat_Name) values('Late Cat')";
        new SyncHandlerWH().sync("127.0.0.2", sql);
        service.sync(new JLabel());
        assertEquals(List.of("Late Cat"), Running.query(Running.REMOTE, "select Cat_Name from Category where Cat_Name='Late Cat'"));
    }

    /**
     * With the internet stopped, SyncDB hides the label and sync leaves the queued row in place.
     * finally restarts the internet on the http.proxyPort that Running.standIns() was started with
     * and empties the queue. Afterwards SyncDB must make a hidden label visible again.
     */
    @Test
    void withoutInternetSyncLeavesTheQueue() throws Exception {
        Running.execute(Running.LOCAL, "insert into Saved_WH_Query(Query, Server) values('insert into Category(Cat_Name) values(''Offline'')', '127.0.0.1')");
        Running.standIns().stopInternet();
        try {
            syncService service = new syncService();
            JLabel label = new JLabel();
            service.SyncDB(label);
            assertFalse(label.isVisible());
            service.sync(label);
            assertEquals(1, Running.query(Running.LOCAL, QUEUED).size());
        } finally {
            Running.standIns().startInternet(Integer.getInteger("http.proxyPort"));
            Running.execute(Running.LOCAL, "delete from Saved_WH_Query");
        }
        JLabel label = new JLabel();
        label.setVisible(false);
        new syncService().SyncDB(label);
        assertTrue(label.isVisible());
    }
}
