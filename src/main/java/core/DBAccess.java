/*
 * Builds JDBC connections to a SQL Server database. The password, database name and user come from
 * one-word text files in the working directory, and the field defaults stay in place when a file
 * is missing. getConnection re-reads the server host from serverName.txt on every call, so a
 * changed file takes effect on the next connection.
 */
package core;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DBAccess {

    private Connection connect;
    private String serverName;
     private String password = "DB_PASSWORD_PLACEHOLDER";
    private String DBName = "promise";
    private String DBUser = "promise";

    public DBAccess() {
        System.out.println("");
        
        
                try {   
                    // Only the first token is read; a missing file is logged and the default kept,
                    // while an empty file throws NoSuchElementException out of the constructor.
                    Scanner inFile1 = new Scanner(new FileReader("dbpass.txt"));
                    password = inFile1.next();
                    inFile1.close();

                } catch (FileNotFoundException ex) {
                    Logger.getLogger(DBAccess.class.getName()).log(Level.SEVERE, null, ex);
                }
        
        
         try {   
                    Scanner inFile2 = new Scanner(new FileReader("DBName.txt"));
                    DBName = inFile2.next();
                    inFile2.close();

                } catch (FileNotFoundException ex) {
                    Logger.getLogger(DBAccess.class.getName()).log(Level.SEVERE, null, ex);
                }
         
         
                try {   
                    Scanner inFile3 = new Scanner(new FileReader("DBUser.txt"));
                    DBUser = inFile3.next();
                    inFile3.close();

                } catch (FileNotFoundException ex) {
                    Logger.getLogger(DBAccess.class.getName()).log(Level.SEVERE, null, ex);
                }
    }

    public Connection getConnection() throws SQLException, ClassNotFoundException {
        // Registers the SQL Server driver and fails with ClassNotFoundException when the driver
        // library is absent.
        Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
        serverName = getServerName();
        String url = "jdbc:sqlserver://" + serverName + ":1433;databaseName="+DBName+";user="+DBUser+";password="+password+";";

        // Each call opens a new connection and overwrites connect; the caller owns the returned
        // connection and must close it.
        connect = DriverManager.getConnection(url);
        return connect;
    }

    //get server name from text file
    private String getServerName() {
        Scanner inFile = null;
        try {
            inFile = new Scanner(new FileReader("serverName.txt"));
            serverName = inFile.next();
            inFile.close();
        } catch (FileNotFoundException ex) {
            Logger.getLogger(DBAccess.class.getName()).log(Level.SEVERE, null, ex);
        }
        // If the file is missing, the previous value is returned, which is null before the first
        // successful read.
        return serverName;
    }
}
