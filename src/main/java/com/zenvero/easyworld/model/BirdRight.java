package com.zenvero.easyworld.model;

/**
 * 我收到的请求（/user/getRequestMyList 的一行）。Only BirdRightPresent names it and no screen
 * reads it, so it carries no field yet.
 **/
public class BirdRight {
}
