// Stand-in for software.bernie.geckolib.constant.dataticket.DataTicket, which this project cannot fetch.
package software.bernie.geckolib.constant.dataticket;

public class DataTicket<D> {
    private final String id;

    public DataTicket(String id, Class<? extends D> objectType) { this.id = id; }

    @Override public String toString() { return "DataTicket{" + id + "}"; }
}
