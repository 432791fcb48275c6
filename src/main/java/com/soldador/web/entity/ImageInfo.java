package com.soldador.web.entity;

/**
 * One picture of an album folder (FolderInfo's cover and list items); the project reads no field of it.
 */
public class ImageInfo {
}
