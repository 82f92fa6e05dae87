// Stand-in for Minecraft 1.20.1 (not the real game): a block entity at a position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class BlockEntity {
    private final BlockPos pos;
    private Level level;

    public BlockEntity(BlockPos pos) {
        this.pos = pos;
    }

    /** getBlockPos */
    public BlockPos m_58899_() { return pos; }

    /** getLevel */
    public Level m_58904_() { return level; }

    public void setLevel(Level level) { this.level = level; }
}
