/*
 * Gives each test a fresh example host rooted in a JUnit temporary directory, plus helpers that
 * drive it. player() runs host commands and then fetches a player, and cast() builds a CastingVM
 * by walking its program arguments in order. top() reads what the cast left on the stack.
 * restart() rewrites the config file and starts a new host in the same directory, so a test calls
 * it before fetching its players again. Host output from every host of a test goes into the one
 * shared buffer.
 */
package examplehost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import at.petrak.hexcasting.api.casting.eval.CastingEnvironment;
import at.petrak.hexcasting.api.casting.eval.vm.CastingImage;
import at.petrak.hexcasting.api.casting.eval.vm.CastingVM;
import at.petrak.hexcasting.api.casting.iota.DoubleIota;
import at.petrak.hexcasting.api.casting.iota.Iota;
import at.petrak.hexcasting.api.casting.iota.PatternIota;
import at.petrak.hexcasting.common.lib.HexRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.telreren.hexcastingadditions.common.events.PlayerCapability;
import net.telreren.hexcastingadditions.common.hex.stringiota.StringIota;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the example host on a new server for each test, and casts hexes through the registry the mod filled. */
abstract class CastingTestBase {
    /**
     * A new directory for each test; restart() writes into this same directory so the new host
     * reads the changed config.
     */
    @TempDir
    Path run;
    ExampleHost host;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    void start() throws Exception {
        // The PrintStream flushes on each write, so the host's output reaches the buffer as it is
        // printed.
        host = new ExampleHost(run, new PrintStream(out, true));
    }

    /** A new server whose config file holds these lines. */
    void restart(String config) throws Exception {
        // The section header is prepended so every given line falls under it, and the whole file
        // the previous host wrote is replaced.
        Files.writeString(run.resolve("serverconfig/hex-casting-additions.toml"), "[\"Hex Casting Addition Configs\"]\n" + config);
        // The old host is dropped, so any ServerPlayer fetched before this call belongs to it; the
        // tests fetch their players again after restarting.
        host = new ExampleHost(run, new PrintStream(out, true));
    }

    /** Runs the host's commands, then gives the player named first. */
    ServerPlayer player(String name, String... commands) {
        // An unknown player is joined by name first, unless the first command is itself a join.
        // For example, player("carol", "join carol 100 64 0") lets that command place carol
        // instead of a default join.
        if (host.player(name, false) == null && (commands.length == 0 || !commands[0].startsWith("join "))) host.run("join " + name);
        for (String command : commands) host.run(command);
        return host.player(name, true);
    }

    ServerLevel level() { return host.server.overworld(); }

    /** Casts as the caster: an Iota is pushed, a String is the id of a pattern that runs. */
    CastingVM cast(LivingEntity caster, Object... program) {
        // The VM starts with an empty stack in the overworld; the caster may be null, which some
        // tests use to cast without a caster.
        CastingVM vm = new CastingVM(new CastingImage(List.of(), 0), new CastingEnvironment(level(), caster));
        for (Object o : program) {
            if (o instanceof String id) {
                // Each pattern runs at once against the current stack, so later arguments see what
                // earlier patterns left.
                vm.queueExecuteAndWrapIotas(List.of(pattern(id)));
            } else {
                // An iota is pushed by copying the current stack and installing a new image around
                // it. For example, cast(alice, num(6), "inventoryitemiota", "hexcasting:write")
                // pushes 6, runs the first pattern on it, then runs the write.
                List<Iota> stack = new ArrayList<>(vm.getImage().getStack());
                stack.add((Iota) o);
                vm.setImage(new CastingImage(stack, 0));
            }
        }
        return vm;
    }

    static PatternIota pattern(String id) {
        // An id without a namespace is put under hexcastingadditions, so "grabitem" becomes
        // "hexcastingadditions:grabitem" while "hexcasting:read" is kept as given.
        return new PatternIota(HexRegistries.ACTIONS.getValue(new ResourceLocation(id.contains(":") ? id : "hexcastingadditions:" + id)).getPrototype());
    }

    static Iota top(CastingVM vm) {
        List<Iota> stack = vm.getImage().getStack();
        // The last element is the top; an empty stack makes this get(-1) throw.
        return stack.get(stack.size() - 1);
    }

    /** The player's encryption key. */
    static String key(ServerPlayer player) {
        // A one-element array lets the lambda store the result. It stays null if the capability is
        // absent.
        String[] key = {null};
        player.getCapability(PlayerCapability.PLAYER_DATA).ifPresent(d -> key[0] = d.getEncryptionKey());
        return key[0];
    }

    static StringIota str(String s) { return new StringIota(s); }

    static DoubleIota num(double d) { return new DoubleIota(d); }
}
