/*
 * Groups image items under one bucket name, with a separately stored count.
 */
package com.zenvero.easyworld.picselect;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
