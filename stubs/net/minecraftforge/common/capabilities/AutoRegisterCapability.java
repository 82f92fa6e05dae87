// Stand-in for Forge 1.20.1 (not the real loader): marks a capability type registered without an event.
package net.minecraftforge.common.capabilities;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AutoRegisterCapability {
}
