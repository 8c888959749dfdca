// A small working replacement for Matisse's ImageEngine (Matisse is not served by a registry).
package com.zhihu.matisse.engine;

/**
 * The picture loader a caller hands to SelectionCreator.imageEngine. The system chooser draws its
 * own thumbnails, so this replacement asks no method of it.
 */
public interface ImageEngine {
}
