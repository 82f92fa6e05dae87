package examplehost;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExampleHostTest {
    @Test
    void chatReachesEveryPlayer(@TempDir Path run) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ExampleHost host = new ExampleHost(run, new PrintStream(out, true));
        host.run("join alice");
        host.run("join bob");
        host.run("cast alice \"hi\" chat");
        host.run("chat bob");
        assertTrue(out.toString().contains("> chat bob\n\"hi\""), out.toString());
    }
}
