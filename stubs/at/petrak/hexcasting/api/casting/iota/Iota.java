// Stand-in for Hex Casting 0.11 (not the real mod): a value on a hex's stack.
package at.petrak.hexcasting.api.casting.iota;

import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;

public abstract class Iota {
    protected final IotaType<?> type;
    protected final Object payload;

    protected Iota(IotaType<?> type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    public IotaType<?> getType() { return type; }

    public abstract boolean isTruthy();

    protected abstract boolean toleratesOther(Iota that);

    public abstract Tag serialize();

    /** The iotas inside this one, or null. */
    public Iterable<Iota> subIotas() { return null; }

    public Component display() { return type.display(serialize()); }

    /** Whether two iotas count as equal for Hex Casting's comparisons. */
    public static boolean tolerates(Iota a, Iota b) { return a.toleratesOther(b) || b.toleratesOther(a); }
}
