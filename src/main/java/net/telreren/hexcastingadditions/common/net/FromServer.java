/*
 * Wraps a Packet as a message on the mod's channel. encode serializes the whole Packet object into
 * the buffer, and the buffer constructor deserializes it again on the receiving side.
 */
package net.telreren.hexcastingadditions.common.net;

import java.io.IOException;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class FromServer {
    public final Packet packet;

    public FromServer(Packet message) {
        this.packet = message;
    }

    @SuppressWarnings("unused")
    public FromServer(FriendlyByteBuf buf) {
        // A Null packet is the default, so failed deserialization still yields an instance with a
        // non-null packet.
        var temp_pkt = new Packet(null, PacketTypes.Null);
        try {
            temp_pkt = (Packet) SerializationUtils.deserialize(buf.m_130052_());
        } catch (IOException | ClassNotFoundException e) {
            // unreadable data falls back to a Null packet
        }
        this.packet = temp_pkt;
    }

    public void encode(FriendlyByteBuf buf) {
        try {
            buf.m_130087_(SerializationUtils.serialize(this.packet));
        } catch (IOException e) {
            // On a serialization error, the buffer is cleared first so that no partly written data
            // stays before the single zero byte.
            buf.clear();
            buf.m_130087_(new byte[]{0});
        }
    }

    @SuppressWarnings("unused")
    public void handle(Supplier<NetworkEvent.Context> ctx) {
    }
}
