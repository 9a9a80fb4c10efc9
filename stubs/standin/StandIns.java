/*
 * Starts the stand-ins for what these machines lack, for development and tests only:
 * - the SQL Server stand-in (SqlServerStandIn) on loopback port 1433, for the local database and
 *   the online warehouse (remote_db), with the schema loaded into each database it creates;
 * - GreenMail as the SMTP server named in config.properties, with the sender's login from it;
 * - an HTTP server on loopback that answers 200 to everything, for the internet check of
 *   core.syncService: run the program with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<its port>.
 */
package standin;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.Scanner;

public final class StandIns {

    public static final int SQL_SERVER_PORT = 1433;

    public final SqlServerStandIn sqlServer;
    public final GreenMail mail;
    public ServerSocket internet;

    /** Starts them all, the databases kept under dataDir; the internet stand-in on internetPort. */
    public StandIns(File dataDir, int internetPort) throws IOException, SQLException {
        dataDir.mkdirs();
        sqlServer = new SqlServerStandIn(SQL_SERVER_PORT, dataDir, load("stubs/logins.properties"));
        for (String database : new String[] {firstToken("DBName.txt"), "remote_db"}) {
            if (!new File(dataDir, database + ".mv.db").exists()) {
                runScript(database, new File("src/main/resources/schema.sql"));
            }
        }
        Properties smtp = load("config.properties");
        mail = new GreenMail(new ServerSetup(Integer.parseInt(smtp.getProperty("SmtpPort")),
                smtp.getProperty("HostName"), ServerSetup.PROTOCOL_SMTP));
        mail.setUser(smtp.getProperty("username"), smtp.getProperty("username"), smtp.getProperty("password"));
        mail.start();
        startInternet(internetPort);
    }

    /** Answers every HTTP request, a proxy's absolute address included, with 200 OK. */
    public void startInternet(int port) throws IOException {
        internet = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread answering = new Thread(() -> {
            while (!internet.isClosed()) {
                try (Socket socket = internet.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
                    for (String line = request.readLine(); line != null && !line.isEmpty(); line = request.readLine()) {
                        // the request's headers
                    }
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\nConnection: close\r\n\r\nOK".getBytes("ISO-8859-1"));
                } catch (IOException e) {
                    // closed, or the client went away
                }
            }
        }, "internet-stand-in");
        answering.setDaemon(true);
        answering.start();
    }

    public void stopInternet() throws IOException {
        internet.close();
    }

    /**
     * Runs a script through the SQL Server stand-in, batch by batch between GO lines, with the
     * program's login, as sqlcmd would: rows are printed, an error is printed and the next batch runs.
     */
    public static void runScript(String database, File script) throws IOException, SQLException {
        String url = "jdbc:sqlserver://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + SQL_SERVER_PORT
                + ";databaseName=" + database;
        try (Connection connection = DriverManager.getConnection(url, firstToken("DBUser.txt"), firstToken("dbpass.txt"));
             Statement statement = connection.createStatement()) {
            for (String batch : new String(Files.readAllBytes(script.toPath()), "UTF-8").split("(?im)^\\s*GO\\s*$")) {
                if (batch.trim().isEmpty()) {
                    continue;
                }
                try {
                    if (statement.execute(batch)) {
                        ResultSet rows = statement.getResultSet();
                        int columns = rows.getMetaData().getColumnCount();
                        while (rows.next()) {
                            StringBuilder line = new StringBuilder();
                            for (int c = 1; c <= columns; c++) {
                                line.append(c > 1 ? "\t" : "").append(rows.getString(c));
                            }
                            System.out.println(line);
                        }
                    }
                } catch (SQLException e) {
                    System.err.println(e.getMessage());
                }
            }
        }
    }

    private static String firstToken(String file) throws IOException {
        try (Scanner in = new Scanner(new FileReader(file))) {
            return in.next();
        }
    }

    private static Properties load(String file) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        }
        return properties;
    }

    /** Starts the stand-ins with the databases under data/, or runs a script: [database script.sql]. */
    public static void main(String[] args) throws Exception {
        if (args.length == 2) {
            runScript(args[0], new File(args[1]));
            return;
        }
        new StandIns(new File("data"), Integer.getInteger("internet.port", 18080));
        System.out.println("Stand-ins running: SQL Server on port " + SQL_SERVER_PORT + ", SMTP, internet check. Ctrl+C stops them.");
        Thread.currentThread().join();
    }
}
