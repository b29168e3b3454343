// Stand-in for net.minecraft.world.inventory.ContainerLevelAccess, which this project cannot fetch.
package net.minecraft.world.inventory;

import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/**
 * Lacks the game's NULL access and its execute method.
 */
public interface ContainerLevelAccess {
    static ContainerLevelAccess create(Level level, BlockPos pos) {
        return new ContainerLevelAccess() {
            @Override public <T> Optional<T> evaluate(BiFunction<Level, BlockPos, T> levelPosConsumer) {
                return Optional.ofNullable(levelPosConsumer.apply(level, pos));
            }
        };
    }

    <T> Optional<T> evaluate(BiFunction<Level, BlockPos, T> levelPosConsumer);

    default <T> T evaluate(BiFunction<Level, BlockPos, T> levelPosConsumer, T defaultValue) { return evaluate(levelPosConsumer).orElse(defaultValue); }
}
