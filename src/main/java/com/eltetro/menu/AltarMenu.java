/*
 * Builds the altar's container menu. It has two input slots backed by a two-slot container that
 * belongs to this menu, then 27 main-inventory slots and 9 hotbar slots. That gives menu indices
 * 0–1 for inputs, 2–28 for the main grid and 29–37 for the hotbar. The client constructor decodes
 * the position and a biome ordinal shifted by one, then delegates to the server constructor, so
 * both sides add the same slots in the same order. Other code reads and clears the inputs through
 * the getters, and closing the menu returns anything left in them to the player.
 */
package com.eltetro.menu;

import com.eltetro.registry.ModBlocks;
import com.eltetro.registry.ModMenus;
import com.eltetro.soul.ItemTier;
import com.eltetro.soul.SoulItem;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** Two-slot input for the Soulbinding Altar.
 *  Slot 0 takes an unbound, tiered soul to bind; slot 1 takes a bound soul to unbind.
 *  Player inventory sits below. */
public class AltarMenu extends AbstractContainerMenu {

    public static final int BIND_SLOT   = 0;
    public static final int UNBIND_SLOT = 1;

    /** Effective panel size. */
    public static final int W = 300;
    public static final int H = 294;

    public static final int BIND_X   = 34;
    public static final int BIND_Y   = 52;

    public static final int UNBIND_X = 248;
    public static final int UNBIND_Y = 52;

    public static final int INV_X    = 69;   // (W − 162) / 2
    public static final int INV_Y    = 204;  // slots top

    /**
     * 262 is the main grid's top (204) plus three 18-pixel rows (258) plus a 4-pixel gap.
     */
    public static final int HOTBAR_Y = 262;

    /**
     * The inputs are held by this menu instance rather than by the altar block, so they exist only
     * while the menu is open.
     */
    private final Container inputs = new SimpleContainer(2);
    private final ContainerLevelAccess access;
    private final BlockPos altarPos;
    /** Biome ordinal at open time; -1 when none. */
    private final int biomeOrdinal;

    /** Client constructor — block pos + biome ordinal (+1) come from the open payload. */
    public AltarMenu(int containerId, Inventory playerInv, FriendlyByteBuf buf) {
        // Reads must follow the order the open payload was written in: position first, then the
        // ordinal, which arrives shifted by one, so a wire value of 0 becomes -1.
        this(containerId, playerInv, buf.readBlockPos(), buf.readVarInt() - 1);
    }

    /** Server constructor. */
    public AltarMenu(int containerId, Inventory playerInv, BlockPos altarPos, int biomeOrdinal) {
        super(ModMenus.ALTAR.get(), containerId);
        this.altarPos = altarPos;
        this.biomeOrdinal = biomeOrdinal;
        this.access = ContainerLevelAccess.create(playerInv.player.level(), altarPos);

        // Bind slot: only accepts a tiered, non-bound soul.
        addSlot(new Slot(this.inputs, BIND_SLOT, BIND_X, BIND_Y) {
            @Override public boolean mayPlace(ItemStack stack) {
                // A stack qualifies only if it is not bound and ItemTier.baseOf finds a base for
                // its item; the unbind slot below checks binding alone, with no tier requirement.
                return !SoulItem.isBound(stack) && ItemTier.baseOf(stack.getItem()) != null;
            }
        });
        // Unbind slot: accepts only bound souls.
        addSlot(new Slot(this.inputs, UNBIND_SLOT, UNBIND_X, UNBIND_Y) {
            @Override public boolean mayPlace(ItemStack stack) {
                return SoulItem.isBound(stack);
            }
        });

        // Player inventory.
        for (int row = 0; row < 3; ++row)
            for (int col = 0; col < 9; ++col)
                addSlot(new Slot(playerInv, col + row * 9 + 9, INV_X + col * 18, INV_Y + row * 18));
        // Hotbar slots map to player inventory indices 0–8, after the main grid's 9–35 from col +
        // row * 9 + 9 (row 2, col 8 gives 35).
        for (int col = 0; col < 9; ++col)
            addSlot(new Slot(playerInv, col, INV_X + col * 18, HOTBAR_Y));
    }

    public BlockPos altarPos() { return altarPos; }

    public int biomeOrdinal() { return biomeOrdinal; }

    public ItemStack getBindInput()   { return this.inputs.getItem(BIND_SLOT); }
    public ItemStack getUnbindInput() { return this.inputs.getItem(UNBIND_SLOT); }
    public void clearBindInput()   { this.inputs.setItem(BIND_SLOT, ItemStack.EMPTY); }
    public void clearUnbindInput() { this.inputs.setItem(UNBIND_SLOT, ItemStack.EMPTY); }

    @Override public void removed(Player p) {
        super.removed(p);
        // Hands back whatever is still in either input slot, since the container is discarded
        // together with the menu.
        clearContainer(p, this.inputs);
    }

    @Override public boolean stillValid(Player p) {
        // Closes the menu once the block at altarPos is no longer the soulbinding altar or the
        // player is out of reach.
        return stillValid(this.access, p, ModBlocks.SOULBINDING_ALTAR.get());
    }

    @Override public ItemStack quickMoveStack(Player p, int index) {
        ItemStack result = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);
        if (slot == null || !slot.hasItem()) return result;
        ItemStack stack = slot.getItem();
        result = stack.copy();
        // invEnd is 38 here: 2 input slots plus 36 inventory slots.
        final int invStart = 2, invEnd = this.slots.size();
        if (index < invStart) {
            // Reverse order fills the inventory from its last slot, so the hotbar is tried before
            // the main grid.
            if (!moveItemStackTo(stack, invStart, invEnd, true)) return ItemStack.EMPTY;
        } else {
            // Route bound souls to the unbind slot, unbound to bind.
            int target = SoulItem.isBound(stack) ? UNBIND_SLOT : BIND_SLOT;
            // The target slot's mayPlace still applies when it is empty, so an unbound item with
            // no tier is refused; returning EMPTY then ends the shift-click.
            if (!moveItemStackTo(stack, target, target + 1, false)) return ItemStack.EMPTY;
        }
        // If the whole stack moved, the slot is emptied; otherwise it is marked changed so the
        // reduced count syncs, and the copy taken before the move is returned.
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        return result;
    }
}
