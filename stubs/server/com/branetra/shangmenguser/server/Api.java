/*
 * Stand-in of the app's backend (not the real server): one area of its API. Each area registers the paths
 * it answers (the part after /consumer/app/) on the Router; ShopServer loads the areas named in its list.
 */
package com.branetra.shangmenguser.server;

public interface Api {
    void register(Router router, State state);
}
