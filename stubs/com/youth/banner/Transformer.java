// Stand-in for the banner library 1.4.x (com.youth.banner, not served by a registry): the page
// transformer classes that Banner.setBannerAnimation accepts.
package com.youth.banner;

import android.support.v4.view.ViewPager;

import com.youth.banner.transformer.DepthPageTransformer;

public class Transformer {

    public static Class<? extends ViewPager.PageTransformer> DepthPage = DepthPageTransformer.class;
}
