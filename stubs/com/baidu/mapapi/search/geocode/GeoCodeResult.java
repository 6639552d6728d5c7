/* Plain stand-in for the Baidu search SDK's geocode result (no search service here; this stand-in never geocodes forward). */
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
