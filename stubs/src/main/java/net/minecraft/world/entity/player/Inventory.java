// Stand-in for net.minecraft.world.entity.player.Inventory, which this project cannot fetch.
package net.minecraft.world.entity.player;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36, SELECTION_SIZE = 9, SLOT_OFFHAND = 40;
    public final NonNullList<ItemStack> items = NonNullList.withSize(INVENTORY_SIZE, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player player;

    public Inventory(Player player) { this.player = player; }

    public ItemStack getSelected() { return isHotbarSlot(selected) ? items.get(selected) : ItemStack.EMPTY; }
    public static boolean isHotbarSlot(int index) { return index >= 0 && index < SELECTION_SIZE; }

    private boolean hasRemainingSpaceForItem(ItemStack dest, ItemStack stack) {
        return !dest.isEmpty() && ItemStack.isSameItemSameComponents(dest, stack) && dest.isStackable()
                && dest.getCount() < getMaxStackSize(dest);
    }
    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i;
        return -1;
    }
    public int getSlotWithRemainingSpace(ItemStack stack) {
        if (hasRemainingSpaceForItem(getItem(selected), stack)) return selected;
        if (hasRemainingSpaceForItem(getItem(SLOT_OFFHAND), stack)) return SLOT_OFFHAND;
        for (int i = 0; i < items.size(); i++) if (hasRemainingSpaceForItem(items.get(i), stack)) return i;
        return -1;
    }

    /** Adds as much of the stack as fits (the stack shrinks by what was taken); true if anything was added. */
    public boolean add(ItemStack stack) { return add(-1, stack); }
    public boolean add(int slot, ItemStack stack) {
        if (stack.isEmpty()) return false;
        int before;
        do {
            before = stack.getCount();
            stack.setCount(slot == -1 ? addResource(stack) : addResource(slot, stack));
        } while (!stack.isEmpty() && stack.getCount() < before);
        if (stack.getCount() == before && player.getAbilities().instabuild) {
            stack.setCount(0);
            return true;
        }
        return stack.getCount() < before;
    }
    private int addResource(ItemStack stack) {
        int slot = getSlotWithRemainingSpace(stack);
        if (slot == -1) slot = getFreeSlot();
        return slot == -1 ? stack.getCount() : addResource(slot, stack);
    }
    private int addResource(int slot, ItemStack stack) {
        int count = stack.getCount();
        ItemStack dest = getItem(slot);
        // Unlike the game, the slot receiving items gets no pop-time animation.
        if (dest.isEmpty()) {
            int moved = Math.min(count, getMaxStackSize(stack));
            setItem(slot, stack.copyWithCount(moved));
            return count - moved;
        }
        int moved = Math.min(count, getMaxStackSize(dest) - dest.getCount());
        if (moved <= 0) return count;
        dest.grow(moved);
        setChanged();
        return count - moved;
    }

    private NonNullList<ItemStack> listFor(int[] slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot[0] < list.size()) return list;
            slot[0] -= list.size();
        }
        return null;
    }
    @Override public int getContainerSize() { return items.size() + armor.size() + offhand.size(); }
    @Override public boolean isEmpty() {
        for (NonNullList<ItemStack> list : compartments) for (ItemStack s : list) if (!s.isEmpty()) return false;
        return true;
    }
    @Override public ItemStack getItem(int index) {
        int[] i = {index};
        NonNullList<ItemStack> list = listFor(i);
        return list == null ? ItemStack.EMPTY : list.get(i[0]);
    }
    @Override public void setItem(int index, ItemStack stack) {
        int[] i = {index};
        NonNullList<ItemStack> list = listFor(i);
        if (list != null) { list.set(i[0], stack); setChanged(); }
    }
    @Override public ItemStack removeItem(int index, int count) {
        int[] i = {index};
        NonNullList<ItemStack> list = listFor(i);
        if (list == null || list.get(i[0]).isEmpty()) return ItemStack.EMPTY;
        ItemStack taken = list.get(i[0]).split(count);
        if (list.get(i[0]).isEmpty()) list.set(i[0], ItemStack.EMPTY);
        setChanged();
        return taken;
    }
    @Override public ItemStack removeItemNoUpdate(int index) {
        int[] i = {index};
        NonNullList<ItemStack> list = listFor(i);
        if (list == null) return ItemStack.EMPTY;
        ItemStack s = list.get(i[0]);
        list.set(i[0], ItemStack.EMPTY);
        return s;
    }
    public ItemStack removeFromSelected(boolean fullStack) {
        ItemStack s = getSelected();
        return s.isEmpty() ? ItemStack.EMPTY : removeItem(selected, fullStack ? s.getCount() : 1);
    }

    public boolean contains(Predicate<ItemStack> predicate) {
        for (NonNullList<ItemStack> list : compartments) for (ItemStack s : list) if (predicate.test(s)) return true;
        return false;
    }
    @Override public int countItem(Item item) {
        int n = 0;
        for (NonNullList<ItemStack> list : compartments) for (ItemStack s : list) if (s.is(item)) n += s.getCount();
        return n;
    }

    /** Death: every stack is dropped through the player (captured into the death drops) and its slot emptied. */
    public void dropAll() {
        for (NonNullList<ItemStack> list : compartments)
            for (int i = 0; i < list.size(); i++) {
                ItemStack s = list.get(i);
                if (!s.isEmpty()) {
                    player.drop(s, true, false);
                    list.set(i, ItemStack.EMPTY);
                }
            }
    }
    public void replaceWith(Inventory other) {
        for (int i = 0; i < getContainerSize(); i++) setItem(i, other.getItem(i));
        selected = other.selected;
    }
    @Override public void clearContent() { for (NonNullList<ItemStack> list : compartments) list.clear(); setChanged(); }
    /**
     * Does nothing in this stub; the game's version increments a change counter that other code
     * reads to notice edits.
     */
    @Override public void setChanged() { }
    @Override public boolean stillValid(Player player) { return !this.player.isRemoved() && player.distanceToSqr(this.player) <= 64.0; }

    public ListTag save(ListTag list) {
        for (int i = 0; i < items.size(); i++) saveSlot(list, items.get(i), i);
        for (int i = 0; i < armor.size(); i++) saveSlot(list, armor.get(i), 100 + i);
        for (int i = 0; i < offhand.size(); i++) saveSlot(list, offhand.get(i), 150 + i);
        return list;
    }
    private void saveSlot(ListTag list, ItemStack stack, int slot) {
        if (stack.isEmpty()) return;
        CompoundTag tag = new CompoundTag();
        tag.putByte("Slot", (byte) slot);
        list.add(stack.save(player.registryAccess(), tag));
    }
    public void load(ListTag list) {
        items.clear();
        armor.clear();
        offhand.clear();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.getCompound(i);
            int slot = tag.getByte("Slot") & 255;
            ItemStack stack = ItemStack.parse(player.registryAccess(), tag).orElse(ItemStack.EMPTY);
            if (slot < items.size()) items.set(slot, stack);
            else if (slot >= 100 && slot < armor.size() + 100) armor.set(slot - 100, stack);
            else if (slot >= 150 && slot < offhand.size() + 150) offhand.set(slot - 150, stack);
        }
    }
}
