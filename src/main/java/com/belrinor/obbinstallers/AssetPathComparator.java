/*
 * Adds nothing, so it orders strings exactly as AssetNameComparator does.
 */
package com.belrinor.obbinstallers;

public class AssetPathComparator extends AssetNameComparator {
}
