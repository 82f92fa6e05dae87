// Stand-in for Minecraft 1.20.1 (not the real game): a list tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    public byte getId() { return 9; }

    /** The type of the elements, 0 while the list is empty. */
    public byte getElementType() { return isEmpty() ? 0 : get(0).getId(); }

    public ListTag copy() {
        ListTag copy = new ListTag();
        forEach(t -> copy.add(t.copy()));
        return copy;
    }

    public void write(DataOutput out) throws IOException {
        out.writeByte(getElementType());
        out.writeInt(size());
        for (Tag t : this) t.write(out);
    }
}
