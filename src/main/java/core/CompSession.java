/*
 * Reads the company's name and two address lines once, in the constructor, from the first row of
 * the company table, and hands them out through getters for report headings. If the table is empty
 * or the query fails, the stack trace is printed and the fields keep their defaults.
 */
package core;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The company's name and address lines for the report headings, read from the company table.
 */
public class CompSession {

    private DBAccess access;
    /**
     * Empty-string defaults hold when no row is read; a row whose column is SQL NULL still sets
     * that field to null, since getString returns null for NULL.
     */
    private String compName = "";
    private String address = "";
    private String address1 = "";

    public CompSession() {
        access = new DBAccess();
        try (Connection connect = access.getConnection();
             Statement statement = connect.createStatement();
             ResultSet result = statement.executeQuery("select CompName, Address, Address1 from company")) {
            if (result.next()) {
                compName = result.getString(1);
                address = result.getString(2);
                address1 = result.getString(3);
            }
        } catch (SQLException | ClassNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    public String getCompName() {
        return compName;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress1() {
        return address1;
    }
}
