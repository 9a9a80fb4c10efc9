/*
 * Runs one SQL statement on the remote_db database of the named SQL Server host, port 1433,
 * opening a fresh connection for each call. Any SQLException, whether from connecting or from
 * executing, prints a note and stores the statement with its server name in the local
 * Saved_WH_Query table, so a refused statement is queued the same way as an unreachable host. A
 * failure while queuing is only printed, and sync returns nothing in either case.
 */
package core;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Sends a statement to the online warehouse server; where it can't, queues it in Saved_WH_Query
 * for syncService.sync to replay.
 */
public class SyncHandlerWH {

    private DBAccess access;

    public SyncHandlerWH() {
        access = new DBAccess();
    }

    public void sync(String serverName, String SQL) {
        String OnlineDB = "remote_db";
        try (Connection serverCon = DriverManager.getConnection("jdbc:sqlserver://" + serverName + ":1433;databaseName=" + OnlineDB + "", "REMOTE_DB_USER", "REMOTE_DB_PASSWORD");
             Statement serverStmt = serverCon.createStatement()) {
            serverStmt.executeUpdate(SQL);
        } catch (SQLException ex) {
            System.out.println("Warehouse not reached, query saved: " + ex.getMessage());
            try (Connection connect = access.getConnection();
                 PreparedStatement statement = connect.prepareStatement("insert into Saved_WH_Query(Query, Server) values(?, ?)")) {
                statement.setString(1, SQL);
                statement.setString(2, serverName);
                statement.executeUpdate();
            } catch (SQLException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
