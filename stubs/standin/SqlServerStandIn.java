/*
 * Stand-in for Microsoft SQL Server, for development and tests only; it is not SQL Server.
 * It listens on a loopback TCP port (1433), speaks the part of TDS that the mssql-jdbc driver uses
 * for this program (PRELOGIN without encryption, LOGIN7, SQL batches, sp_executesql, and the
 * sp_cursoropen / sp_cursorfetch / sp_cursor delete / sp_cursorclose calls of an updatable server
 * cursor) and hands every statement to an embedded H2 database in MSSQLServer mode: one database
 * file for each database name that a login asks for. Logins are checked against a properties file
 * of user=password lines. Every value goes back to the driver as NVARCHAR text.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class SqlServerStandIn implements Closeable {

    private static final int PACKET_SIZE = 4096;
    // SQL_Latin1_General_CP1_CI_AS
    private static final byte[] COLLATION = {0x09, 0x04, (byte) 0xD0, 0x00, 0x34};
    private static final int DONE = 0xFD, DONEPROC = 0xFE, DONEINPROC = 0xFF;
    private static final int DONE_ERROR = 0x02, DONE_COUNT = 0x10;
    private static final int CMD_SELECT = 0xC1, CMD_INSERT = 0xC3, CMD_DELETE = 0xC4, CMD_EXECUTE = 0xE0;

    private final ServerSocket server;
    private final File dataDir;
    /** The logins it accepts, user to password. */
    private final Properties logins;

    public SqlServerStandIn(int port, File dataDir, Properties logins) throws IOException {
        this.dataDir = dataDir;
        this.logins = logins;
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptLoop, "sql-server-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread session = new Thread(() -> new Session(socket).run(), "tds-session");
                session.setDaemon(true);
                session.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    /** The H2 database that stands for the SQL Server database of that name. */
    public Connection open(String database) throws SQLException {
        return DriverManager.getConnection("jdbc:h2:file:" + new File(dataDir, database).getAbsolutePath()
                + ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE");
    }

    /** An updatable server cursor: the H2 result set and the block of rows fetched last. */
    private static final class Cursor {
        final Statement statement;
        final ResultSet rows;
        int start;
        int count;

        Cursor(Statement statement, ResultSet rows) {
            this.statement = statement;
            this.rows = rows;
        }
    }

    private final class Session {
        private final Socket socket;
        private DataInputStream in;
        private OutputStream out;
        private int messageType;
        private Connection db;
        private final Map<Integer, Cursor> cursors = new HashMap<>();
        private int nextCursor = 1;

        Session(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try (Socket s = socket) {
                in = new DataInputStream(s.getInputStream());
                out = s.getOutputStream();
                while (true) {
                    ByteBuffer message = readMessage();
                    switch (messageType) {
                        case 0x12: preLogin(); break;
                        case 0x10: if (!login(message)) return; break;
                        case 0x01: batch(message); break;
                        case 0x03: rpc(message); break;
                        // Any other message type, such as the driver's attention signal to cancel
                        // a running request, ends the session here, whereas SQL Server answers an
                        // attention by cancelling the request and acknowledging it.
                        default: return;
                    }
                }
            } catch (EOFException e) {
                // the driver closed the connection
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (db != null) {
                        db.close();
                    }
                } catch (SQLException e) {
                    // ignore
                }
            }
        }

        /** Reads the packets of one message, up to the one marked end of message. */
        private ByteBuffer readMessage() throws IOException {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            int status;
            do {
                messageType = in.readUnsignedByte();
                status = in.readUnsignedByte();
                int length = in.readUnsignedShort();
                in.readFully(new byte[4]);
                byte[] data = new byte[length - 8];
                in.readFully(data);
                body.write(data);
            } while ((status & 0x01) == 0);
            return ByteBuffer.wrap(body.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        }

        private void send(int type, byte[] data) throws IOException {
            int offset = 0;
            int packet = 1;
            do {
                int chunk = Math.min(PACKET_SIZE - 8, data.length - offset);
                boolean last = offset + chunk == data.length;
                int length = chunk + 8;
                out.write(new byte[] {(byte) type, (byte) (last ? 1 : 0), (byte) (length >> 8), (byte) length,
                        0, 0, (byte) packet++, 0});
                out.write(data, offset, chunk);
                offset += chunk;
            } while (offset < data.length);
            out.flush();
        }

        private void preLogin() throws IOException {
            Tokens t = new Tokens();
            // VERSION at offset 11, six bytes; ENCRYPTION at offset 17, one byte: not supported
            t.b(0).beShort(11).beShort(6).b(1).beShort(17).beShort(1).b(0xFF);
            t.b(15).b(0).beShort(2000).s(0).b(2);
            send(0x04, t.bytes());
        }

        private boolean login(ByteBuffer m) throws IOException {
            String user = loginString(m, 40);
            byte[] pw = new byte[2 * (m.getShort(46) & 0xFFFF)];
            m.position(m.getShort(44) & 0xFFFF);
            m.get(pw);
            for (int i = 0; i < pw.length; i++) {
                int b = (pw[i] & 0xFF) ^ 0xA5;
                pw[i] = (byte) (((b & 0x0F) << 4) | (b >> 4));
            }
            String password = new String(pw, StandardCharsets.UTF_16LE);
            String database = loginString(m, 68);
            Tokens t = new Tokens();
            // Passwords are compared in plain text with the properties file and an empty user name
            // is refused, so integrated Windows logins fail here, where SQL Server would
            // authenticate them.
            if (user.isEmpty() || !password.equals(logins.getProperty(user))) {
                t.error(18456, 14, "Login failed for user '" + user + "'.");
                t.done(DONE, DONE_ERROR, 0, 0);
                send(0x04, t.bytes());
                return false;
            }
            try {
                // H2 creates a new empty database file for a name it has not seen, so any database
                // name succeeds, unlike SQL Server, which refuses a login to a database that does
                // not exist with error 4060; an empty name opens master rather than the login's
                // default database.
                db = open(database.isEmpty() ? "master" : database);
            } catch (SQLException e) {
                t.error(4060, 11, "Cannot open database \"" + database + "\" requested by the login. " + e.getMessage());
                t.done(DONE, DONE_ERROR, 0, 0);
                send(0x04, t.bytes());
                return false;
            }
            t.envChange(1, Tokens.bVarchar(database), Tokens.bVarchar("master"));
            t.envChange(7, Tokens.bVarbyte(COLLATION), Tokens.bVarbyte(new byte[0]));
            // The packet size is always reported as 4096, whatever size the driver asked for in
            // LOGIN7, where SQL Server would agree to the requested size within its limits.
            t.envChange(4, Tokens.bVarchar(String.valueOf(PACKET_SIZE)), Tokens.bVarchar(String.valueOf(PACKET_SIZE)));
            byte[] program = Tokens.bVarchar("SQL Server stand-in");
            t.b(0xAD).s(9 + program.length).b(1).beInt(0x74000004).raw(program).b(15).b(0).beShort(2000);
            t.done(DONE, 0, 0, 0);
            send(0x04, t.bytes());
            return true;
        }

        private String loginString(ByteBuffer m, int at) {
            int offset = m.getShort(at) & 0xFFFF;
            int chars = m.getShort(at + 2) & 0xFFFF;
            return new String(m.array(), offset, 2 * chars, StandardCharsets.UTF_16LE);
        }

        private void skipAllHeaders(ByteBuffer m) {
            m.position(m.getInt(0));
        }

        private void batch(ByteBuffer m) throws IOException {
            skipAllHeaders(m);
            String sql = new String(m.array(), m.position(), m.remaining(), StandardCharsets.UTF_16LE);
            Tokens t = new Tokens();
            try (Statement statement = db.createStatement()) {
                // Only the first result of the batch is turned into tokens, while SQL Server sends
                // a result set or row count for each statement in it.
                result(t, statement, statement.execute(sql), DONE);
            } catch (SQLException e) {
                t.error(e);
                t.done(DONE, DONE_ERROR, 0, 0);
            }
            send(0x04, t.bytes());
        }

        private void result(Tokens t, Statement statement, boolean isQuery, int doneToken) throws SQLException {
            if (isQuery) {
                try (ResultSet rs = statement.getResultSet()) {
                    int columns = t.columns(rs.getMetaData(), false);
                    int rows = 0;
                    while (rs.next()) {
                        t.row(rs, columns, false);
                        rows++;
                    }
                    t.done(doneToken, DONE_COUNT, CMD_SELECT, rows);
                }
            } else {
                // Every update count is labelled as an INSERT, whatever the statement was, where
                // SQL Server names the actual command in the DONE token.
                t.done(doneToken, DONE_COUNT, CMD_INSERT, statement.getUpdateCount());
            }
        }

        private void rpc(ByteBuffer m) throws IOException {
            skipAllHeaders(m);
            int nameLength = m.getShort() & 0xFFFF;
            int procId;
            if (nameLength == 0xFFFF) {
                procId = m.getShort();
            } else {
                byte[] name = new byte[2 * nameLength];
                m.get(name);
                // Only sp_executesql is recognised by name, and calls to any other named procedure
                // fail below, while SQL Server would run any stored procedure the login may
                // execute.
                procId = "sp_executesql".equalsIgnoreCase(new String(name, StandardCharsets.UTF_16LE)) ? 10 : -1;
            }
            m.getShort(); // option flags
            List<Object> params = new ArrayList<>();
            while (m.hasRemaining()) {
                params.add(readParam(m));
            }
            Tokens t = new Tokens();
            try {
                switch (procId) {
                    case 10: executeSql(t, params); break;
                    case 2: cursorOpen(t, (String) params.get(1)); break;
                    case 7: cursorFetch(t, cursors.get(params.get(0)), (Integer) params.get(1), (Integer) params.get(2),
                            (Integer) params.get(3)); break;
                    case 1: cursorOperation(t, cursors.get(params.get(0)), (Integer) params.get(1), (Integer) params.get(2)); break;
                    case 9: cursorClose(t, cursors.remove(params.get(0))); break;
                    default: throw new SQLException("Procedure " + procId + " is not supported by the stand-in.");
                }
            } catch (SQLException e) {
                t = new Tokens();
                t.error(e);
                t.done(DONEPROC, DONE_ERROR, CMD_EXECUTE, 0);
            }
            send(0x04, t.bytes());
        }

        private Object readParam(ByteBuffer m) {
            int nameLength = m.get() & 0xFF;
            m.position(m.position() + 2 * nameLength + 1); // name, status
            int type = m.get() & 0xFF;
            switch (type) {
                case 0x26: case 0x68: case 0x6D: { // INTN, BITN, FLTN
                    m.get();
                    int length = m.get();
                    if (length == 0) {
                        return null;
                    }
                    if (type == 0x6D) {
                        return length == 4 ? (double) m.getFloat() : m.getDouble();
                    }
                    long value = length == 1 ? m.get() & 0xFF : length == 2 ? m.getShort() : length == 4 ? m.getInt() : m.getLong();
                    return type == 0x68 ? (Object) (value != 0) : length == 8 ? (Object) value : (Object) (int) value;
                }
                case 0xE7: case 0xEF: case 0xA7: case 0xAF: { // NVARCHAR, NCHAR, VARCHAR, CHAR
                    int max = m.getShort() & 0xFFFF;
                    m.position(m.position() + 5);
                    byte[] data;
                    if (max == 0xFFFF) {
                        if (m.getLong() == -1L) {
                            return null;
                        }
                        ByteArrayOutputStream plp = new ByteArrayOutputStream();
                        for (int chunk = m.getInt(); chunk != 0; chunk = m.getInt()) {
                            plp.write(m.array(), m.position(), chunk);
                            m.position(m.position() + chunk);
                        }
                        data = plp.toByteArray();
                    } else {
                        int length = m.getShort() & 0xFFFF;
                        if (length == 0xFFFF) {
                            return null;
                        }
                        data = new byte[length];
                        m.get(data);
                    }
                    return new String(data, type == 0xE7 || type == 0xEF ? StandardCharsets.UTF_16LE : StandardCharsets.ISO_8859_1);
                }
                default:
                    // SQL Server accepts parameters of any type; here any other type throws an
                    // unchecked exception, which run catches, ending the whole session instead of
                    // returning an error.
                    throw new IllegalArgumentException("RPC parameter type 0x" + Integer.toHexString(type) + " is not supported by the stand-in");
            }
        }

        /** sp_executesql: the statement, the parameter definitions, then the values of @P0, @P1 ... */
        private void executeSql(Tokens t, List<Object> params) throws SQLException {
            String sql = (String) params.get(0);
            StringBuilder h2 = new StringBuilder();
            List<Object> values = new ArrayList<>();
            boolean quoted = false;
            for (int i = 0; i < sql.length(); i++) {
                char c = sql.charAt(i);
                if (c == '\'') {
                    quoted = !quoted;
                }
                int end = i + 2;
                while (!quoted && c == '@' && end < sql.length() && Character.isDigit(sql.charAt(end))) {
                    end++;
                }
                if (end > i + 2 && sql.charAt(i + 1) == 'P') {
                    values.add(params.get(2 + Integer.parseInt(sql.substring(i + 2, end))));
                    h2.append('?');
                    i = end - 1;
                } else {
                    h2.append(c);
                }
            }
            try (PreparedStatement statement = db.prepareStatement(h2.toString())) {
                for (int i = 0; i < values.size(); i++) {
                    statement.setObject(i + 1, values.get(i));
                }
                result(t, statement, statement.execute(), DONEINPROC);
            }
            t.returnStatus(0);
            t.done(DONEPROC, 0, CMD_EXECUTE, 0);
        }

        private void cursorOpen(Tokens t, String sql) throws SQLException {
            // The scroll and concurrency options the driver sends are ignored and every cursor is
            // scroll-insensitive and updatable, where SQL Server opens the kind of cursor those
            // options ask for.
            Statement statement = db.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            ResultSet rows = statement.executeQuery(sql);
            rows.last();
            int count = rows.getRow();
            int id = nextCursor++;
            cursors.put(id, new Cursor(statement, rows));
            t.columns(rows.getMetaData(), true);
            t.returnStatus(0);
            t.returnInt(0, id);
            t.returnInt(4, count);
            t.done(DONEPROC, 0, CMD_EXECUTE, 0);
        }

        private void cursorFetch(Tokens t, Cursor c, int fetchType, int rowNumber, int rowCount) throws SQLException {
            int start;
            switch (fetchType) {
                case 1: start = 1; break;                                      // FIRST
                case 2: start = c.start == 0 ? 1 : c.start + c.count; break;   // NEXT
                case 16: start = rowNumber; break;                             // ABSOLUTE
                default: throw new SQLException("Fetch type " + fetchType + " is not supported by the stand-in.");
            }
            int columns = c.rows.getMetaData().getColumnCount();
            int n = 0;
            if (start > 0 && c.rows.absolute(start)) {
                do {
                    t.row(c.rows, columns, true);
                    n++;
                } while (n < rowCount && c.rows.next());
            }
            c.start = start;
            c.count = n;
            t.done(DONEINPROC, DONE_COUNT, CMD_SELECT, n);
            t.returnStatus(0);
            t.done(DONEPROC, 0, CMD_EXECUTE, 0);
        }

        /** sp_cursor: only the delete of a row of the block fetched last. */
        private void cursorOperation(Tokens t, Cursor c, int operation, int rowNumber) throws SQLException {
            if ((operation & 0x02) == 0) {
                throw new SQLException("Cursor operation " + operation + " is not supported by the stand-in.");
            }
            c.rows.absolute(c.start + rowNumber - 1);
            c.rows.deleteRow();
            t.done(DONEINPROC, DONE_COUNT, CMD_DELETE, 1);
            t.returnStatus(0);
            t.done(DONEPROC, 0, CMD_EXECUTE, 0);
        }

        private void cursorClose(Tokens t, Cursor c) throws SQLException {
            // An unknown or already closed handle is accepted silently, where SQL Server raises an
            // error for an invalid cursor.
            if (c != null) {
                c.statement.close();
            }
            t.returnStatus(0);
            t.done(DONEPROC, 0, CMD_EXECUTE, 0);
        }
    }

    /** A TDS token stream, little-endian unless the name says otherwise. */
    private static final class Tokens {
        private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        byte[] bytes() {
            return buffer.toByteArray();
        }

        Tokens b(int v) {
            buffer.write(v);
            return this;
        }

        Tokens s(int v) {
            return b(v).b(v >> 8);
        }

        Tokens i(int v) {
            return s(v).s(v >> 16);
        }

        Tokens l(long v) {
            return i((int) v).i((int) (v >> 32));
        }

        Tokens beShort(int v) {
            return b(v >> 8).b(v);
        }

        Tokens beInt(int v) {
            return beShort(v >> 16).beShort(v);
        }

        Tokens raw(byte[] data) {
            buffer.write(data, 0, data.length);
            return this;
        }

        static byte[] bVarchar(String text) {
            byte[] chars = text.getBytes(StandardCharsets.UTF_16LE);
            byte[] result = new byte[chars.length + 1];
            result[0] = (byte) text.length();
            System.arraycopy(chars, 0, result, 1, chars.length);
            return result;
        }

        static byte[] bVarbyte(byte[] data) {
            byte[] result = new byte[data.length + 1];
            result[0] = (byte) data.length;
            System.arraycopy(data, 0, result, 1, data.length);
            return result;
        }

        void envChange(int type, byte[] newValue, byte[] oldValue) {
            b(0xE3).s(1 + newValue.length + oldValue.length).b(type).raw(newValue).raw(oldValue);
        }

        void done(int token, int status, int command, long count) {
            b(token).s(status).s(command).l(count);
        }

        void returnStatus(int status) {
            b(0x79).i(status);
        }

        /** An INT output parameter. */
        void returnInt(int ordinal, int value) {
            b(0xAC).s(ordinal).b(0).b(1).i(0).s(0).b(0x26).b(4).b(4).i(value);
        }

        void error(SQLException e) {
            // Only H2's unique-key violation keeps a SQL Server number (2627, duplicate key);
            // every other failure is reported as error 50000 with H2's message, not the number SQL
            // Server would give.
            error(e.getErrorCode() == 23505 ? 2627 : 50000, 16, e.getMessage());
        }

        void error(int number, int severity, String message) {
            byte[] text = message.getBytes(StandardCharsets.UTF_16LE);
            byte[] server = bVarchar("stand-in");
            b(0xAA).s(4 + 1 + 1 + 2 + text.length + server.length + 1 + 4).i(number).b(1).b(severity)
                    .s(message.length()).raw(text).raw(server).b(0).i(1);
        }

        /** COLMETADATA: every column as NVARCHAR(MAX), and the hidden ROWSTAT INT of a server cursor. */
        int columns(ResultSetMetaData md, boolean rowStat) throws SQLException {
            int n = md.getColumnCount();
            b(0x81).s(n + (rowStat ? 1 : 0));
            for (int c = 1; c <= n; c++) {
                i(0).s(0x09).b(0xE7).s(0xFFFF).raw(COLLATION).raw(bVarchar(md.getColumnLabel(c)));
            }
            if (rowStat) {
                i(0).s(0x2000).b(0x38).raw(bVarchar("ROWSTAT"));
            }
            return n;
        }

        void row(ResultSet rs, int columns, boolean rowStat) throws SQLException {
            b(0xD1);
            for (int c = 1; c <= columns; c++) {
                String value = rs.getString(c);
                if (value == null) {
                    l(-1L);
                    continue;
                }
                byte[] data = value.getBytes(StandardCharsets.UTF_16LE);
                l(data.length);
                if (data.length > 0) {
                    i(data.length).raw(data);
                }
                i(0);
            }
            if (rowStat) {
                i(1);
            }
        }
    }
}
