// Stand-in for net.minecraft.world.item.Rarity, which this project cannot fetch.
package net.minecraft.world.item;

import java.util.Locale;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.ChatFormatting;

public enum Rarity {
    COMMON(ChatFormatting.WHITE), UNCOMMON(ChatFormatting.YELLOW), RARE(ChatFormatting.AQUA), EPIC(ChatFormatting.LIGHT_PURPLE);

    public static final Codec<Rarity> CODEC = Codec.STRING.comapFlatMap(Rarity::byName, Rarity::getSerializedName);
    private final ChatFormatting color;

    Rarity(ChatFormatting color) { this.color = color; }

    public ChatFormatting color() { return color; }
    public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }

    private static DataResult<Rarity> byName(String name) {
        for (Rarity r : values()) if (r.getSerializedName().equals(name)) return DataResult.success(r);
        return DataResult.error(() -> "Unknown rarity: " + name);
    }
}
