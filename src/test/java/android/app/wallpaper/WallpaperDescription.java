/*
 * Test-only placeholder for an SDK 36 class: Robolectric 4.18.1's ShadowWallpaperManager names it in
 * its methods, so without it the shadow cannot load on SDK 35. Nothing uses it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
