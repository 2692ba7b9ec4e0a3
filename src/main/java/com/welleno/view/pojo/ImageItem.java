/*
 * One media-library image with its id, thumbnail and full paths, and a selection flag;
 * Serializable allows Java serialization.
 */
package com.welleno.view.pojo;

import java.io.Serializable;

/**
 * 
 * <br>
 * 功能简述:媒体库中的图片项
 */
public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false ;
}
