/*
 * Builds SQL Server JDBC connections from settings kept in four text files in the working
 * directory. The constructor reads the server name, password, database name and user once.
 * getConnection composes a connection URL from them on each call and returns a new Connection, or
 * null when loading the driver or connecting fails.
 */
package Classes;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Formatter;
import java.util.Scanner;

public class Connect {
    String serverName;
    String password;
    String DBName;
    private String DBUser = "dbuser";
    
    private Formatter output;

    /**
     * Each value is the first whitespace-delimited token of its file. A missing file throws
     * FileNotFoundException out of the constructor, and an empty one throws
     * NoSuchElementException.
     */
    public Connect() throws FileNotFoundException{
        System.out.println("");
        Scanner inFile = new Scanner(new FileReader("serverName.txt"));
        serverName=inFile.next();
        inFile.close();
        Scanner inFile1 = new Scanner(new FileReader("dbpass.txt"));
        password = inFile1.next();
        inFile1.close();
        Scanner inFile2 = new Scanner(new FileReader("DBName.txt"));
        DBName = inFile2.next();
        inFile2.close();
        Scanner inFile3 = new Scanner(new FileReader("DBUser.txt"));
        DBUser = inFile3.next();
        inFile3.close();
        
    }

    public Connection getConnection() {
        Connection conn = null;

        try {
            // Set your database information
            String connectionUrl = "jdbc:sqlserver://"+serverName+":1433;"
                    + "databaseName="+DBName+";user="+DBUser+";password="+password+";";

            // Establish the connection.
            Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
            conn = DriverManager.getConnection(connectionUrl);
        } catch (ClassNotFoundException cnfex) {
            cnfex.printStackTrace();
        } catch (SQLException sqlex) {
            sqlex.printStackTrace();
        } catch (Exception excp) {
            excp.printStackTrace();
        }

        // Null whenever any step above threw, so callers must check before use.
        return conn;
    }
}
