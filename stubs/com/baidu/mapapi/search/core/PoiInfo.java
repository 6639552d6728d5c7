/* Plain stand-in for the Baidu search SDK's point of interest (no search service here). */
package com.baidu.mapapi.search.core;

public class PoiInfo {
    /** 名称 */
    public String name;

    public PoiInfo() {
    }
}
