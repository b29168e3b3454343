// Stand-in for software.bernie.geckolib.constant.DataTickets, which this project cannot fetch.
package software.bernie.geckolib.constant;

import net.minecraft.world.item.ItemDisplayContext;
import software.bernie.geckolib.constant.dataticket.DataTicket;

public final class DataTickets {
    public static final DataTicket<ItemDisplayContext> ITEM_RENDER_PERSPECTIVE = new DataTicket<>("item_render_perspective", ItemDisplayContext.class);

    private DataTickets() { }
}
