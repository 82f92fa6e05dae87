/*
 * Provides the PLAYER_DATA capability for a player, backed by a HexCastingAdditionsPlayerData that
 * holds one encryption key string. The data object is created lazily, with a random UUID string as
 * its key, the first time it is requested or serialized. deserializeNBT replaces it with one built
 * from the saved tag, and the saved NBT is a compound with a single "key" string.
 */
package net.telreren.hexcastingadditions.common.events;

import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlayerCapability implements ICapabilityProvider, INBTSerializable<CompoundTag> {

    /**
     * CapabilityManager fills this from the token's generic type, and Capability.java uses it to
     * test for presence and to copy data on death.
     */
    public static net.minecraftforge.common.capabilities.Capability<HexCastingAdditionsPlayerData> PLAYER_DATA
            = CapabilityManager.get(new CapabilityToken<>() { });

    private HexCastingAdditionsPlayerData PlayerData;

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull net.minecraftforge.common.capabilities.Capability<T> cap, @Nullable Direction side) {
        // Identity comparison suffices because each capability type has a single instance, and any
        // other capability gets an empty optional.
        if(cap == PLAYER_DATA)
            return LazyOptional.of(this::getOrCreatePlayerData).cast();

        return LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        return getOrCreatePlayerData().serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        PlayerData = new HexCastingAdditionsPlayerData(nbt);
    }


    public void setPlayerData(HexCastingAdditionsPlayerData playerData) {
        this.PlayerData = playerData;
    }

    /**
     * Every read path goes through here, so asking for the data never yields null, even after
     * setPlayerData(null).
     */
    public HexCastingAdditionsPlayerData getOrCreatePlayerData() {
        if(this.PlayerData == null)
            this.setPlayerData(new HexCastingAdditionsPlayerData(UUID.randomUUID().toString()));
        return this.PlayerData;
    }


    public static final class HexCastingAdditionsPlayerData implements INBTSerializable<CompoundTag> {
        @NotNull
        private String encryptionKey;

        public HexCastingAdditionsPlayerData(@NotNull String key){
            this.encryptionKey = key;
        }

        public HexCastingAdditionsPlayerData(@NotNull CompoundTag tag){
            deserializeNBT(tag);
            encryptionKey = getEncryptionKey();
        }

        @Override
        public CompoundTag serializeNBT() {
            CompoundTag ct = new CompoundTag();
            ct.m_128359_("key", encryptionKey);
            return ct;
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {
            this.setEncryptionKey(nbt.m_128461_("key"));
        }


        /**
         * Copies by round-tripping through NBT, so only the key carries over and
         * setEncryptionKey's rules apply to the copied value.
         */
        public void copyFrom(HexCastingAdditionsPlayerData oldStore) {
            this.deserializeNBT(oldStore.serializeNBT());
        }

        @NotNull
        public String getEncryptionKey(){
            return encryptionKey;
        }

        public void setEncryptionKey(String key){
            // A null key leaves the current key unchanged.
            if(key == null) return;
            // "?" requests a freshly generated key
            if(key.equals("?")){
                key = UUID.randomUUID().toString();
            }

            encryptionKey = key;
        }

    }

}
