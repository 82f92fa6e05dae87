// Stand-in for Forge 1.20.1 (not the real loader): a loop-back channel; a message sent is encoded,
// decoded and handled at once, as the other side would.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();
    private final Map<Integer, Class<?>> ids = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (ids.putIfAbsent(index, type) != null) throw new IllegalArgumentException("Message index " + index + " is taken on " + name);
        messages.put(type, new Message<>(encoder, decoder, handler));
    }

    /**
     * Unlike Forge, which sends the message over the connection and handles it on the receiving
     * side, this stub decodes it and runs the handler at once on the calling thread, with an empty
     * context.
     */
    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> type = (Message<M>) messages.get(message.getClass());
        if (type == null) throw new IllegalArgumentException("Message " + message.getClass().getName() + " is not registered on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        type.encoder.accept(message, buf);
        NetworkEvent.Context context = new NetworkEvent.Context();
        type.handler.accept(type.decoder.apply(buf), () -> context);
    }
}
