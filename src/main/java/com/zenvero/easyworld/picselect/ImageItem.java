/*
 * Holds one image's id, thumbnail and full paths, plus a selection flag.
 */
package com.zenvero.easyworld.picselect;

import java.io.Serializable;

public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
