/*
 * Owns the mod's one network channel and registers its two message types on it. init must run
 * before either message is sent, and it is called from common setup.
 */
package net.telreren.hexcastingadditions.common.net;

import net.telreren.hexcastingadditions.HexCastingAdditions;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {
    private PacketHandler() {
    }

    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both version predicates accept any status, so a peer is never refused on protocol version.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.ChannelBuilder
            .named(new ResourceLocation(HexCastingAdditions.MODID, "main"))
            .serverAcceptedVersions((status) -> true)
            .clientAcceptedVersions((status) -> true)
            .networkProtocolVersion(() -> PROTOCOL_VERSION)
            .simpleChannel();

    @SuppressWarnings("UnusedAssignment")
    public static void init() {
        // Ids follow registration order, with FromServer as 0 and FromServerNBT as 1, so both
        // sides must register in this same order.
        int id = 0;
        INSTANCE.registerMessage(id++, FromServer.class, FromServer::encode, FromServer::new, FromServer::handle);
        INSTANCE.registerMessage(id++, FromServerNBT.class, FromServerNBT::encode, FromServerNBT::new, FromServerNBT::handle);
    }
}
