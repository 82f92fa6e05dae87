package net.telreren.hexcastingadditions.common.hex.utils;

import at.petrak.hexcasting.api.casting.eval.CastingEnvironment;
import at.petrak.hexcasting.api.casting.iota.Iota;
import at.petrak.hexcasting.api.casting.iota.PatternIota;
import at.petrak.hexcasting.api.casting.math.HexDir;
import at.petrak.hexcasting.api.casting.math.HexPattern;
import at.petrak.hexcasting.api.casting.mishaps.Mishap;

import net.telreren.hexcastingadditions.common.hex.itemiota.ItemReferences.ItemReference;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.jetbrains.annotations.Nullable;

public class Utils {

    /**
     * The client's own player; null off a client or before one has joined.
     */
    @Nullable
    public static Player getLocalPlayer() {
        if (FMLEnvironment.dist != Dist.CLIENT) return null;
        return Minecraft.m_91087_().f_91074_;
    }

    /**
     * The block entity at x, y, z of the client's level; null off a client.
     */
    @Nullable
    public static BlockEntity getBlockEntity(int[] xyz) {
        if (FMLEnvironment.dist != Dist.CLIENT || Minecraft.m_91087_().f_91073_ == null) return null;
        return Minecraft.m_91087_().f_91073_.m_7702_(new BlockPos(xyz[0], xyz[1], xyz[2]));
    }

    /**
     * Sends the iota, as it is displayed, to every player on the server.
     */
    public static void sendMessage(Iota iota) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_213846_(iota.display());
        }
    }

    /**
     * The pattern of that angle signature, such as "qaq", from that direction; null when the string
     * holds a letter that is no angle.
     */
    @Nullable
    public static PatternIota createPattern(String angles, HexDir dir) {
        try {
            return new PatternIota(HexPattern.fromAngles(angles, dir));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * An item reference that can't be used: it points at no slot, or not at the item needed.
     */
    public static class MishapBadItemReference extends Mishap {
        public final ItemReference reference;

        public MishapBadItemReference(ItemReference reference) {
            this.reference = reference;
        }

        @Override
        public Component errorMessage(CastingEnvironment env) {
            return Component.translatable("hexcastingadditions.mishap.bad_item_reference", reference.getItemStack().m_41611_());
        }
    }

    /**
     * A pattern that the server's configuration forbids.
     */
    public static class MishapBlackMagic extends Mishap {
        public final Component pattern;

        public MishapBlackMagic(Component pattern) {
            this.pattern = pattern;
        }

        @Override
        public Component errorMessage(CastingEnvironment env) {
            return Component.translatable("hexcastingadditions.mishap.black_magic", pattern);
        }
    }
}
