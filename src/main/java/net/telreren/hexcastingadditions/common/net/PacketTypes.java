package net.telreren.hexcastingadditions.common.net;

/**
 * An Enumerator for the different types of packets that can be transferred.
 */
public enum PacketTypes {
    Null,
    Message
}
