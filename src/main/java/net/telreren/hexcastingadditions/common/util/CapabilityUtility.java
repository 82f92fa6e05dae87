/*
 * Looks up two capability handles from tokens: one for VeilTrinket and one for DelayWrapper data.
 * DelayCapability is a provider that exposes a single DelayWrapper under DELAY_DATA and returns an
 * empty optional for every other capability. It saves and loads that wrapper's double as a
 * DoubleTag. The wrapper starts at 2.0.
 */
package net.telreren.hexcastingadditions.common.util;

import net.telreren.hexcastingadditions.common.util.items.VeilTrinket;
import net.minecraft.core.Direction;
import net.minecraft.nbt.DoubleTag;
import net.minecraftforge.common.capabilities.AutoRegisterCapability;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CapabilityUtility
{
    public static final Capability<
            VeilTrinket> VEIL_TRINKET_CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {});
    public static Capability<DelayCapability.DelayWrapper> DELAY_DATA = CapabilityManager.get(new CapabilityToken<>() {});

    @AutoRegisterCapability
    public static class DelayCapability implements ICapabilityProvider, INBTSerializable<DoubleTag>
    {
        /**
         * The lazy optional resolves through createDelayData, which returns the same wrapper that
         * serializeNBT reads, so values set through the capability are the ones saved.
         */
        private final LazyOptional<DelayWrapper> optional = LazyOptional.of(this::createDelayData);
        private DelayWrapper delay = new DelayWrapper(2.0);

        private DelayWrapper createDelayData()
        {
            // If the field is null, a new wrapper with the default of 2.0 is made, so callers
            // always receive a wrapper.
            if(delay == null)
            {
                delay = new DelayWrapper(2.0);
            }
            return delay;
        }

        @NotNull
        @Override
        public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side)
        {
            // Capability handles are compared by identity, and any other capability gets an empty
            // optional.
            if(cap == DELAY_DATA)
            {
                return optional.cast();
            }
            return LazyOptional.empty();
        }

        @Override
        public DoubleTag serializeNBT()
        {
            return DoubleTag.m_128500_(delay.get());
        }

        @Override
        public void deserializeNBT(DoubleTag nbt)
        {
            // Ensures a wrapper exists before loading the saved value into it, so set is not
            // called on null.
            createDelayData();
            delay.set(nbt.m_7061_());
        }

        public static class DelayWrapper{

            private Double delay = 0.0;

            public DelayWrapper(Double initialValue)
            {
                delay = initialValue;
            }

            public double get()
            {
                return delay;
            }

            public void set(double delay)
            {
                this.delay = delay;
            }
        }

    }
}
