package com.zenvero.easyworld.model;

/**
 * 静态页面（/user/getStaticPageInfo）. GetPageInfoPresenter hands it on, but no screen reads a
 * member of it, so it carries no field yet.
 **/
public class StaticPage {
}
