/*
 * Checks a username and password against the staff table and keeps the matched staff member's
 * details in static fields, so every LoginSession instance in the process reads the same logged-in
 * user. LoginStaff opens its own connection for each attempt and closes it afterwards; destroy
 * clears the details on logout. The sync status flag shares this static state, so other classes
 * can mark a sync as running.
 */
package core;

import com.microsoft.sqlserver.jdbc.SQLServerException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class LoginSession {

    private DBAccess access;
    private Connection connect;
    private ResultSet result;
    private PreparedStatement statement;
    /**
     * Static, so a value set through one instance is visible through all; "0" marks that nobody is
     * logged in.
     */
    private static String staffID = "0";
    private static String staffTitle = "";
    private static String staffName = "";
    private static String staffDep = "";
    private static String staffun = "";
    private static String staffBranch = "";
    private static String staffLevel = "";
    private static String status = "";
    private static int syncstatus = 0;

    public LoginSession() {
        System.out.println("LoginSession");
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

    public int getSyncStatus() {
        return syncstatus;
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

    public void setSyncStatus(int mystatus) {
        syncstatus = mystatus;
    }

    //handles login for users in the staff table
    public boolean LoginStaff(String username, String password) throws SQLServerException, SQLException, Exception {

        // Placeholders bind both values as parameters, so their text is never spliced into the
        // SQL.
        String stmt = "select * from staff where username=? and password=?";
        boolean permit = false;

         access = new DBAccess();
        connect = access.getConnection();

        statement = connect.prepareStatement(stmt);
        statement.setString(1, username);
        statement.setString(2, password);
        result = statement.executeQuery();
        // Only the first matching row is used; columns are read by position from select *, so 1 to
        // 6, 8 and 9 follow the staff table's column order and column 7 is skipped. If no row
        // matches, earlier details are left as they were and false is returned.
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
        connect.close();
        statement.close();
        result.close();
        return permit;
    }

    public void destroy() {
        // Resets the ID to "0" but the text fields to null rather than their initial empty
        // strings, so the getters return null after logout.
        staffID = "0";
        staffTitle = null;
        staffName = null;
        staffDep = null;
        staffun = null;
        staffBranch = null;
        staffLevel = null;
        status = null;
        syncstatus = 0;

    }
}
