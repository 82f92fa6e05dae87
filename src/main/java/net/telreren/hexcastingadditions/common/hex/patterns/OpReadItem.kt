/*
 * Pushes a string iota describing the item in the caster's offhand, and takes no arguments. It
 * implements Action directly, so it copies the stack, appends the string, and returns a new image
 * marked with withUsedOp. Writable books give their raw pages joined together. Written books give
 * their pages parsed as JSON text components. Any other item gives its registry id. A non-player
 * caster or an empty offhand gives an empty string.
 */
package net.telreren.hexcastingadditions.common.hex.patterns

import at.petrak.hexcasting.api.casting.castables.Action
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.eval.OperationResult
import at.petrak.hexcasting.api.casting.eval.vm.CastingImage
import at.petrak.hexcasting.api.casting.eval.vm.SpellContinuation
import at.petrak.hexcasting.common.lib.hex.HexEvalSounds
import net.telreren.hexcastingadditions.common.hex.stringiota.StringIota
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.nbt.StringTag
import net.minecraft.nbt.Tag
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.MutableComponent
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.WritableBookItem
import net.minecraft.world.item.WrittenBookItem
import net.minecraftforge.registries.ForgeRegistries

object OpReadItem : Action {
    override fun operate(
        env: CastingEnvironment,
        image: CastingImage,
        continuation: SpellContinuation
    ): OperationResult {
        // The stack is copied into a mutable list so that the incoming image is never changed, and
        // the new list is placed in a copied image.
        val stack = image.stack.toMutableList()

        val text = if (env.castingEntity != null && env.castingEntity is Player) {
            readOffhandText(env.castingEntity as Player);
        } else {
            ""
        }

        stack.add(StringIota(text))

        // withUsedOp records the operation on the image before the new stack is swapped in.
        val image2 = image.withUsedOp().copy(stack = stack)
        // The side-effect list is empty, so this result asks for no side effects.
        return OperationResult(image2, listOf(), continuation, HexEvalSounds.NORMAL_EXECUTE)
    }

    private fun readOffhandText(entity: LivingEntity): String {
        if(entity is Player) {
            if(!entity.offhandItem.isEmpty()) {
                val item: Item = entity.offhandItem.item
                if (item is WritableBookItem) {
                    // A missing tag, a missing "pages" entry, or a "pages" entry that is not a
                    // list gives an empty string.
                    val tag: CompoundTag = entity.offhandItem.tag ?: return ""
                    val pageArrayTag: Tag = tag.get("pages") ?: return ""
                    if (pageArrayTag !is ListTag) {
                        return ""
                    }
                    var str: String = ""
                    // Entries that are not string tags are skipped. Pages are joined with no
                    // separator, so pages "ab" and "cd" give "abcd".
                    for (page in pageArrayTag) {
                        if (page is StringTag) {
                            str += page.asString
                        }
                    }
                    // The three-character sequence of two backslashes followed by n becomes a real
                    // newline, so the page text a\\nb reads as a, a line break, then b.
                    return str.replace("\\\\n", "\n")
                } else if (item is WrittenBookItem) {
                    val tag: CompoundTag = entity.offhandItem.tag ?: return ""
                    val pageArrayTag: Tag = tag.get("pages") ?: return ""
                    if (pageArrayTag !is ListTag) {
                        return ""
                    }
                    var str: String = ""
                    for (page in pageArrayTag) {
                        if (page is StringTag) {
                            // Written-book pages hold JSON text. A page that parses to null adds
                            // nothing.
                            val component: MutableComponent? = Component.Serializer.fromJson(page.asString)
                            if (component != null) {
                                str += component.string
                            }
                        }
                    }
                    return str.replace("\\\\n", "\n")
                } else {
                    // For a plain stone block this gives "minecraft:stone".
                    return ForgeRegistries.ITEMS.getKey(item).toString()
                }
            } else {
                return ""
            }
        } else {
            return ""
        }
    }
}
