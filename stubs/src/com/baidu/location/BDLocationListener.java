// Stand-in for Baidu location's BDLocationListener (com.baidu.location), which no registry serves: told
// each location that LocationClient finds.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
