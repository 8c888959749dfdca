package com.gallero.xlabel.util;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The image engine handed to the picture picker. The picker in use (see stubs/) draws its own
 * thumbnails and asks nothing of its engine, so this one has no loading of its own to do.
 */
public class GlideEngine implements ImageEngine {
}
