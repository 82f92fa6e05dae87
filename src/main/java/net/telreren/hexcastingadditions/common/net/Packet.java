package net.telreren.hexcastingadditions.common.net;

import java.io.Serializable;

/**
 * A message of some type with its payload, sent serialized in a FromServer message.
 */
public record Packet(Object message, PacketTypes type) implements Serializable {
}
