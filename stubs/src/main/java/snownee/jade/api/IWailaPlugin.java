// Stand-in for snownee.jade.api.IWailaPlugin, which this project cannot fetch.
package snownee.jade.api;

public interface IWailaPlugin {
    default void registerClient(IWailaClientRegistration registration) { }
}
