// Stand-in for Realm's generated-proxy interface; the stand-in makes no proxies, so no model implements it.
package io.realm.internal;

/**
 * Only realm$injectObjectContext is declared here, unlike Realm's interface, which also declares
 * realmGet$proxyState.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
