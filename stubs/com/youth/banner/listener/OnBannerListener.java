// Stand-in for the banner library 1.4.x (com.youth.banner, not served by a registry): receives the
// position of the banner page that was clicked.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
