// Stand-in for Hex Casting 0.11 (not the real mod): the colour of a pigment at a time and place.
package at.petrak.hexcasting.api.pigment;

import net.minecraft.world.phys.Vec3;

public abstract class ColorProvider {
    protected abstract int getRawColor(float time, Vec3 position);

    /** An opaque ARGB colour. */
    public final int getColor(float time, Vec3 position) {
        return 0xff000000 | getRawColor(time, position);
    }
}
