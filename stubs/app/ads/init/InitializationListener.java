// Stand-in for GMA's IInitializationCallback as InitializationService takes it: a TypedListInterface.
package app.ads.init;

import app.ads.remote.TypedListInterface;

public interface InitializationListener extends TypedListInterface {
}
