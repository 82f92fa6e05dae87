// The example host, the start of this project: it does, in one process, the part of Forge (loading the
// mods and their config), of Minecraft (a server and a client view with players) and of Hex Casting
// (casting a hex) that runs the mod, and reads one command a line. The README lists the commands.
package examplehost;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import at.petrak.hexcasting.api.casting.ActionRegistryEntry;
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment;
import at.petrak.hexcasting.api.casting.eval.vm.CastingImage;
import at.petrak.hexcasting.api.casting.eval.vm.CastingVM;
import at.petrak.hexcasting.api.casting.iota.BooleanIota;
import at.petrak.hexcasting.api.casting.iota.DoubleIota;
import at.petrak.hexcasting.api.casting.iota.EntityIota;
import at.petrak.hexcasting.api.casting.iota.Iota;
import at.petrak.hexcasting.api.casting.iota.ListIota;
import at.petrak.hexcasting.api.casting.iota.NullIota;
import at.petrak.hexcasting.api.casting.iota.PatternIota;
import at.petrak.hexcasting.api.casting.iota.Vec3Iota;
import at.petrak.hexcasting.api.casting.math.HexDir;
import at.petrak.hexcasting.api.casting.math.HexPattern;
import at.petrak.hexcasting.common.lib.HexRegistries;
import at.petrak.hexcasting.forge.ForgeHexInitializer;
import lain.mods.cos.CosmeticArmorReworked;
import lain.mods.cos.api.CosArmorAPI;
import lain.mods.cos.impl.ModObjects;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ContainerScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;
import net.telreren.hexcastingadditions.HexCastingAdditions;
import net.telreren.hexcastingadditions.client.ClientBlockEntities;
import net.telreren.hexcastingadditions.common.hex.stringiota.StringIota;

/**
 * Each host owns its own server and output stream, while the mods themselves are loaded only once
 * for the whole process.
 */
public class ExampleHost {
    /**
     * Shared by every instance; it is read and set only under the class lock, so a second host
     * skips loading the mods.
     */
    private static boolean modsLoaded;
    public final MinecraftServer server = new MinecraftServer();
    private final PrintStream out;

    /** Usage: ExampleHost [SCRIPT|-] [RUN_FOLDER]; the script is read from standard input when it is "-" or absent. */
    public static void main(String[] args) throws Exception {
        // The run folder defaults to "run", so a lone argument such as script.txt reads that file
        // and uses run/serverconfig.
        ExampleHost host = new ExampleHost(Path.of(args.length > 1 ? args[1] : "run"), System.out);
        // The try block closes the reader, standard input included when it is used.
        try (BufferedReader in = args.length > 0 && !args[0].equals("-") ? Files.newBufferedReader(Path.of(args[0]))
                : new BufferedReader(new InputStreamReader(System.in))) {
            // Lines run strictly in order, since later commands need earlier ones: give fails with
            // "no player" until that player has joined.
            for (String line; (line = in.readLine()) != null; ) host.run(line);
        }
    }

    /** Loads the mods once, as a client with its integrated server, then starts a server with the config of the run folder. */
    public ExampleHost(Path runFolder, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        // The lock keeps two hosts built on different threads from loading the mods twice.
        synchronized (ExampleHost.class) {
            if (!modsLoaded) {
                ModLoader.load(ForgeHexInitializer.class, Dist.CLIENT);
                ModLoader.load(CosmeticArmorReworked.class, Dist.CLIENT);
                // The additions mod loads last, after Hex Casting, whose API classes its code
                // uses.
                ModLoader.load(HexCastingAdditions.class, Dist.CLIENT);
                modsLoaded = true;
            }
        }
        // Server configs are read from the run folder's serverconfig directory after the
        // about-to-start hook has run on this server.
        ServerLifecycleHooks.handleServerAboutToStart(server);
        ModLoader.loadConfigs(ModConfig.Type.SERVER, runFolder.resolve("serverconfig"));
        // The client view shares this server's overworld, so client-side lookups such as
        // Utils.getBlockEntity see the same blocks. The local player is cleared so that the next
        // join sets it.
        Minecraft.m_91087_().f_91073_ = server.overworld();
        Minecraft.m_91087_().f_91074_ = null;
    }

    public void run(String line) {
        // With list false only whitespace outside quotes and brackets splits, so cast Alice "a b"
        // (1,2,3) gives four words.
        List<String> words = tokens(line.trim(), false);
        // Blank lines and lines starting with # are skipped without any echo.
        if (words.isEmpty() || words.get(0).startsWith("#")) return;
        out.println("> " + line.trim());
        try {
            command(words.get(0), words.subList(1, words.size()));
        } catch (RuntimeException e) {
            out.println("error: " + e);
        }
    }

    /**
     * The list a holds the words after the command name; asking for an absent word throws
     * IndexOutOfBoundsException, which run reports.
     */
    private void command(String name, List<String> a) {
        ServerLevel level = server.overworld();
        switch (name) {
            case "join" -> {
                // Passing false makes the lookup return null instead of throwing, so a name can
                // join only once.
                if (player(a.get(0), false) != null) throw new IllegalArgumentException(a.get(0) + " is already here");
                ServerPlayer player = new ServerPlayer(level, a.get(0));
                // The player is moved only when all three coordinates are given; with one or two,
                // the extra words are ignored.
                if (a.size() > 3) player.teleportTo(num(a.get(1)), num(a.get(2)), num(a.get(3)));
                add(player);
                // The first player to join becomes the client's own player.
                if (Minecraft.m_91087_().f_91074_ == null) Minecraft.m_91087_().f_91074_ = player;
            }
            case "give" -> {
                ServerPlayer player = player(a.get(0), true);
                // The count word is optional and defaults to 1.
                ItemStack stack = new ItemStack(item(a.get(2)), a.size() > 3 ? Integer.parseInt(a.get(3)) : 1);
                // A slot word such as cosmetic2 drops its first eight characters, leaving 2 as the
                // cosmetic armor slot; any other slot word goes through slot().
                if (a.get(1).startsWith("cosmetic")) CosArmorAPI.getCAStacks(player.getUUID()).setStackInSlot(Integer.parseInt(a.get(1).substring(8)), stack);
                else player.getInventory().setItem(slot(a.get(1)), stack);
            }
            case "book" -> {
                ItemStack book = new ItemStack(Items.WRITABLE_BOOK);
                ListTag pages = new ListTag();
                // Every word after the player name becomes one page, with one pair of surrounding
                // quotes removed.
                a.subList(1, a.size()).forEach(p -> pages.add(StringTag.m_129297_(unquote(p))));
                book.m_41784_().m_128365_("pages", pages);
                // Slot 40 is the offhand, as in slot().
                player(a.get(0), true).getInventory().setItem(40, book);
            }
            case "chest" -> {
                BlockPos pos = new BlockPos(Integer.parseInt(a.get(0)), Integer.parseInt(a.get(1)), Integer.parseInt(a.get(2)));
                // A chest is created only where no block entity exists yet. A different kind of
                // block entity stays in place, so the cast below throws and run reports the error.
                if (level.getBlockEntity(pos) == null) level.setBlockEntity(new ChestBlockEntity(pos));
                ((BaseContainerBlockEntity) level.getBlockEntity(pos)).setItem(Integer.parseInt(a.get(3)),
                        new ItemStack(item(a.get(4)), a.size() > 5 ? Integer.parseInt(a.get(5)) : 1));
            }
            case "drop" -> {
                ItemEntity entity = new ItemEntity(level, num(a.get(0)), num(a.get(1)), num(a.get(2)),
                        new ItemStack(item(a.get(3)), a.size() > 4 ? Integer.parseInt(a.get(4)) : 1));
                level.addFreshEntity(entity);
                // The printed @UUID can be pasted back into a cast, where iota() turns it into an
                // entity iota.
                out.println("dropped @" + entity.getUUID());
            }
            case "cast" -> cast(player(a.get(0), true), a.subList(1, a.size()));
            // Only the player's inventory ticks, not the player or the level.
            case "tick" -> player(a.get(0), true).getInventory().tick();
            case "tooltip" -> {
                ItemStack stack = player(a.get(0), true).getInventory().getItem(slot(a.get(1)));
                // The hover name comes first; the item's tooltip method, which VeilTrinket
                // overrides, then adds its own lines below it.
                List<Component> lines = new ArrayList<>(List.of(stack.m_41611_()));
                stack.m_41720_().m_7373_(stack, level, lines, TooltipFlag.NORMAL);
                lines.forEach(l -> out.println(l.getString()));
            }
            case "color" -> {
                ItemStack stack = player(a.get(0), true).getInventory().getItem(slot(a.get(1)));
                // The third word is the tint index; the color prints as eight hex digits.
                out.printf("color %08x%n", Minecraft.m_91087_().getItemColors().getColor(stack, Integer.parseInt(a.get(2))));
            }
            case "open" -> {
                ServerPlayer player = player(a.get(0), true);
                BlockPos pos = new BlockPos(Integer.parseInt(a.get(1)), Integer.parseInt(a.get(2)), Integer.parseInt(a.get(3)));
                // The right click reaches ModForgeEvents.onContainerOpen, which sends the
                // container's contents. The client map is then read at the same position and shows
                // nothing when that position has no entry.
                MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, pos));
                ItemStack[] received = ClientBlockEntities.BlockEntitiesSavedToClient.get(new ClientBlockEntities.vec3Simple(pos.x(), pos.y(), pos.z()));
                out.println("client received: " + (received == null ? "nothing" : List.of(received)));
                // A container screen event is posted only when the block holds a container block
                // entity.
                if (level.getBlockEntity(pos) instanceof BaseContainerBlockEntity container) {
                    MinecraftForge.EVENT_BUS.post(new ContainerScreenEvent(new AbstractContainerScreen<>(new AbstractContainerMenu(container))));
                    out.println("container screen shown");
                }
            }
            case "respawn" -> {
                ServerPlayer old = player(a.get(0), true);
                // The old player's capabilities are invalidated first, and Capability.clonedEvent
                // revives them before copying, just as after a real death.
                old.invalidateCaps();
                ServerPlayer player = new ServerPlayer(level, a.get(0));
                // Keeping the UUID keeps cosmetic armor, which is looked up by UUID, attached to
                // the new player.
                player.setUUID(old.getUUID());
                // wasDeath is true, so the clone handler copies the player data capability instead
                // of returning early.
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, true));
                replace(old, player);
            }
            case "relog" -> {
                ServerPlayer old = player(a.get(0), true);
                // A relog posts no Clone event: the player is saved to a tag, round-tripped
                // through bytes by reload, and loaded into a fresh player.
                CompoundTag saved = reload(old.saveWithoutId(new CompoundTag()));
                ServerPlayer player = new ServerPlayer(level, a.get(0));
                player.load(saved);
                replace(old, player);
            }
            case "show" -> {
                ServerPlayer player = player(a.get(0), true);
                out.println(player.getName().getString() + " at " + player.position());
                // Slot labels mirror slot(): 40 is offhand, 36 to 39 are armor0 to armor3, and any
                // other slot prints its index.
                for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                    ItemStack stack = player.getInventory().getItem(i);
                    if (!stack.isEmpty()) out.println("  " + (i == 40 ? "offhand" : i >= 36 ? "armor" + (i - 36) : String.valueOf(i)) + ": " + stack);
                }
                // The four cosmetic slots are read by UUID, the same key that give uses.
                for (int i = 0; i < 4; i++) {
                    ItemStack stack = ModObjects.invMan.getCosArmorInventory(player.getUUID()).getItem(i);
                    if (!stack.isEmpty()) out.println("  cosmetic" + i + ": " + stack);
                }
            }
            case "chat" -> player(a.get(0), true).chat.forEach(c -> out.println(c.getString()));
            default -> throw new IllegalArgumentException("unknown command " + name);
        }
    }

    /** Casts a hex: each token is an iota pushed, or a pattern that runs; prints the stack, any mishap and the media spent. */
    private void cast(ServerPlayer caster, List<String> tokens) {
        // Each cast gets a fresh environment, so the media printed covers this one line only.
        CastingEnvironment env = new CastingEnvironment(server.overworld(), caster);
        // Each cast starts from an empty stack with no ops consumed.
        CastingVM vm = new CastingVM(new CastingImage(List.of(), 0), env);
        for (String token : tokens) {
            // After a mishap, the remaining tokens are neither pushed nor run.
            if (vm.getMishap() != null) break;
            // Every token is tried as a pattern first, so a bare word made only of the letters w,
            // e, d, s, a, q runs as a pattern; a leading quote pushes it instead.
            Iota pattern = pattern(token);
            if (pattern != null) {
                vm.queueExecuteAndWrapIotas(List.of(pattern));
            } else {
                // A plain iota goes on top of a copy of the stack; the new image keeps the ops
                // consumed so far.
                List<Iota> stack = new ArrayList<>(vm.getImage().getStack());
                stack.add(iota(token));
                vm.setImage(new CastingImage(stack, vm.getImage().getOpsConsumed()));
            }
        }
        out.println("stack: " + vm.getImage().getStack().stream().map(i -> i.display().getString()).toList());
        // The mishap message is built against the same environment the cast used.
        if (vm.getMishap() != null) out.println("mishap: " + vm.getMishap().errorMessage(env).getString());
        out.println("media: " + env.getMediaSpent());
    }

    /** A pattern to run: a registered action's id (its namespace may be left out) or an angle signature. */
    private static PatternIota pattern(String token) {
        // Candidates are tried in order: the token as given, then in the additions namespace, then
        // in the hexcasting namespace. A bare name without a namespace is read by ResourceLocation
        // as minecraft, so an additions action shadows a Hex Casting action with the same path.
        for (String id : List.of(token, "hexcastingadditions:" + token, "hexcasting:" + token)) {
            // The prefixes add only allowed characters, so the first candidate decides: a token
            // such as (1,2,3) or "x" is never a pattern.
            if (!id.matches("[a-z0-9_.:/-]+")) return null;
            ActionRegistryEntry entry = HexRegistries.ACTIONS.getValue(new ResourceLocation(id));
            if (entry != null) return new PatternIota(entry.getPrototype());
        }
        // The angle signature starts facing east, so qaq becomes that pattern; any other token is
        // no pattern.
        return token.matches("[wedsaq]+") ? new PatternIota(HexPattern.fromAngles(token, HexDir.EAST)) : null;
    }

    private Iota iota(String token) {
        // A leading quote pushes the pattern as an iota instead of running it, and it fails when
        // the rest names no pattern.
        if (token.startsWith("'")) {
            PatternIota pattern = pattern(token.substring(1));
            if (pattern == null) throw new IllegalArgumentException("no pattern " + token);
            return pattern;
        }
        if (token.startsWith("\"")) return new StringIota(unquote(token));
        if (token.startsWith("(")) {
            // The outer parentheses are dropped and the rest split on commas; num trims, so (1, 2,
            // 3) also works.
            String[] xyz = token.substring(1, token.length() - 1).split(",");
            return new Vec3Iota(new Vec3(num(xyz[0]), num(xyz[1]), num(xyz[2])));
        }
        // List elements are split on commas at depth zero and parsed by this same method, so
        // [1,[2,3],"a"] nests.
        if (token.startsWith("[")) return new ListIota(tokens(token.substring(1, token.length() - 1), true).stream().map(this::iota).toList());
        if (token.startsWith("@")) {
            // @ plus a 36-character UUID has length 37, with the UUID's first hyphen at index 9;
            // anything else after @ is taken as a player name.
            Entity entity = token.length() == 37 && token.charAt(9) == '-' ? server.overworld().m_8791_(UUID.fromString(token.substring(1))) : player(token.substring(1), true);
            if (entity == null) throw new IllegalArgumentException("no entity " + token);
            return new EntityIota(entity);
        }
        return switch (token) {
            case "true", "false" -> new BooleanIota(token.equals("true"));
            case "null" -> new NullIota();
            // Any other token must parse as a double, or NumberFormatException reaches run.
            default -> new DoubleIota(num(token));
        };
    }

    /** Splits on spaces (and, in a list, commas) outside quotes, brackets and parentheses. */
    static List<String> tokens(String text, boolean list) {
        List<String> found = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        int depth = 0;
        boolean quoted = false;
        for (char c : text.toCharArray()) {
            // The quote character itself stays in the token; it only toggles whether separators
            // and brackets count.
            if (c == '"') quoted = !quoted;
            // Brackets and parentheses share one depth counter, so separators inside either kind,
            // at any depth, do not split.
            if (!quoted && (c == '[' || c == '(')) depth++;
            if (!quoted && (c == ']' || c == ')')) depth--;
            // Runs of separators yield no empty tokens: tokens("1,, [2,3]", true) gives 1 and
            // [2,3].
            if (!quoted && depth == 0 && (Character.isWhitespace(c) || list && c == ',')) {
                if (current.length() > 0) found.add(current.toString());
                current.setLength(0);
            } else {
                current.append(c);
            }
        }
        // The last token has no separator after it, so it is added here.
        if (current.length() > 0) found.add(current.toString());
        return found;
    }

    private static String unquote(String s) {
        // Only one pair is removed, and only when the string both starts and ends with a quote; a
        // lone quote character stays as it is.
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    private static double num(String s) { return Double.parseDouble(s.trim()); }

    private static int slot(String s) {
        if (s.equals("offhand")) return 40;
        // armor2 gives slot 38; offhand and plain numbers are handled on the lines around this
        // one.
        if (s.startsWith("armor")) return 36 + Integer.parseInt(s.substring(5));
        return Integer.parseInt(s);
    }

    private static Item item(String id) {
        // When this lookup gives null, the same path is tried in the additions namespace, so
        // veil_trinket also resolves.
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(HexCastingAdditions.MODID, id));
        if (item == null) throw new IllegalArgumentException("no item " + id);
        return item;
    }

    public ServerPlayer player(String name, boolean required) {
        // Players are found by name in the server's player list, which add and replace keep up to
        // date.
        ServerPlayer player = server.m_6846_().m_11255_(name);
        if (player == null && required) throw new IllegalArgumentException("no player " + name);
        return player;
    }

    private void add(ServerPlayer player) {
        // A player must be both in the player list, for name lookups, and in the level, as an
        // entity.
        server.m_6846_().m_11314_().add(player);
        server.overworld().addFreshEntity(player);
    }

    private void replace(ServerPlayer old, ServerPlayer player) {
        // The old player leaves the player list before the new one is added under the same name,
        // so name lookups find only the new player.
        server.m_6846_().m_11314_().remove(old);
        add(player);
        // The client's own player follows the replacement only when it was the old player.
        if (Minecraft.m_91087_().f_91074_ == old) Minecraft.m_91087_().f_91074_ = player;
    }

    /** The tag written to bytes and read back, as a saved player is. */
    private static CompoundTag reload(CompoundTag tag) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            tag.write(new DataOutputStream(bytes));
            // Type id 10 is the compound tag, so the result is cast back to CompoundTag.
            return (CompoundTag) Tag.read((byte) 10, new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
