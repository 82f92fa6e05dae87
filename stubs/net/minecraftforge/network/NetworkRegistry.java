// Stand-in for Forge 1.20.1 (not the real loader): makes network channels.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    public static class ChannelBuilder {
        private final ResourceLocation name;

        private ChannelBuilder(ResourceLocation name) {
            this.name = name;
        }

        public static ChannelBuilder named(ResourceLocation name) { return new ChannelBuilder(name); }

        /**
         * These setters ignore their arguments in this stub, unlike Forge, which keeps them to
         * check protocol versions when a connection is made.
         */
        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) { return this; }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) { return this; }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version) { return this; }

        public SimpleChannel simpleChannel() { return new SimpleChannel(name); }
    }
}
