/*
 * Integration tests that run the built plugin jars inside a separate proxy process and check what
 * it prints. Each test calls run, which copies every jar from target/plugins into a fresh
 * temporary folder, writes the scripted input to in.txt there, starts the proxy jar with that
 * folder and the server names as arguments, and returns the lines written to out.txt. Script lines
 * join, connect or quit players, or type a command as a named player, or as the console when no
 * name comes first.
 */
package co.galtedor.stafftools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test starts the BungeeCord stand-in on copies of the built jars and types into it. */
class StaffToolsIT {
    @TempDir
    Path plugins;

    /**
     * Returns the proxy's standard output as lines; the servers given here are the only ones a
     * join can target.
     */
    private List<String> run(String input, String... servers) throws Exception {
        try (DirectoryStream<Path> jars = Files.newDirectoryStream(Paths.get("target/plugins"), "*.jar")) {
            for (Path jar : jars) {
                // The TempDir folder is new for each test, so the copy never meets an existing
                // file.
                Files.copy(jar, plugins.resolve(jar.getFileName()));
            }
        }
        List<String> command = new ArrayList<String>(Arrays.asList("java", "-jar", "stubs/bungeecord/target/bungeecord-1.0.jar", plugins.toString()));
        command.addAll(Arrays.asList(servers));
        // The \n breaks inside input become separate script lines, and Files.write adds the final
        // line ending.
        File in = Files.write(plugins.resolve("in.txt"), Collections.singleton(input)).toFile();
        Path out = plugins.resolve("out.txt");
        Process proxy = new ProcessBuilder(command).redirectInput(in).redirectOutput(out.toFile()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // The proxy reads in.txt to its end and then exits, so a non-zero code means it failed
        // while loading plugins or playing the script.
        assertEquals(0, proxy.waitFor());
        return Files.readAllLines(out);
    }

    @Test
    void startWritesDefaultConfigAndRegistersStaffListWithAliases() throws Exception {
        List<String> printed = run("join Al lobby stafftools.command.stafflist\nAl /stafflist\nAl /slist\nAl /sl\nAl /staff", "lobby");

        assertEquals(Files.readAllLines(Paths.get("src/main/resources/config.yml")), Files.readAllLines(plugins.resolve("StaffTools/config.yml")));
        // Each of the four command names prints the same header, and no server or player lines
        // follow because nobody holds stafftools.staff.
        assertEquals(4, Collections.frequency(printed, "Al: 0 staff online on 1 servers"));
    }

    @Test
    void staffAreListedOnceOnTheirCurrentServerUntilTheyQuit() throws Exception {
        // Di's connect never completes, so Di is counted but listed under no server; Al's second
        // join moves Al from a to b, and quitting Al drops the count from 2 to 1.
        List<String> printed = run("connect Di a stafftools.staff\njoin Al a stafftools.staff\njoin Bo a\njoin Cy b stafftools.command.stafflist\n"
                + "Cy /sl\njoin Al b\nCy /sl\nquit Al\nCy /sl", "a", "b");

        assertEquals(Arrays.asList("Cy: 2 staff online on 2 servers", "Cy: a:", "Cy: - Al", "Cy: b:",
                "Cy: 2 staff online on 2 servers", "Cy: a:", "Cy: b:", "Cy: - Al",
                "Cy: 1 staff online on 2 servers", "Cy: a:", "Cy: b:"), printed);
    }

    @Test
    void staffListShowsEveryServerAndRefusesArgumentsConsoleAndUnpermittedPlayers() throws Exception {
        List<String> printed = run("join Al a stafftools.staff stafftools.command.stafflist\njoin Bo b stafftools.staff\njoin Cy c\n"
                + "Al /stafflist\nAl /stafflist now\n/stafflist\nCy /stafflist", "a", "b", "c");

        // The argument "now" is refused, the unnamed /stafflist runs as the console, and Cy lacks
        // the permission, so Cy gets the translation key.
        assertEquals(Arrays.asList("Al: 2 staff online on 3 servers", "Al: a:", "Al: - Al", "Al: b:", "Al: - Bo", "Al: c:",
                "Al: Invalid args! Use /stafflist", "CONSOLE: This command cannot be run from console. Maybe in future. <3",
                "Cy: no_permission"), printed);
    }

    @Test
    void staffToolsShowsVersionAndWebsiteToPlayersAndConsole() throws Exception {
        List<String> printed = run("join Bo a\nBo /stafftools\n/stafftools", "a");

        // The version comes from the JVM's version system property, which must be set when the
        // tests run.
        String version = "StaffTools " + System.getProperty("version") + " by ExampleAuthor";
        String website = "Author website: http://author.example";
        assertEquals(Arrays.asList("Bo: " + version, "Bo: " + website, "CONSOLE: " + version, "CONSOLE: " + website), printed);
    }

    @Test
    void editedConfigChangesEveryLineOfTheList() throws Exception {
        Files.createDirectories(plugins.resolve("StaffTools"));
        Files.write(plugins.resolve("StaffTools/config.yml"), Arrays.asList("messages:", "  stafflist:", "    header: '&c{SCOUNT}/{PCOUNT}'",
                "    server: '&b[{SERVER}] {PCOUNT}'", "    player: '&e{PLAYER}@{SCOUNT}'", "  staffmessage: []"));

        List<String> printed = run("join Al a stafftools.staff stafftools.command.stafflist\nAl /sl", "a");

        // With one staff member and one server, {SCOUNT} and {PCOUNT} both give 1 in the header,
        // the server line and the player line.
        assertEquals(Arrays.asList("Al: 1/1", "Al: [a] 1", "Al: Al@1"), printed);
    }
}
