/*
 * Groups the images of one media-library album under a name, with a separately kept count.
 */
package com.welleno.view.pojo;

import java.util.List;

/**
 * <br>
 * 功能简述:媒体库中的相册分组
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
