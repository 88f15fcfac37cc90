package moxieskills;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.bukkit.configuration.file.YamlConfiguration;

/** A server folder with plugins/MoxieSkills.jar, run with the stand-in server as its users run it. */
final class Server {
    static final String MYSQL = "jdbc:mysql://localhost:3306/";
    final Path folder;
    /** Options for the server's java, such as -Duser.language=de. */
    final List<String> options = new ArrayList<>();

    Server() throws IOException {
        folder = Files.createTempDirectory("moxieskills");
        Files.createDirectories(folder.resolve("plugins"));
        Files.copy(Paths.get(System.getProperty("plugin.jar")), folder.resolve("plugins/MoxieSkills.jar"));
    }

    /** A server in MySQL mode, with a new, empty database of that name. */
    static Server mysql(String database) throws Exception {
        sql("DROP DATABASE IF EXISTS " + database, "");
        sql("CREATE DATABASE " + database, "");
        Server server = new Server();
        server.write("config.yml", """
                Data:
                  Type: mysql
                  Hostname: localhost
                  Port: 3306
                  Database: %s
                  User: root
                  Pass: ''
                Defaults:
                  UseConstitutionAsSecondarySkill: true
                  BroadcastOnLevelUp: true
                """.formatted(database));
        return server;
    }

    /** Runs the statement in the database; for a query, returns the first column of the first row. */
    static String sql(String statement, String database) throws SQLException {
        try (Connection conn = DriverManager.getConnection(MYSQL + database, "root", ""); Statement st = conn.createStatement()) {
            if (!st.execute(statement)) {
                return null;
            }
            ResultSet rs = st.getResultSet();
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /** Starts the server, types the lines and then stop, and returns all that it printed. */
    String run(String... lines) throws Exception {
        List<String> command = new ArrayList<>(List.of("java"));
        command.addAll(options);
        command.addAll(List.of("-jar", System.getProperty("standin.jar")));
        Process process = new ProcessBuilder(command).directory(folder.toFile()).redirectErrorStream(true).start();
        try (Writer in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
            in.write(String.join("\n", lines) + "\nstop\n");
        }
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor(60, TimeUnit.SECONDS);
        return out;
    }

    File file(String name) {
        return folder.resolve("plugins/MoxieSkills/" + name).toFile();
    }

    YamlConfiguration yml(String name) {
        return YamlConfiguration.loadConfiguration(file(name));
    }

    void write(String name, String text) throws IOException {
        file(name).getParentFile().mkdirs();
        Files.writeString(file(name).toPath(), text);
    }
}
