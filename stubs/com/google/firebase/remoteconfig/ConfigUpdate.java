// Stand-in for Firebase Remote Config's realtime update: the keys whose values changed.
package com.google.firebase.remoteconfig;

import java.util.Set;

public abstract class ConfigUpdate {

    public abstract Set<String> getUpdatedKeys();
}
