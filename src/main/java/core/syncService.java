/*
 * Pushes SQL statements queued in the local Saved_WH_Query table to a remote SQL Server and drives
 * a loading label while doing so. The constructor opens the local connection through DBAccess,
 * creates a LoginSession whose shared sync flag it uses, and reads the remote host from
 * serverURL.txt. sync checks internet access, raises the flag and replays each queued statement on
 * the remote database. It then deletes the queued rows whose statement changed something there.
 * The class also keeps its own static staff login details, filled by its LoginStaff and separate
 * from LoginSession's fields.
 */
package core;

import com.microsoft.sqlserver.jdbc.SQLServerException;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class syncService {

    private DBAccess access;
    private Connection connect;
    private ResultSet result;
    private PreparedStatement statement;
    /**
     * These statics belong to this class alone; a login through LoginSession does not fill them.
     */
    private static String staffID = "0";
    private static String staffTitle = "";
    private static String staffName = "";
    private static String staffDep = "";
    private static String staffun = "";
    private static String staffBranch = "";
    private static String staffLevel = "";
    private static String status = "";
    private static String company = "";
    private static String Usercompany = "";
    private static String CompanySelected = "";
    private boolean isRunning = false;
    private String serverName;

    LoginSession session;
    
    public syncService() 
    {

        
        // Opens the local connection first; a failure leaves connect null, and sync and LoginStaff
        // then open it on demand.
        initt();
        session = new LoginSession();
        try {
            // Only the first token of serverURL.txt is kept as the remote host name; if the file
            // is missing, serverName stays null.
            Scanner inFile1 = new Scanner(new FileReader("serverURL.txt"));
            serverName = inFile1.next();
            inFile1.close();
        } catch (FileNotFoundException ex) {
            Logger.getLogger(syncService.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Returns 1 whether or not the connection opened; errors are only printed.
     */
    public int initt(){
        access = new DBAccess();
        
        try {
            connect = access.getConnection();
            
        } catch (SQLException ex) {
            ex.printStackTrace();
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        
        return 1;
    }
    
    private boolean isInternetAvailable() {
        try {
            // Reachability is judged by one HTTP request; any response code other than 200, or any
            // IOException such as no network, counts as offline.
            final URL url = new URL("http://www.google.com");
            
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.connect();
            
            int code = con.getResponseCode();
            con.disconnect();
            return code == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            System.err.println(e.getMessage());
            return false;
        }
    }
    
    /**
     * Only shows or hides the label and sets the animated icon; it runs no synchronisation itself.
     */
    public void SyncDB(JLabel loadingLabel){
        if (isInternetAvailable()) {
            loadingLabel.setVisible(true);            
            loadingLabel.setIcon(new ImageIcon("images/sync.gif"));
        }
        else{
            loadingLabel.setVisible(false);            
            System.out.println("No Internet connection...");
        }
    
    }
    
    // replays the locally queued queries on the online server and removes the ones that applied
    public void sync(JLabel loadingLabel){
        if (isInternetAvailable()) {
            loadingLabel.setVisible(true);
            try {
                // The flag lives in LoginSession's static field, so any part of the program can
                // see a sync in progress; it is reset to 0 on normal completion and on SQL errors.
                session.setSyncStatus(1);
               
                System.out.println("Executed Sync");
                if (connect == null) {
                    connect = access.getConnection();
                }
                
                Statement localStmt1;
                localStmt1 = connect.createStatement();

                ResultSet localRs1 = localStmt1.executeQuery("SELECT * FROM Saved_WH_Query");

                String onlineDB="";
                // Walks the whole queue, leaving only the last row's first column in onlineDB.
                while (localRs1.next()) {

                        onlineDB= localRs1.getString(1);
                    }
                localStmt1.close();
                
                Statement localStmt;
                // Scroll-sensitive and updatable so that deleteRow can remove a replayed statement
                // directly from the result set.
                localStmt = connect.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
             
                ResultSet localRs = localStmt.executeQuery("SELECT * FROM Saved_WH_Query");

                while (localRs.next()) {

                    // Column 1 holds the full SQL text to replay.
                    String sqlx = localRs.getString(1);
                    System.out.println(sqlx);
                    localRs.getString(2);
                    String OnlineDB = "remote_db";
                    // try-with-resources opens a fresh remote connection for each queued row and
                    // closes it after that row.
                    try (Connection serverCon = DriverManager.getConnection("jdbc:sqlserver://"+serverName+":1433;databaseName="+OnlineDB+"", "REMOTE_DB_USER", "REMOTE_DB_PASSWORD");
                         Statement serverStmt = serverCon.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE)) {
                        int result1 = serverStmt.executeUpdate(sqlx);

                        // A row is deleted only when its statement changed at least one remote
                        // row; a statement affecting none, such as an update that matches nothing,
                        // stays queued and runs again on the next sync.
                        if(result1 > 0){
                            localRs.deleteRow();
                        }
                    }

                }
                localStmt.close();
                
                System.out.println("Executed End Sync "+session.getSyncStatus());
                session.setSyncStatus(0);
                
            } catch (SQLException | ClassNotFoundException ex) {
                // An SQLException from any row ends the loop, so the rows after it stay queued
                // until the next call.
                ex.printStackTrace();
                session.setSyncStatus(0);
            }
        }
        else{
            System.out.println("No Internet connection...");
        }
        
        // Reached on every path that does not throw, hiding the label whether or not a sync took
        // place.
        loadingLabel.setVisible(false);
    }

    public String getID() {
        return staffID;
    }

    public String getTitle() {
        return staffTitle;
    }

    public String getName() {
        return staffName;
    }

    public String getBranch() {
        return staffBranch;
    }

    public String getDepartment() {
        return staffDep;
    }

    public String getUsername() {
        return staffun;
    }

    public String getLevel() {
        return staffLevel;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Set only through setSelectCompany; getCompanySelected reads a separate value set by
     * setCompanySelected.
     */
    public String getCompany() {
        return company;
    }
    
    public String getUserCompany() 
    {
        return Usercompany;
    }
    public String getCompanySelected() 
    {
        return CompanySelected;
    }

    private void setID(String id) {
        staffID = id;
    }

    private void setTitle(String title) {
        staffTitle = title;
    }

    private void setName(String name) {
        staffName = name;
    }

    private void setBranch(String branch) {
        staffBranch = branch;
    }

    private void setDepartment(String department) {
        staffDep = department;
    }

    private void setUsername(String username) {
        staffun = username;
    }

    private void setLevel(String level) {
        staffLevel = level;
    }

    private void setStatus(String mystatus) {
        status = mystatus;
    }
    
    private void setCompany(String mycompany) {
        company = mycompany;
    }
    private void setUserCompany(String usercompany){
        Usercompany = usercompany;
    }
    public void setCompanySelected(String usercompany){
        CompanySelected = usercompany;
    }
    public void setSelectCompany(String s){
        setCompany(s);
    }

    //handles login for users in the staff table
    public boolean LoginStaff(String username, String password) throws SQLServerException, SQLException, Exception {

        // Unlike LoginSession, this reuses the constructor's connection and leaves it open for
        // sync; the mapping of columns by position is the same.
        String stmt = "select * from staff where username=? and password=?";
        boolean permit = false;
        if (connect == null) {
            connect = access.getConnection();
        }

        statement = connect.prepareStatement(stmt);
        statement.setString(1, username);
        statement.setString(2, password);
        result = statement.executeQuery();
        if (result.next()) {
            setID(result.getString(1));
            setTitle(result.getString(2));
            setName(result.getString(3));
            setDepartment(result.getString(4));
            setBranch(result.getString(5));
            setUsername(result.getString(6));
            setLevel(result.getString(8));
            setStatus(result.getString(9));

            permit = true;

        }
        statement.close();
        result.close();
        return permit;
    }

    /**
     * Clears the login details but leaves company, Usercompany and CompanySelected untouched and
     * resets no sync state.
     */
    public void destroy() {
        staffID = "0";
        staffTitle = null;
        staffName = null;
        staffDep = null;
        staffun = null;
        staffBranch = null;
        staffLevel = null;
        status = null;

    }
    
}
