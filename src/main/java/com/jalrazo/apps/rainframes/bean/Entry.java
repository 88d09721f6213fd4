/*
 * Holds an image path and a label; SelectGridFrame stores a file name in folderName, not a folder,
 * and both stay null until set.
 */
package com.jalrazo.apps.rainframes.bean;

/**
 * One row or cell: the path of an image and the name shown under it.
 */
public class Entry
{
	private String imagePath;
	private String folderName;

	public String getImagePath()
	{
		return imagePath;
	}

	public void setImagePath(String imagePath)
	{
		this.imagePath = imagePath;
	}

	public String getFolderName()
	{
		return folderName;
	}

	public void setFolderName(String folderName)
	{
		this.folderName = folderName;
	}
}
