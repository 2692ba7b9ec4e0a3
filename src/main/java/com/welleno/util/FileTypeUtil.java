/*
 * Opens a file in whichever app can view its type, which is looked up from the file extension.
 */
package com.welleno.util;

import java.io.File;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

/**
 * 按文件类型打开文件
 */
public class FileTypeUtil {
	public static void openFile(File file, Context context) {
		String name = file.getName();
		// Takes the text after the last dot, lower-cased, so "Report.PDF" gives "pdf". A name with
		// no dot yields the whole name.
		String end = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		// apk为安装包，其余按扩展名查找
		String type = "apk".equals(end) ? "application/vnd.android.package-archive"
				: MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
		context.startActivity(intent);
	}
}
