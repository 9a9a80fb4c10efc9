package standin;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** The stand-ins, started once for all tests with fresh databases, and helpers to drive the screens. */
public final class Running {

    private static StandIns standIns;

    public static synchronized StandIns standIns() throws Exception {
        if (standIns == null) {
            File data = Files.createTempDirectory("standin").toFile();
            standIns = new StandIns(data, Integer.getInteger("http.proxyPort"));
            DriverManager.setLoginTimeout(3);
        }
        return standIns;
    }

    /** Runs SQL on a database directly, past the stand-in's TDS side. */
    public static void execute(String database, String sql) throws Exception {
        try (Connection c = standIns().sqlServer.open(database); Statement s = c.createStatement()) {
            s.execute(sql);
        }
    }

    /** The first column of each row of a query on a database, read directly. */
    public static List<String> query(String database, String sql) throws Exception {
        List<String> values = new ArrayList<>();
        try (Connection c = standIns().sqlServer.open(database); Statement s = c.createStatement();
             ResultSet rs = s.executeQuery(sql)) {
            while (rs.next()) {
                values.add(rs.getString(1));
            }
        }
        return values;
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /**
     * Runs the action on the event thread and answers each message box it shows with the given
     * option; any other dialog goes to otherDialog. Returns the messages, in order.
     */
    public static List<String> clickThrough(Runnable action, int answer, Consumer<JDialog> otherDialog) throws Exception {
        List<String> messages = new ArrayList<>();
        Set<Window> seen = new HashSet<>();
        boolean[] done = {false};
        SwingUtilities.invokeLater(() -> {
            try {
                action.run();
            } finally {
                done[0] = true;
            }
        });
        long deadline = System.currentTimeMillis() + 60_000;
        while (!done[0]) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the action did not finish; messages: " + messages);
            }
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && seen.add(window)) {
                    JDialog dialog = (JDialog) window;
                    if (dialog.getContentPane().getComponent(0) instanceof JOptionPane) {
                        JOptionPane pane = (JOptionPane) dialog.getContentPane().getComponent(0);
                        messages.add(String.valueOf(pane.getMessage()));
                        SwingUtilities.invokeLater(() -> pane.setValue(answer));
                    } else {
                        SwingUtilities.invokeLater(() -> otherDialog.accept(dialog));
                    }
                }
            }
            Thread.sleep(50);
        }
        return messages;
    }

    public static List<String> clickThrough(Runnable action) throws Exception {
        return clickThrough(action, JOptionPane.OK_OPTION, JDialog::dispose);
    }

    /** The local database's name, as the program reads it from DBName.txt. */
    public static final String LOCAL = "promise";

    public static final String REMOTE = "remote_db";

    private Running() {
    }
}
