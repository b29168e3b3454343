// Stand-in for mezz.jei.neoforge.startup.ForgePluginFinder: finds and instantiates the @JeiPlugin classes.
package mezz.jei.neoforge.startup;

import java.util.ArrayList;
import java.util.List;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import net.neoforged.fml.loading.AnnotationScan;

public final class ForgePluginFinder {
    private ForgePluginFinder() { }

    public static List<IModPlugin> getModPlugins() {
        List<IModPlugin> out = new ArrayList<>();
        for (Class<?> c : AnnotationScan.findAnnotated(JeiPlugin.class)) {
            try {
                out.add(c.asSubclass(IModPlugin.class).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | ClassCastException | LinkageError e) {
                // Throws on a plugin that fails to load, whereas JEI logs the error and skips that
                // plugin.
                throw new IllegalStateException("Failed to load mod plugin: " + c.getName(), e);
            }
        }
        return out;
    }
}
