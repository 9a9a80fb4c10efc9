/*
 * Checks LoginSession against one staff row inserted once for the class. Correct credentials fill
 * every getter from the row, destroy resets the id to "0" and the name to null, and a wrong
 * password returns false.
 */
package core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Running;

class LoginSessionTest {

    @BeforeAll
    static void staff() throws Exception {
        Running.execute(Running.LOCAL, "insert into staff(Title, Name, Department, Branch, username, password, Level, Status)"
                + " values('Mrs', 'Ada Obi', 'Stores', 'Lagos', 'ada', 'secret', 'Admin', 'Active')");
    }

    @Test
    void staffRowLogsInAndDestroyClears() throws Exception {
        LoginSession session = new LoginSession();
        assertTrue(session.LoginStaff("ada", "secret"));
        assertEquals("Mrs", session.getTitle());
        assertEquals("Ada Obi", session.getName());
        assertEquals("Stores", session.getDepartment());
        assertEquals("Lagos", session.getBranch());
        assertEquals("ada", session.getUsername());
        assertEquals("Admin", session.getLevel());
        assertEquals("Active", session.getStatus());
        session.destroy();
        assertEquals("0", session.getID());
        assertNull(session.getName());
    }

    @Test
    void wrongPasswordIsRefused() throws Exception {
        assertFalse(new LoginSession().LoginStaff("ada", "wrong"));
    }

    /**
     * syncService must accept and refuse the same credentials through its own LoginStaff and
     * expose the name through getName.
     */
    @Test
    void syncServiceLogsStaffInOnItsOwnConnection() throws Exception {
        syncService service = new syncService();
        assertTrue(service.LoginStaff("ada", "secret"));
        assertEquals("Ada Obi", service.getName());
        assertFalse(service.LoginStaff("ada", "wrong"));
    }
}
