package com.zenvero.easyworld.util.glide.config;

/**
 * @class describe glide 缓存配置
 */
public class GlideCatchConfig {
    /**
     * 150 * 1000 * 1000 bytes, so the limit is 150,000,000 bytes (decimal megabytes).
     */
    public static final int GLIDE_CATCH_SIZE = 150 * 1000 * 1000; //缓存150M
    public static final String GLIDE_CARCH_DIR = "image_catch";
}
